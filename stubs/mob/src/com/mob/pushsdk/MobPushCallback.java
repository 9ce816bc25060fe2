// Stand-in for MobPush (com.mob.pushsdk), written from the app's callers:
// receives a push-service answer.
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
