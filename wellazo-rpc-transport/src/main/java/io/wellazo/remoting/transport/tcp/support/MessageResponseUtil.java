/*
 * Builds and reads response messages in the same id, type, body-length and body layout used for
 * requests, and writes a response straight onto a Netty channel. writeResponse encodes the message
 * with toBytes, puts a 4-byte length in front and flushes it, so the peer reads the length first
 * and then exactly that many bytes. parseResponse undoes toBytes on a frame whose prefix has
 * already been removed.
 */
package io.wellazo.remoting.transport.tcp.support;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.channel.ChannelHandlerContext;
import io.wellazo.remoting.transport.tcp.model.MessageResponse;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* MessageResponse 工具类
*/
public class MessageResponseUtil {

    public final static Logger logger =  LoggerFactory.getLogger(MessageResponseUtil.class);

    public static void writeResponse(ChannelHandlerContext ctx,MessageResponse messageResponse) {

        byte[] messageResponseBytes = toBytes(messageResponse);
        // The unpooled buffer is handed to writeAndFlush, which takes ownership of it, so it is
        // not released here.
        ByteBuf byteBuf = UnpooledByteBufAllocator.DEFAULT.buffer();
        // writeInt stores the length big-endian in 4 bytes; it counts only the encoded message,
        // not the prefix itself.
        byteBuf.writeInt(messageResponseBytes.length);
        byteBuf.writeBytes(messageResponseBytes);

        ctx.channel().writeAndFlush(byteBuf);

    }

    public static byte[] toBytes(MessageResponse messageResponse){

        String msgId = messageResponse.getMsgId();
        byte[] msgIdBytes = msgId.getBytes();

        Integer msgType = messageResponse.getMsgType();
        byte[] msgTypeBytes = IntBytesUtil.toBytes(msgType);

        Integer bodyLength = messageResponse.getBodyLength();
        byte[] bodyLengthBytes = IntBytesUtil.toBytes(bodyLength);

        byte[] bodyBytes = messageResponse.getBody();

        byte[] bytes = BytesUtil.combineBytes(msgIdBytes, msgTypeBytes);
        bytes = BytesUtil.combineBytes(bytes,bodyLengthBytes);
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

    public static MessageResponse parseResponse(byte[] bytes){
        MessageResponse messageResponse = new MessageResponse();

        //msgId
        byte[] msgIdBytes = BytesUtil.subBytes(bytes, 0,32);

        String msgId = new String(msgIdBytes);
        messageResponse.setMsgId(msgId);

        //msgType
        byte[] msgTypeBytes = BytesUtil.subBytes(bytes,32,4);
        int msgType = IntBytesUtil.toInt(msgTypeBytes);
        messageResponse.setMsgType(msgType);

        //bodyLength
        byte[] bodyLengthBytes = BytesUtil.subBytes(bytes,36,4);
        int bodyLength = IntBytesUtil.toInt(bodyLengthBytes);
        messageResponse.setBodyLength(bodyLength);

        //body
        if (bodyLength > 0) {
            // With a 40-byte array no body byte is available, so any positive bodyLength throws.
            if (bodyLength > bytes.length - 40) {
                throw new IllegalArgumentException("invalid body length:" + bodyLength);
            }
            byte[] body = BytesUtil.subBytes(bytes, 40, bodyLength);
            messageResponse.setBody(body);
        }

        return messageResponse;
    }

    static byte[] intToByteArray(int byteLength,int intValue){
        // Writes intValue as 4 big-endian bytes at the start of a byteLength-sized buffer; with
        // byteLength 8 the last 4 bytes stay zero, and a byteLength below 4 makes putInt throw.
        return ByteBuffer.allocate(byteLength).putInt(intValue).array();
    }

    static byte[] combineByteArray(byte[] array1, byte[] array2){
        // The result holds array1 followed by array2; e.g. lengths 3 and 2 give a 5-byte array
        // with array2 starting at index 3.
        byte[] combined = new byte[array1.length + array2.length];
        System.arraycopy(array1, 0, combined, 0, array1.length);
        System.arraycopy(array2, 0, combined, array1.length, array2.length);
        return combined;
    }

}
