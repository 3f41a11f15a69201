/*
 * Sums up one web scene run: how many steps ran, passed and failed, the pass rate as text, the
 * time taken by the passing steps, and an overall result.
 */
package io.wellazo.teston.test.web.scene.instance.model;

import io.wellazo.core.BaseModel;

public class WebSceneInstance extends BaseModel {

    /**
     * Steps run
     */
    private Integer stepNum;

    /**
     * Passed steps
     */
    private Integer passNum;

    /**
     * Failed steps
     */
    private Integer failNum;

    /**
     * Pass rate, e.g. 75.00%
     */
    private String passRate;

    /**
     * Duration of the passed steps (ms)
     */
    private Double totalDuration;

    /**
     * 1 passed, 0 failed
     */
    private Integer result;

    public Integer getStepNum() {
        return stepNum;
    }

    /**
     * In the tests stepNum equals passNum plus failNum, as in 7 = 6 + 1.
     */
    public void setStepNum(Integer stepNum) {
        this.stepNum = stepNum;
    }

    public Integer getPassNum() {
        return passNum;
    }

    public void setPassNum(Integer passNum) {
        this.passNum = passNum;
    }

    public Integer getFailNum() {
        return failNum;
    }

    public void setFailNum(Integer failNum) {
        this.failNum = failNum;
    }

    public String getPassRate() {
        return passRate;
    }

    /**
     * Kept as formatted text with two decimals and a percent sign, so 6 passed of 7 gives
     * "85.71%".
     */
    public void setPassRate(String passRate) {
        this.passRate = passRate;
    }

    public Double getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(Double totalDuration) {
        this.totalDuration = totalDuration;
    }

    public Integer getResult() {
        return result;
    }

    /**
     * A run where one step of seven failed gets 0 here.
     */
    public void setResult(Integer result) {
        this.result = result;
    }
}
