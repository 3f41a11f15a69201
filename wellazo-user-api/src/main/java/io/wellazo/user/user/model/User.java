/*
 * Model that adds only a string id to BaseModel.
 */
package io.wellazo.user.user.model;

import io.wellazo.core.BaseModel;

public class User extends BaseModel {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
