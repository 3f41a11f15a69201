/*
 * Model type with nothing declared beyond what BaseModel provides.
 */
package io.wellazo.user.directory.model;

import io.wellazo.core.BaseModel;

public class DingDingUserGetByUnionIdResponse extends BaseModel {
}
