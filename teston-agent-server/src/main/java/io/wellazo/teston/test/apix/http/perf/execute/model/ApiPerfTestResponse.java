/*
 * Result of an API performance run, as returned by ApiPerfTestService.exeResult, pairing the scene
 * instances of each run with the summary in ApiPerfInstance. Nothing here ties the summary's
 * counts to the list's size; both are set independently through the setters, so whatever fills
 * them must keep them in step.
 */
package io.wellazo.teston.test.apix.http.perf.execute.model;

import io.wellazo.core.BaseModel;
import io.wellazo.teston.test.apix.http.perf.instance.model.ApiPerfInstance;
import io.wellazo.teston.test.apix.http.scene.instance.model.ApiSceneInstance;

import java.util.List;

public class ApiPerfTestResponse extends BaseModel {

    /**
     * Scene instances of every run
     */
    private List<ApiSceneInstance> apiSceneInstanceList;

    /**
     * Perf figures
     */
    private ApiPerfInstance apiPerfInstance;

    public List<ApiSceneInstance> getApiSceneInstanceList() {
        return apiSceneInstanceList;
    }

    public void setApiSceneInstanceList(List<ApiSceneInstance> apiSceneInstanceList) {
        this.apiSceneInstanceList = apiSceneInstanceList;
    }

    public ApiPerfInstance getApiPerfInstance() {
        return apiPerfInstance;
    }

    public void setApiPerfInstance(ApiPerfInstance apiPerfInstance) {
        this.apiPerfInstance = apiPerfInstance;
    }
}
