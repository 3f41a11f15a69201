/*
 * Mutable holder for the parts of one TCP request frame; the setters do no checks, so bodyLength
 * and body.length can disagree until the frame is parsed.
 */
package io.wellazo.remoting.transport.tcp.model;

/**
 * tcp消息：32字节msgId、4字节msgType、4字节bodyLength、body
 */
public class MessageRequest {

    /**
     * 32-character id, as made by MessageUtils.getMsgId.
     */
    private String msgId;

    /**
     * Kind of message, such as MessageConstants.MSG_TYPE_RPC or MSG_TYPE_PING in the tests.
     */
    private Integer msgType;

    /**
     * Declared length written to the header; MessageRequestUtil.parseRequest rejects a value that
     * runs past the bytes.
     */
    private Integer bodyLength;

    private byte[] body;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Integer getBodyLength() {
        return bodyLength;
    }

    public void setBodyLength(Integer bodyLength) {
        this.bodyLength = bodyLength;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
