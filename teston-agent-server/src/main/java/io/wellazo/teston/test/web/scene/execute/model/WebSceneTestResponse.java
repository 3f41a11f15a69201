/*
 * Returned after a web scene run. webUnitResultList holds one WebSceneInstanceStep per requested
 * step, in the order of the request list, and webSceneInstance sums them up. The tests read step
 * results by position, so that order must match the request list.
 */
package io.wellazo.teston.test.web.scene.execute.model;

import io.wellazo.core.BaseModel;
import io.wellazo.teston.test.web.scene.instance.model.WebSceneInstance;
import io.wellazo.teston.test.web.scene.instance.model.WebSceneInstanceStep;

import java.util.List;

public class WebSceneTestResponse extends BaseModel {

    /**
     * Result of every step
     */
    private List<WebSceneInstanceStep> webUnitResultList;

    /**
     * Scene instance
     */
    private WebSceneInstance webSceneInstance;

    public List<WebSceneInstanceStep> getWebUnitResultList() {
        return webUnitResultList;
    }

    public void setWebUnitResultList(List<WebSceneInstanceStep> webUnitResultList) {
        this.webUnitResultList = webUnitResultList;
    }

    public WebSceneInstance getWebSceneInstance() {
        return webSceneInstance;
    }

    public void setWebSceneInstance(WebSceneInstance webSceneInstance) {
        this.webSceneInstance = webSceneInstance;
    }
}
