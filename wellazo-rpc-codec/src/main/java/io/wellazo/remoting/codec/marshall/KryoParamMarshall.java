/*
 * Kryo-backed ParamMarshall that uses a fresh Kryox for each call, so no serializer instance is
 * shared between calls or threads. encode writes the object into an in-memory buffer. decode reads
 * it back as the caller-supplied clzType. Null input raises NullPointerException, and any other
 * failure is wrapped in a RuntimeException.
 */
package io.wellazo.remoting.codec.marshall;

import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import io.wellazo.remoting.codec.ParamMarshall;
import io.wellazo.remoting.codec.kryo.Kryox;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * kryo序列化方式
 */

public class KryoParamMarshall implements ParamMarshall {

    public static final Logger logger = LoggerFactory.getLogger(KryoParamMarshall.class);

    @Override
    public byte[] encode(Object object) {
        if (object == null) {
            throw new NullPointerException("object must not be null.");
        }
        try {
            Kryox kryox = new Kryox();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Output output = new Output(bos);
            kryox.writeObject(output,object);
            // Closing flushes Output's internal buffer into bos. Without it, toByteArray could
            // return incomplete data.
            output.close();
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
            Kryox  kryo = new Kryox();
            Input input = new Input(new ByteArrayInputStream(bytes));
            // The target type is chosen by the caller's clzType, so it has to match the class of
            // the object that was encoded.
            Object object = kryo.readObject(input, clzType);
            return object;
        } catch (Throwable e) {
            throw new RuntimeException("decode error." ,e);
        }

    }
}
