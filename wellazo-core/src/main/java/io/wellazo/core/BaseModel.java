/*
 * Gives every extending model Serializable with a fixed serialVersionUID of 1.
 */
package io.wellazo.core;

import java.io.Serializable;

/**
 * 模型基类，模型可在各种编解码方式下远程传输
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
