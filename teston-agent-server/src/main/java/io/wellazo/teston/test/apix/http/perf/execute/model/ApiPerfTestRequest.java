/*
 * Plain bean that carries the input of an API performance run, as taken by
 * ApiPerfTestService.execute; each ApiSceneTestRequest in the list nests ApiUnitTestRequest
 * objects, so one request holds a tree of scenes and calls. Setters store values unchecked, so the
 * list and exeNum may be null.
 */
package io.wellazo.teston.test.apix.http.perf.execute.model;

import io.wellazo.core.BaseModel;
import io.wellazo.teston.test.apix.http.scene.execute.model.ApiSceneTestRequest;

import java.util.List;

public class ApiPerfTestRequest extends BaseModel {

    /**
     * Scene requests to run
     */
    private List<ApiSceneTestRequest> apiSceneTestRequestList;

    /**
     * How many times the scenes run
     */
    private Integer exeNum;

    public List<ApiSceneTestRequest> getApiSceneTestRequestList() {
        return apiSceneTestRequestList;
    }

    public void setApiSceneTestRequestList(List<ApiSceneTestRequest> apiSceneTestRequestList) {
        this.apiSceneTestRequestList = apiSceneTestRequestList;
    }

    public Integer getExeNum() {
        return exeNum;
    }

    public void setExeNum(Integer exeNum) {
        this.exeNum = exeNum;
    }
}
