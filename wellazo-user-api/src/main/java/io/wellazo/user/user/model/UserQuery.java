/*
 * Empty subclass of BaseModel with no members of its own.
 */
package io.wellazo.user.user.model;

import io.wellazo.core.BaseModel;

public class UserQuery extends BaseModel {
}
