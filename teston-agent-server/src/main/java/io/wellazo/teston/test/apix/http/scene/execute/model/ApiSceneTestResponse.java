/*
 * Result of one API scene, as returned by ApiSceneTestService.execute: the unit instances the run
 * produced, alongside the ApiSceneInstance that summarises them. No check ties the summary's
 * counts to the list, since each part is set on its own through the setters.
 */
package io.wellazo.teston.test.apix.http.scene.execute.model;

import io.wellazo.core.BaseModel;
import io.wellazo.teston.test.apix.http.scene.instance.model.ApiSceneInstance;
import io.wellazo.teston.test.apix.http.unit.instance.model.ApiUnitInstance;

import java.util.List;

public class ApiSceneTestResponse extends BaseModel {

    /**
     * Unit instances of the scene
     */
    private List<ApiUnitInstance> apiUnitInstanceList;

    /**
     * Scene instance
     */
    private ApiSceneInstance apiSceneInstance;

    public List<ApiUnitInstance> getApiUnitInstanceList() {
        return apiUnitInstanceList;
    }

    public void setApiUnitInstanceList(List<ApiUnitInstance> apiUnitInstanceList) {
        this.apiUnitInstanceList = apiUnitInstanceList;
    }

    public ApiSceneInstance getApiSceneInstance() {
        return apiSceneInstance;
    }

    public void setApiSceneInstance(ApiSceneInstance apiSceneInstance) {
        this.apiSceneInstance = apiSceneInstance;
    }
}
