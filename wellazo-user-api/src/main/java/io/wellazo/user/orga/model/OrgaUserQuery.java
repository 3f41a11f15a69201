/*
 * Model type that declares nothing beyond what BaseModel provides.
 */
package io.wellazo.user.orga.model;

import io.wellazo.core.BaseModel;

public class OrgaUserQuery extends BaseModel {
}
