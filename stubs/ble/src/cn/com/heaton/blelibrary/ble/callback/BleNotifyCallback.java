// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written from the app's callers:
// receives the values a connected device notifies.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleNotifyCallback<T> {
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);
}
