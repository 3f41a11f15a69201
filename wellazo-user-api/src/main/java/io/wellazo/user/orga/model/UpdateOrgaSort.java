/*
 * Wraps the list of organizations passed to OrgaService.bathUpdateOrgaSort for a batch sort
 * update.
 */
package io.wellazo.user.orga.model;

import io.wellazo.core.BaseModel;

import java.util.List;

public class UpdateOrgaSort extends BaseModel {

    private List<Orga> list;

    public List<Orga> getList() {
        return list;
    }

    public void setList(List<Orga> list) {
        this.list = list;
    }
}
