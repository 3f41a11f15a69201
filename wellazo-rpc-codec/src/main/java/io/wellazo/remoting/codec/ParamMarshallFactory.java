/*
 * Chooses a ParamMarshall by codec name, so callers depend only on the interface. Each call to
 * newMarshall builds a new instance, and no state is kept between calls. The accepted names are
 * the same strings as the CODEC_* constants in CodecConstants.
 */
package io.wellazo.remoting.codec;

import io.wellazo.remoting.codec.marshall.HessianParamMarshall;
import io.wellazo.remoting.codec.marshall.JavaParamMarshall;
import io.wellazo.remoting.codec.marshall.JsonParamMarshall;
import io.wellazo.remoting.codec.marshall.KryoParamMarshall;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParamMarshallFactory {

    public static final Logger logger = LoggerFactory.getLogger(ParamMarshallFactory.class);

    /**
     * Matching is exact and case-sensitive, so "Java" is rejected. A null codec matches no branch
     * and reaches the exception.
     */
    public static ParamMarshall newMarshall(String codec){

        if ("java".equals(codec)){
            return new JavaParamMarshall();
        }

        if ("json".equals(codec)) {
            return new JsonParamMarshall();
        }

        if ("hessian".equals(codec)){
            return new HessianParamMarshall();
        }

        if ("kryo".equals(codec)){
            return new KryoParamMarshall();
        }

        // Any name not listed above, including null, fails here instead of falling back to a
        // default codec.
        throw new RuntimeException("unsupport marshall type:" + codec);
    }
}
