package io.wellazo.core.order;

import io.wellazo.core.BaseModel;

/**
 * 排序项：字段名及排序方向
 */
public class Order extends BaseModel {

    public static final String ASC = "asc";

    public static final String DESC = "desc";

    private String name;

    private String orderType;

    public Order() {
    }

    public Order(String name, String orderType) {
        this.name = name;
        this.orderType = orderType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
