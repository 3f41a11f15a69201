/*
 * Result of a web performance run, as returned by WebPerfTestService.exeResult: only a list of
 * scene instances, with no summary figures such as ApiPerfTestResponse carries.
 */
package io.wellazo.teston.test.web.perf.execute.model;

import io.wellazo.core.BaseModel;
import io.wellazo.teston.test.web.scene.instance.model.WebSceneInstance;

import java.util.List;

public class WebPerfTestResponse extends BaseModel {

    /**
     * Scene instances
     */
    private List<WebSceneInstance> webSceneInstanceList;

    public List<WebSceneInstance> getWebSceneInstanceList() {
        return webSceneInstanceList;
    }

    public void setWebSceneInstanceList(List<WebSceneInstance> webSceneInstanceList) {
        this.webSceneInstanceList = webSceneInstanceList;
    }
}
