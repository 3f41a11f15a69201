/*
 * Summary figures of an API performance run, held in ApiPerfTestResponse: the counts are Integer
 * and stay null until set, and the two rates are ready-formatted percentage strings rather than
 * numbers, so they must be parsed before any arithmetic. Nothing checks that passNum plus failNum
 * equals total.
 */
package io.wellazo.teston.test.apix.http.perf.instance.model;

import io.wellazo.core.BaseModel;

public class ApiPerfInstance extends BaseModel {

    /**
     * Scene instances in all
     */
    private Integer total;

    /**
     * Passed scene instances
     */
    private Integer passNum;

    /**
     * Failed scene instances
     */
    private Integer failNum;

    /**
     * Pass rate, e.g. 50.00%
     */
    private String passRate;

    /**
     * Error rate, e.g. 50.00%
     */
    private String errorRate;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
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
     * Stored as given; the string is neither parsed nor compared with passNum and total.
     */
    public void setPassRate(String passRate) {
        this.passRate = passRate;
    }

    public String getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(String errorRate) {
        this.errorRate = errorRate;
    }
}
