/*
 * Pairs an int type with a text, both set once by the constructor; only type has a getter.
 */
package com.raldevex.bdvoice.entity;

/**
 * 语音指令事件：type 见 VoiceEventCons（18 开始，19 结束），text 为识别出的语句
 */
public class VoiceEvent {
    private int type;
    private String text;

    public VoiceEvent(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }
}
