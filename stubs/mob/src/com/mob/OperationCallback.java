// Stand-in for the MobTech SDK (com.mob), written from the app's callers:
// the result of an SDK operation.
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public void onFailure(Throwable t) {
    }
}
