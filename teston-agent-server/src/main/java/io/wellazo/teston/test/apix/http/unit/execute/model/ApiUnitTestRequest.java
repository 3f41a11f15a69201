/*
 * Groups everything needed to send one API call: the case, its request data and the environment
 * address, as taken by ApiUnitTestService.execute and listed in ApiSceneTestRequest. The setters
 * accept null for each part, so nothing in this class guarantees that a request is complete before
 * it is sent.
 */
package io.wellazo.teston.test.apix.http.unit.execute.model;

import io.wellazo.core.BaseModel;
import io.wellazo.teston.test.apix.http.unit.cases.model.ApiUnitCase;
import io.wellazo.teston.test.apix.http.unit.cases.model.ApiUnitCaseDataConstruction;

public class ApiUnitTestRequest extends BaseModel {

    /**
     * Case to run
     */
    private ApiUnitCase apiUnitCase;

    /**
     * Request data
     */
    private ApiUnitCaseDataConstruction apiUnitCaseExt;

    /**
     * Environment address, e.g. http://host:port
     */
    private String apiEnv;

    public ApiUnitCase getApiUnitCase() {
        return apiUnitCase;
    }

    public void setApiUnitCase(ApiUnitCase apiUnitCase) {
        this.apiUnitCase = apiUnitCase;
    }

    public ApiUnitCaseDataConstruction getApiUnitCaseExt() {
        return apiUnitCaseExt;
    }

    public void setApiUnitCaseExt(ApiUnitCaseDataConstruction apiUnitCaseExt) {
        this.apiUnitCaseExt = apiUnitCaseExt;
    }

    public String getApiEnv() {
        return apiEnv;
    }

    public void setApiEnv(String apiEnv) {
        this.apiEnv = apiEnv;
    }
}
