/*
 * Subclass of BaseModel that adds no fields or methods.
 */
package io.wellazo.user.dmUser.model;

import io.wellazo.core.BaseModel;

public class DmUserQuery extends BaseModel {
}
