/*
 * Summary of one API scene run, held in ApiSceneTestResponse and listed per run in
 * ApiPerfTestResponse. All figures are wrapper Integers or a string, so each stays null until set
 * and nothing checks that passNumber plus failNumber equals testNumber.
 */
package io.wellazo.teston.test.apix.http.scene.instance.model;

import io.wellazo.core.BaseModel;

public class ApiSceneInstance extends BaseModel {

    /**
     * Unit requests run
     */
    private Integer testNumber;

    /**
     * Passed unit requests
     */
    private Integer passNumber;

    /**
     * Failed unit requests
     */
    private Integer failNumber;

    /**
     * Pass rate, e.g. 50.00%
     */
    private String passRate;

    /**
     * Elapsed time of the passed requests (ms)
     */
    private Integer elapsedTime;

    /**
     * 1 passed, 0 failed
     */
    private Integer result;

    public Integer getTestNumber() {
        return testNumber;
    }

    public void setTestNumber(Integer testNumber) {
        this.testNumber = testNumber;
    }

    public Integer getPassNumber() {
        return passNumber;
    }

    public void setPassNumber(Integer passNumber) {
        this.passNumber = passNumber;
    }

    public Integer getFailNumber() {
        return failNumber;
    }

    public void setFailNumber(Integer failNumber) {
        this.failNumber = failNumber;
    }

    public String getPassRate() {
        return passRate;
    }

    public void setPassRate(String passRate) {
        this.passRate = passRate;
    }

    public Integer getElapsedTime() {
        return elapsedTime;
    }

    /**
     * Whole milliseconds as Integer, while ApiUnitInstance keeps each call's time as a double, so
     * summing unit times into this field needs a conversion that drops the fraction.
     */
    public void setElapsedTime(Integer elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public Integer getResult() {
        return result;
    }

    /**
     * Accepts any Integer, null included; only 1 and 0 carry a meaning.
     */
    public void setResult(Integer result) {
        this.result = result;
    }
}
