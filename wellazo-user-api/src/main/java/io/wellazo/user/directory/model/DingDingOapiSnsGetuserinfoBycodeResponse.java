/*
 * Model type that adds no fields or methods to BaseModel.
 */
package io.wellazo.user.directory.model;

import io.wellazo.core.BaseModel;

public class DingDingOapiSnsGetuserinfoBycodeResponse extends BaseModel {
}
