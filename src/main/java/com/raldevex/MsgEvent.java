/*
 * Carries an int code plus an optional payload; the one-argument constructor leaves obj null, so
 * receivers check it before casting.
 */
package com.raldevex;

/**
 * EventBus 消息：msgCode 区分消息，obj 为附带的数据
 */
public class MsgEvent {
    private int msgCode;
    private Object obj;

    public MsgEvent(int msgCode) {
        this.msgCode = msgCode;
    }

    public MsgEvent(int msgCode, Object obj) {
        this.msgCode = msgCode;
        this.obj = obj;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public Object getObj() {
        return obj;
    }
}
