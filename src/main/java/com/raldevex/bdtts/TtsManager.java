/*
 * Wraps the platform TextToSpeech engine in a lazily created singleton and switches it to Chinese
 * once initialisation reports success. speak queues each text behind earlier ones and uses the
 * text itself as the utterance id. release shuts the engine down and clears the instance, so the
 * next getInstance builds a new engine.
 */
package com.raldevex.bdtts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报（系统 TextToSpeech，中文）；播报按调用顺序排队。release() 后再次 getInstance 会重新创建
 */
public class TtsManager implements TextToSpeech.OnInitListener {
    private static TtsManager instance;
    private TextToSpeech tts;

    public static TtsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private TtsManager(Context context) {
        tts = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINESE);
        }
    }

    public void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
    }

    public void release() {
        tts.stop();
        tts.shutdown();
        instance = null;
    }
}
