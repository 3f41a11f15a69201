/*
 * Outcome of one API call, as returned by ApiUnitTestService.execute: the case that ran, the
 * status and pass flag, the time taken, an error message, and the request and response as sent and
 * received. The wrapper fields stay null until set, so a reader can tell which parts were filled.
 */
package io.wellazo.teston.test.apix.http.unit.instance.model;

import io.wellazo.core.BaseModel;
import io.wellazo.teston.test.apix.http.unit.cases.model.ApiUnitCase;

public class ApiUnitInstance extends BaseModel {

    /**
     * Case that ran
     */
    private ApiUnitCase apiUnit;

    /**
     * HTTP status code
     */
    private Integer statusCode;

    /**
     * 1 passed (200), 0 failed
     */
    private Integer result;

    /**
     * Elapsed time (ms)
     */
    private double elapsedTime;

    /**
     * Why the request could not be sent
     */
    private String errMessage;

    /**
     * Request sent
     */
    private RequestInstance requestInstance;

    /**
     * Response received
     */
    private ResponseInstance responseInstance;

    public ApiUnitCase getApiUnit() {
        return apiUnit;
    }

    public void setApiUnit(ApiUnitCase apiUnit) {
        this.apiUnit = apiUnit;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    /**
     * A primitive double, so an unset time reads as 0.0 instead of null and cannot be told apart
     * from a measured zero.
     */
    public double getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(double elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getErrMessage() {
        return errMessage;
    }

    /**
     * Stored as given; nothing here clears statusCode or the response when a message is set, so
     * readers must check it themselves.
     */
    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public RequestInstance getRequestInstance() {
        return requestInstance;
    }

    public void setRequestInstance(RequestInstance requestInstance) {
        this.requestInstance = requestInstance;
    }

    public ResponseInstance getResponseInstance() {
        return responseInstance;
    }

    public void setResponseInstance(ResponseInstance responseInstance) {
        this.responseInstance = responseInstance;
    }
}
