/*
 * Input of a web performance run, taken by both execute and exeResult of WebPerfTestService: a
 * list of scene requests stored as given. Unlike ApiPerfTestRequest, it carries no run count.
 */
package io.wellazo.teston.test.web.perf.execute.model;

import io.wellazo.core.BaseModel;
import io.wellazo.teston.test.web.scene.execute.model.WebSceneTestRequest;

import java.util.List;

public class WebPerfTestRequest extends BaseModel {

    /**
     * Scene requests to run
     */
    private List<WebSceneTestRequest> webSceneTestRequestList;

    public List<WebSceneTestRequest> getWebSceneTestRequestList() {
        return webSceneTestRequestList;
    }

    public void setWebSceneTestRequestList(List<WebSceneTestRequest> webSceneTestRequestList) {
        this.webSceneTestRequestList = webSceneTestRequestList;
    }
}
