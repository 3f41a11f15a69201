/*
 * Model with a single name field, sent to and returned from CalcService.greet.
 */
package io.wellazo.rpc.boot.starter.sample;

import io.wellazo.core.BaseModel;

public class Greeting extends BaseModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
