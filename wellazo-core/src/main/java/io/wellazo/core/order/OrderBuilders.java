/*
 * Collects ascending Order entries in call order.
 */
package io.wellazo.core.order;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序构造器，如 OrderBuilders.instance().asc("name").get()
 */
public class OrderBuilders {

    private List<Order> orders = new ArrayList<>();

    public static OrderBuilders instance() {
        return new OrderBuilders();
    }

    public OrderBuilders asc(String name) {
        orders.add(new Order(name, Order.ASC));
        return this;
    }

    /**
     * Returns the builder's own list, so later asc calls on the same builder still change a list
     * already handed out.
     */
    public List<Order> get() {
        return orders;
    }
}
