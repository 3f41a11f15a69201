/*
 * Carries one web scene run to the agent: the browser name and the ordered step list. In the tests
 * the driver is "chrome", and each step gives one result in the response, in list order.
 */
package io.wellazo.teston.test.web.scene.execute.model;

import io.wellazo.core.BaseModel;
import io.wellazo.teston.test.web.scene.cases.model.WebSceneStep;

import java.util.List;

public class WebSceneTestRequest extends BaseModel {

    /**
     * Browser, chrome
     */
    private String webDriver;

    /**
     * Steps to run
     */
    private List<WebSceneStep> webSceneStepList;

    public String getWebDriver() {
        return webDriver;
    }

    public void setWebDriver(String webDriver) {
        this.webDriver = webDriver;
    }

    public List<WebSceneStep> getWebSceneStepList() {
        return webSceneStepList;
    }

    public void setWebSceneStepList(List<WebSceneStep> webSceneStepList) {
        this.webSceneStepList = webSceneStepList;
    }
}
