/*
 * Empty subclass of BaseModel that declares no fields or methods.
 */
package io.wellazo.user.vuser.modal;

import io.wellazo.core.BaseModel;

public class VUser extends BaseModel {
}
