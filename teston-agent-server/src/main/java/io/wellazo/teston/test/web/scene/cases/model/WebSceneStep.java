package io.wellazo.teston.test.web.scene.cases.model;

import io.wellazo.core.BaseModel;

public class WebSceneStep extends BaseModel {

    /**
     * id, name, className, tagName, linkText, partialLinkText, xpath or cssSelector
     */
    private String location;

    /**
     * Value to locate by
     */
    private String locationValue;

    /**
     * Action, e.g. openurl, inputkeys, click, selectbyvalue, alertaccept
     */
    private String actionType;

    /**
     * Parameter of the action
     */
    private String parameter;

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
}
