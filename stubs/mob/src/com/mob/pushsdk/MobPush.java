// Stand-in for MobPush (com.mob.pushsdk), written from the app's callers. A push service
// stand-in: the device's registration id is handed in by the code that drives the run with
// setRegistrationId(id). Until then the device is not registered and callers wait; they are
// answered on the main looper once an id is handed in.
package com.mob.pushsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MobPush {
    private static String registrationId;
    private static final List<MobPushCallback<String>> waiting = new ArrayList<>();

    public static void getRegistrationId(MobPushCallback<String> callback) {
        waiting.add(callback);
        deliver();
    }

    public static void setRegistrationId(String id) {
        registrationId = id;
        deliver();
    }

    /** Forgets the id and the waiting callers. */
    public static void reset() {
        registrationId = null;
        waiting.clear();
    }

    private static void deliver() {
        if (registrationId == null) {
            return;
        }
        String id = registrationId;
        for (MobPushCallback<String> callback : waiting) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(id));
        }
        waiting.clear();
    }
}
