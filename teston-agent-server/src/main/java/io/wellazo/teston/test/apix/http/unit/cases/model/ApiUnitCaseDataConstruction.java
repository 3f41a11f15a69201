/*
 * Request data of one API call, held in ApiUnitTestRequest as apiUnitCaseExt. Both maps are raw
 * Map types, so the compiler checks neither keys nor values and readers must cast what they take
 * out; query and body are plain strings stored as given.
 */
package io.wellazo.teston.test.apix.http.unit.cases.model;

import io.wellazo.core.BaseModel;

import java.util.Map;

public class ApiUnitCaseDataConstruction extends BaseModel {

    /**
     * mediaType: formdata, formUrlencoded, json, text, xml
     */
    private Map mediaTypeMap;

    /**
     * Request headers
     */
    private Map headerMap;

    /**
     * Query string, without ?
     */
    private String query;

    /**
     * Request body
     */
    private String body;

    public Map getMediaTypeMap() {
        return mediaTypeMap;
    }

    public void setMediaTypeMap(Map mediaTypeMap) {
        this.mediaTypeMap = mediaTypeMap;
    }

    public Map getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map headerMap) {
        this.headerMap = headerMap;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
