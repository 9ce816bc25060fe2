/*
 * Getter-only holder; best_result stays null unless the field is written directly.
 */
package com.raldevex.bdvoice.entity;

/**
 * 识别结果事件 asr.partial 的参数：best_result 为最佳识别结果
 */
public class VoiceBean {
    private String best_result;

    public String getBest_result() {
        return best_result;
    }
}
