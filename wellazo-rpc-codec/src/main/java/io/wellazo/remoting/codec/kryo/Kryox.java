/*
 * Configures Kryo so that any class serializes without registration and without a no-arg
 * constructor. Exceptions are sent through Java serialization.
 */
package io.wellazo.remoting.codec.kryo;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.serializers.JavaSerializer;

import org.objenesis.strategy.StdInstantiatorStrategy;

/**
 * 无需注册类、可创建无默认构造方法的类的 Kryo
 */
public class Kryox extends Kryo {

    public Kryox() {
        setRegistrationRequired(false);
        // Tries a no-arg constructor first and falls back to Objenesis, which creates instances
        // without calling any constructor.
        setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        // 异常使用 java 序列化，保留其原因与堆栈
        addDefaultSerializer(Throwable.class, JavaSerializer.class);
    }
}
