/*
 * Holds the filters for organization queries (parent organization id, user directory id and
 * organization name) together with a sort order, as taken by OrgaService.findOrgaList,
 * findOrgaTree and searchOrgaTree.
 */
package io.wellazo.user.orga.model;

import io.wellazo.core.BaseModel;
import io.wellazo.core.order.Order;
import io.wellazo.core.order.OrderBuilders;

import java.util.List;

/**
 * 组织查询
 */
public class OrgaQuery extends BaseModel {

    /**
     * 上级组织id
     */
    private String parentOrgaId;

    /**
     * 用户域id
     */
    private String dirId;

    /**
     * 组织名称
     */
    private String orgaName;

    /**组织排序字段 **/
    private List<Order> orderParams = OrderBuilders.instance().asc("orgaName").get();

    public String getParentOrgaId() {
        return parentOrgaId;
    }

    public void setParentOrgaId(String parentOrgaId) {
        this.parentOrgaId = parentOrgaId;
    }

    /**
     * Unless replaced through setOrderParams, this is the order built when the object is created:
     * ascending on orgaName.
     */
    public List<Order> getOrderParams() {
        return orderParams;
    }

    public void setOrderParams(List<Order> orderParams) {
        this.orderParams = orderParams;
    }

    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public String getOrgaName() {
        return orgaName;
    }

    public void setOrgaName(String orgaName) {
        this.orgaName = orgaName;
    }
}
