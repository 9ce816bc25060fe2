// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written from the app's callers:
// told when Bluetooth is switched on or off.
package cn.com.heaton.blelibrary.ble.callback;

public interface BleStatusCallback {
    void onBluetoothStatusChanged(boolean isOn);
}
