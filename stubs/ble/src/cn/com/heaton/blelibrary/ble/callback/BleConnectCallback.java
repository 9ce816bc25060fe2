// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written from the app's callers:
// receives connection changes (read with device.isConnected()) and failures.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleConnectCallback<T> {
    public abstract void onConnectionChanged(T device);

    /** The connection is up and its services are found, so notify, read and write may start. */
    public void onReady(T device) {
    }

    public void onConnectException(T device, int errorCode) {
    }
}
