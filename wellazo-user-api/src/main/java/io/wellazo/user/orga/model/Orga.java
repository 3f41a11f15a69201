/*
 * Orga model holding orgaId, orgaName and sort, with plain getters and setters and no checks.
 */
package io.wellazo.user.orga.model;

import io.wellazo.core.BaseModel;

public class Orga extends BaseModel {

    private String orgaId;

    private String orgaName;

    /**
     * Boxed Integer, so an unset sort stays null instead of 0.
     */
    private Integer sort;

    public String getOrgaId() {
        return orgaId;
    }

    public void setOrgaId(String orgaId) {
        this.orgaId = orgaId;
    }

    public String getOrgaName() {
        return orgaName;
    }

    public void setOrgaName(String orgaName) {
        this.orgaName = orgaName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
