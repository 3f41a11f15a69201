/*
 * Static helpers that copy byte arrays when assembling or splitting frames.
 */
package io.wellazo.remoting.transport.tcp.support;

/**
 * 字节数组工具类
 */
public class BytesUtil {

    /**
     * 拼接两个字节数组
     */
    public static byte[] combineBytes(byte[] bytes1, byte[] bytes2) {
        // The result length is the sum of both lengths; a null argument throws
        // NullPointerException.
        byte[] bytes = new byte[bytes1.length + bytes2.length];
        System.arraycopy(bytes1, 0, bytes, 0, bytes1.length);
        System.arraycopy(bytes2, 0, bytes, bytes1.length, bytes2.length);
        return bytes;
    }

    /**
     * 截取从start开始的length个字节
     */
    public static byte[] subBytes(byte[] bytes, int start, int length) {
        byte[] sub = new byte[length];
        // For example, subBytes(frame, 32, 4) takes the four bytes after a 32-byte msgId; a range
        // past the end throws IndexOutOfBoundsException.
        System.arraycopy(bytes, start, sub, 0, length);
        return sub;
    }
}
