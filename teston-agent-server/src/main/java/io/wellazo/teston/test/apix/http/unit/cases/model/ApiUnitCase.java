/*
 * Describes what one API call targets; the same type reappears in ApiUnitInstance as the case that
 * ran, so a result carries its own definition. Both strings are stored unchecked.
 */
package io.wellazo.teston.test.apix.http.unit.cases.model;

import io.wellazo.core.BaseModel;

public class ApiUnitCase extends BaseModel {

    /**
     * Path appended to the environment address
     */
    private String path;

    /**
     * get or post
     */
    private String methodType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMethodType() {
        return methodType;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }
}
