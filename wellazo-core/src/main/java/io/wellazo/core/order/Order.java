/*
 * Holds one sort key: a field name and a direction string. There are no setters, so both values
 * stay as constructed. ASC is the only direction constant.
 */
package io.wellazo.core.order;

import io.wellazo.core.BaseModel;

/**
 * 排序项：字段名及排序方向
 */
public class Order extends BaseModel {

    public static final String ASC = "asc";

    private String name;

    private String orderType;

    public Order(String name, String orderType) {
        this.name = name;
        this.orderType = orderType;
    }

    public String getName() {
        return name;
    }

    public String getOrderType() {
        return orderType;
    }
}
