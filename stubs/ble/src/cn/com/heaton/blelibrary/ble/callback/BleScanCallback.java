// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written from the app's callers:
// receives the advertisements a scan finds, and the end of the scan.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleScanCallback<T> {
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    /** The scan period ended or the scan was stopped. */
    public void onStop() {
    }
}
