/*
 * Hessian-backed ParamMarshall. encode writes one object through HessianOutput into an in-memory
 * buffer. decode reads one object back with HessianInput. Null input is rejected with
 * NullPointerException, and any other failure is wrapped in a RuntimeException with the cause
 * attached.
 */
package io.wellazo.remoting.codec.marshall;

import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianOutput;

import io.wellazo.remoting.codec.ParamMarshall;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 参数序列化
 */

public class HessianParamMarshall implements ParamMarshall {

    public static final Logger logger = LoggerFactory.getLogger(HessianParamMarshall.class);

    @Override
    public byte[] encode(Object object) {
        if (object == null) {
            throw new NullPointerException("msg不能为空.");
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            HessianOutput ho = new HessianOutput(bos);
            ho.writeObject(object);
            // Because the output goes straight into the ByteArrayOutputStream, the bytes are
            // complete once writeObject returns.
            return bos.toByteArray();
        } catch (Throwable e) {
            throw new RuntimeException("encode异常.", e);
        }
    }

    @Override
    public <T> Object decode(byte[] bytes, Class<T> clzType) {
        if(bytes == null){
            throw new NullPointerException("clzType must not be null.");
        }
        try {
            HessianInput hi = new HessianInput(new ByteArrayInputStream(bytes));
			// The result type comes from the serialized stream itself; clzType plays no part here.
			Object object = hi.readObject();
			hi.close();
			return object;
		} catch (Throwable e) {
            throw new RuntimeException("decode异常.", e);
        }
    }
}
