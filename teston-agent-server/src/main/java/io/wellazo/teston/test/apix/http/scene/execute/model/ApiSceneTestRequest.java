/*
 * Input of one API scene, taken by ApiSceneTestService.execute and listed in ApiPerfTestRequest;
 * the list is stored as given and may be null.
 */
package io.wellazo.teston.test.apix.http.scene.execute.model;

import io.wellazo.core.BaseModel;
import io.wellazo.teston.test.apix.http.unit.execute.model.ApiUnitTestRequest;

import java.util.List;

public class ApiSceneTestRequest extends BaseModel {

    /**
     * Unit requests of the scene
     */
    private List<ApiUnitTestRequest> apiUnitTestRequestList;

    public List<ApiUnitTestRequest> getApiUnitTestRequestList() {
        return apiUnitTestRequestList;
    }

    public void setApiUnitTestRequestList(List<ApiUnitTestRequest> apiUnitTestRequestList) {
        this.apiUnitTestRequestList = apiUnitTestRequestList;
    }
}
