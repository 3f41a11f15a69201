/*
 * Model type with no members of its own beyond BaseModel.
 */
package io.wellazo.user.usergroup.modal;

import io.wellazo.core.BaseModel;

public class UserGroupUserQuery extends BaseModel {
}
