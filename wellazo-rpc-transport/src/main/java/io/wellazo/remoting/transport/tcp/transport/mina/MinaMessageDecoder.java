/*
 * Splits the Mina byte stream into whole frames and passes each frame on as one IoBuffer.
 * codecFilter pairs this decoder with a pass-through encoder, so outgoing buffers are sent as they
 * are. The CumulativeProtocolDecoder base class keeps unread bytes between reads and calls
 * doDecode again whenever data arrives.
 */
package io.wellazo.remoting.transport.tcp.transport.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * Tcp-Mina消息分帧：按消息头(32字节msgId + 4字节msgType + 4字节bodyLength)累积收到的字节，
 * 收齐 40 + bodyLength 字节后才交给Handler，一次一条完整消息
 */
public class MinaMessageDecoder extends CumulativeProtocolDecoder {

    /**
     * 32-byte msgId + 4-byte msgType + 4-byte bodyLength.
     */
    private static final int HEAD_LENGTH = 40;

    /**
     * 放在MinaServer与MinaClient的过滤链上；写出的消息已是IoBuffer，ProtocolCodecFilter不经编码器直接发送
     */
    public static ProtocolCodecFilter codecFilter() {
        return new ProtocolCodecFilter(new ProtocolEncoderAdapter() {
            @Override
            public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
                // Writers already hand over serialized IoBuffers, so the encoder adds nothing.
                out.write(message);
            }
        }, new MinaMessageDecoder());
    }

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
        if (in.remaining() < HEAD_LENGTH) {
            // Returning false keeps the bytes buffered until more arrive.
            return false;
        }
        // Absolute getInt reads bodyLength at offset 36 without moving the position; a negative
        // value counts as 0. For example, bodyLength 5 gives a 45-byte frame.
        int length = HEAD_LENGTH + Math.max(in.getInt(in.position() + HEAD_LENGTH - 4), 0);
        if (in.remaining() < length) {
            return false;
        }
        byte[] bytes = new byte[length];
        // Advances past exactly one frame; returning true makes the base class call again for any
        // bytes left, so two frames from one read are emitted separately.
        in.get(bytes);
        out.write(IoBuffer.wrap(bytes));
        return true;
    }
}
