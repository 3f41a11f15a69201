/*
 * Jackson-backed ParamMarshall that exchanges objects as JSON text encoded in bytes. Each call
 * creates its own ObjectMapper, so calls share no mapper configuration. encode and decode convert
 * between text and bytes with the platform default charset, so both sides must share that default.
 */
package io.wellazo.remoting.codec.marshall;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import io.wellazo.remoting.codec.ParamMarshall;

import java.io.IOException;

/**
 * json序列化方式
 *
 */
public class JsonParamMarshall implements ParamMarshall {


    @Override
    public byte[] encode(Object object) {
        if (object == null) {
            throw new NullPointerException("object must not be null.");
        }
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // 解决对象中没有定义任何字段，转换json字符串时抛出异常问题
            objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS,false);
            // 将java对象转换成json字符串
            String jsonString = objectMapper.writeValueAsString(object);
            // String.getBytes() uses the platform default charset. It must match the new
            // String(bytes) in decode, or non-ASCII text will not survive the round trip.
            byte[] bytes = jsonString.getBytes();
            return bytes;
        } catch (JsonProcessingException e) {
            throw new RuntimeException("encode json failed." ,e);
        }
    }

    @Override
    public <T> Object decode(byte[] bytes, Class<T> clzType) {
        String jsonString = new String(bytes);
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // Binds the JSON into clzType. For example, the bytes of "5" read with Integer.class
            // give 5.
            T object = objectMapper.readValue(jsonString, clzType);
            return object;
        } catch (IOException e) {
            throw new RuntimeException("decode failed." ,e);
        }


    }
}
