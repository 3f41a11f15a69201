/*
 * Records how one web step ran: the lookup and action with its parameter, whether the step passed,
 * and how long it took.
 */
package io.wellazo.teston.test.web.scene.instance.model;

import io.wellazo.core.BaseModel;

public class WebSceneInstanceStep extends BaseModel {

    /**
     * How the element was located
     */
    private String location;

    /**
     * Value it was located by
     */
    private String locationValue;

    /**
     * Action
     */
    private String actionType;

    /**
     * Parameter of the action
     */
    private String parameter;

    /**
     * 1 passed, 0 failed
     */
    private Integer result;

    /**
     * Duration of the action (ms); none for a failed step
     */
    private Double duration;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationValue() {
        return locationValue;
    }

    public void setLocationValue(String locationValue) {
        this.locationValue = locationValue;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public Integer getResult() {
        return result;
    }

    /**
     * Holds 1 or 0 for each step. A lookup that finds nothing, such as id "missing", gives 0.
     */
    public void setResult(Integer result) {
        this.result = result;
    }

    public Double getDuration() {
        return duration;
    }

    /**
     * Left null for a failed step, as the tests check. A passed step carries a value.
     */
    public void setDuration(Double duration) {
        this.duration = duration;
    }
}
