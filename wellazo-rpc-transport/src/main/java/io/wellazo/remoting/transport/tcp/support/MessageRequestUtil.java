/*
 * Converts a request message to and from its byte layout: a message id, a type and a body length,
 * followed by the body when it is not empty. toBytes and parseRequest mirror each other, and wrap
 * puts a length prefix in front of an encoded message so the receiver can split frames.
 */
package io.wellazo.remoting.transport.tcp.support;

import io.wellazo.remoting.transport.tcp.model.MessageRequest;

/**
* Message 工具类
*/
public class MessageRequestUtil {

    public static byte[] toBytes(MessageRequest messageRequest){

        String msgId = messageRequest.getMsgId();
        // Encoded with the platform default charset; parseRequest takes exactly the first 32 bytes
        // as the id, so the id must encode to 32 bytes for the later offsets to line up.
        byte[] msgIdBytes = msgId.getBytes();

        Integer msgType = messageRequest.getMsgType();
        byte[] msgTypeBytes = IntBytesUtil.toBytes(msgType);

        Integer bodyLength = messageRequest.getBodyLength();
        byte[] bodyLengthBytes = IntBytesUtil.toBytes(bodyLength);

        byte[] bodyBytes = messageRequest.getBody();

        byte[] bytes = BytesUtil.combineBytes(msgIdBytes, msgTypeBytes);
        bytes = BytesUtil.combineBytes(bytes, bodyLengthBytes);
        if (bodyBytes.length > 0){
            bytes = BytesUtil.combineBytes(bytes,bodyBytes);
        }

        return bytes;
    }

    /**
     * 增加消息头(记录消息，添加长度)
     */
    public static byte[] wrap(byte[] bytes){
        Integer msgLength = bytes.length;
        byte[] msgLengthBytes = IntBytesUtil.toBytes(msgLength);
        byte[] allBytes = BytesUtil.combineBytes(msgLengthBytes,bytes);
        return allBytes;
    }

    public static MessageRequest parseRequest(byte[] bytes){
        MessageRequest messageRequest = new MessageRequest();

        //msgId
        byte[] msgIdBytes = BytesUtil.subBytes(bytes, 0,32);

        String msgId = new String(msgIdBytes);
        messageRequest.setMsgId(msgId);

        //msgType
        byte[] msgTypeBytes = BytesUtil.subBytes(bytes,32,4);
        int msgType = IntBytesUtil.toInt(msgTypeBytes);
        messageRequest.setMsgType(msgType);

        //bodyLength
        byte[] bodyLengthBytes = BytesUtil.subBytes(bytes,36,4);
        int bodyLength = IntBytesUtil.toInt(bodyLengthBytes);
        messageRequest.setBodyLength(bodyLength);

        //body
        if (bodyLength > 0) {
            // Rejects a declared length larger than what follows the 40-byte header; e.g. a
            // 50-byte array allows a body of at most 10 bytes, and 11 throws.
            if (bodyLength > bytes.length - 40) {
                throw new IllegalArgumentException("invalid body length:" + bodyLength);
            }
            byte[] body = BytesUtil.subBytes(bytes, 40, bodyLength);
            messageRequest.setBody(body);
        }

        return messageRequest;
    }

}
