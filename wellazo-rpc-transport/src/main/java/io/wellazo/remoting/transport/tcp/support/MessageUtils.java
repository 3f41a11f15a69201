/*
 * Makes message ids for TCP frames.
 */
package io.wellazo.remoting.transport.tcp.support;

import java.util.UUID;

/**
 * 消息工具类
 */
public class MessageUtils {

    /**
     * 新的消息id，32个字符(32字节)
     */
    public static String getMsgId() {
        // A UUID string has 36 characters; removing the four hyphens leaves 32 hex characters,
        // which are 32 ASCII bytes.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
