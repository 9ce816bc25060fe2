/*
 * Getter-only holder of two codes; both read 0 until the fields are written directly.
 */
package com.raldevex.bdvoice.entity;

/**
 * 识别结束事件 asr.finish 的参数：error 为 0 表示正常结束
 */
public class VoiceError {
    private int error;
    private int sub_error;

    public int getError() {
        return error;
    }

    public int getSub_error() {
        return sub_error;
    }
}
