/*
 * Records one request as it was sent, kept in ApiUnitInstance beside ResponseInstance. All four
 * parts are plain strings, so the headers arrive already serialised and must be parsed again to be
 * read as a map.
 */
package io.wellazo.teston.test.apix.http.unit.instance.model;

import io.wellazo.core.BaseModel;

public class RequestInstance extends BaseModel {

    /**
     * get or post
     */
    private String requestType;

    /**
     * Url with query
     */
    private String requestUrl;

    /**
     * Headers as JSON
     */
    private String requestHeader;

    /**
     * Body
     */
    private String requestParam;

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestHeader() {
        return requestHeader;
    }

    /**
     * Takes the string unchanged; nothing here checks that it is valid JSON.
     */
    public void setRequestHeader(String requestHeader) {
        this.requestHeader = requestHeader;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }
}
