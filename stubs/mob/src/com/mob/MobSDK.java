// Stand-in for the MobTech SDK (com.mob), written from the app's callers: the SDK core, which
// records the user's privacy-policy answer and reaches no server.
package com.mob;

import android.os.Handler;
import android.os.Looper;

public class MobSDK {
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
        }
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
