/*
 * Response side of one API call, kept in ApiUnitInstance beside RequestInstance; headers and body
 * are plain strings, and nothing here checks that the header string is valid JSON.
 */
package io.wellazo.teston.test.apix.http.unit.instance.model;

import io.wellazo.core.BaseModel;

public class ResponseInstance extends BaseModel {

    /**
     * Headers as JSON
     */
    private String responseHeader;

    /**
     * Body
     */
    private String responseBody;

    public String getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }
}
