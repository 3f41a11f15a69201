/*
 * Pluggable contract for turning call parameters into bytes and back.
 */
package io.wellazo.remoting.codec;

/**
 * 参数序列化
 */

public interface ParamMarshall {

    byte[] encode(Object object);

    <T> Object decode(byte[] bytes, Class<T> clzType);
}
