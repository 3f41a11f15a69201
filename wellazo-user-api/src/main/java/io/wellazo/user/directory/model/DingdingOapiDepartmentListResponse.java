/*
 * Subclass of BaseModel that declares no fields or methods.
 */
package io.wellazo.user.directory.model;

import io.wellazo.core.BaseModel;

public class DingdingOapiDepartmentListResponse extends BaseModel {
}
