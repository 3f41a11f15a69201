/*
 * Encodes objects with standard Java serialization and decodes them back. Both directions reject
 * null input and wrap any failure in an unchecked exception.
 */
package io.wellazo.remoting.codec.marshall;

import io.wellazo.remoting.codec.ParamMarshall;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * java序列化方式
 */
public class JavaParamMarshall implements ParamMarshall {

    @Override
    public byte[] encode(Object object) {
        if (object == null) {
            throw new NullPointerException("object must not be null.");
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing flushes the object stream's internal buffer into bos; reading the bytes
            // before that could yield an incomplete stream.
            oos.close();
            return bos.toByteArray();
        } catch (Throwable e) {
            throw new RuntimeException("encode error." ,e);
        }
    }

    @Override
    public <T> Object decode(byte[] bytes, Class<T> clzType) {
        if (bytes == null) {
            throw new NullPointerException("bytes must not be null.");
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ois.readObject();
        } catch (Throwable e) {
            throw new RuntimeException("decode error." ,e);
        }
    }
}
