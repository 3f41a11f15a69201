/*
 * Empty model class with no fields or methods of its own.
 */
package io.wellazo.user.dmVUser.model;

import io.wellazo.core.BaseModel;

public class DmVUserQuery extends BaseModel {
}
