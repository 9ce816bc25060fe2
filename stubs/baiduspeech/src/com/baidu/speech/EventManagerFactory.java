// Stand-in for the Baidu speech SDK (com.baidu.speech), written from the app's callers:
// makes the recognition ("asr") or wake-up ("wp") engine stand-in.
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {
    public static EventManager create(Context context, String kind) {
        return new SpeechEngine(kind);
    }
}
