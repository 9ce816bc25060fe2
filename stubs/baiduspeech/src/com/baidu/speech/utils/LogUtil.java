// Stand-in for the Baidu speech SDK (com.baidu.speech), written from the app's callers:
// the SDK's log helper, writing to the Android log.
package com.baidu.speech.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "BaiduSpeech";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
