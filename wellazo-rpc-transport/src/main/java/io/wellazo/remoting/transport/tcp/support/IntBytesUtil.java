/*
 * Converts between an int and its 4-byte big-endian form.
 */
package io.wellazo.remoting.transport.tcp.support;

import java.nio.ByteBuffer;

/**
 * int与4字节大端字节数组的转换
 */
public class IntBytesUtil {

    public static byte[] toBytes(int value) {
        // For example, 4 becomes {0, 0, 0, 4}.
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static int toInt(byte[] bytes) {
        // Reads the first four bytes and ignores the rest; fewer than four throws
        // BufferUnderflowException.
        return ByteBuffer.wrap(bytes).getInt();
    }
}
