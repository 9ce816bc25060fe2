// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written from the app's callers.
// A Bluetooth LE device stand-in: the devices a scan finds, whether a connection succeeds and the
// values a device notifies are handed in by the code that drives the run (static methods below).
// Bluetooth on/off is the system adapter's state. Callbacks arrive on the main looper.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Ble<T extends BleDevice> {
    /** Reported by onConnectException when a device does not answer within the connect timeout. */
    public static final int CONNECT_FAILED = 2521;
    /** Reported by onReadFailed / onWriteFailed when the device is not connected. */
    public static final int NOT_CONNECTED = -1;

    private static final class Advert {
        final BleDevice device;
        final int rssi;
        final byte[] scanRecord;

        Advert(BleDevice device, int rssi, byte[] scanRecord) {
            this.device = device;
            this.rssi = rssi;
            this.scanRecord = scanRecord;
        }
    }

    private static final Map<String, Advert> adverts = new LinkedHashMap<>();
    private static final Map<String, byte[]> lastWritten = new HashMap<>();
    private static final List<Ble<?>> live = new ArrayList<>();
    private static boolean connectionFails;

    private final Options options;
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object locker = new Object();
    private BleStatusCallback statusCallback;
    private BleScanCallback<T> scanCallback;
    private boolean scanning;
    private final Runnable scanTimeout = this::stopScan;
    private final List<T> connected = new ArrayList<>();
    private final Map<String, BleConnectCallback<T>> connectCallbacks = new HashMap<>();
    private final Map<String, BleNotifyCallback<T>> notifyCallbacks = new HashMap<>();

    private Ble(Options options, Context context) {
        this.options = options;
        this.context = context;
        live.add(this);
    }

    public static Options options() {
        return new Options();
    }

    // ---- driving code: the devices around the phone ----

    /** A device starts advertising; a running scan finds it at once, later scans find it too. */
    public static void advertise(String name, String address, int rssi, byte[] scanRecord) {
        Advert old = adverts.get(address);
        Advert advert = new Advert(old != null ? old.device : new BleDevice(address, name), rssi, scanRecord);
        adverts.put(address, advert);
        for (Ble<?> ble : live) {
            ble.deliver(advert);
        }
    }

    /** The device is switched off: it stops advertising and its connections drop. */
    public static void powerOff(String address) {
        adverts.remove(address);
        for (Ble<?> ble : new ArrayList<>(live)) {
            ble.dropAll(address);
        }
    }

    /** The device notifies value to every connection that enabled notifications. */
    public static void notifyValue(String address, byte[] value) {
        for (Ble<?> ble : live) {
            ble.deliverNotify(address, value);
        }
    }

    /** While true, connection attempts time out with CONNECT_FAILED. */
    public static void setConnectionFails(boolean fails) {
        connectionFails = fails;
    }

    /** The bytes last written to the device, or null. */
    public static byte[] getLastWritten(String address) {
        return lastWritten.get(address);
    }

    /** Switches the system adapter and tells every Ble, as the system broadcast would. */
    public static void setBluetoothEnabled(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            try {
                if (on) {
                    adapter.enable();
                } else {
                    adapter.disable();
                }
            } catch (SecurityException e) {
                // the system keeps its state
            }
        }
        for (Ble<?> ble : live) {
            ble.bluetoothChanged(on);
        }
    }

    /** Forgets every handed-in device and setting. */
    public static void reset() {
        adverts.clear();
        lastWritten.clear();
        connectionFails = false;
    }

    // ---- library API used by the app ----

    public Context getContext() {
        return context;
    }

    public Object getLocker() {
        return locker;
    }

    public void setBleStatusCallback(BleStatusCallback callback) {
        statusCallback = callback;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScan(BleScanCallback<T> callback) {
        if (scanning) {
            return;
        }
        scanning = true;
        scanCallback = callback;
        boolean on = isBluetoothOn();
        if (on) {
            for (Advert advert : adverts.values()) {
                deliver(advert);
            }
        }
        handler.postDelayed(scanTimeout, on ? options.scanPeriod : 0);
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        handler.removeCallbacks(scanTimeout);
        scanning = false;
        BleScanCallback<T> callback = scanCallback;
        handler.post(callback::onStop);
    }

    public List<T> getConnectedDevices() {
        return new ArrayList<>(connected);
    }

    public void connect(T device, BleConnectCallback<T> callback) {
        if (device.isConnected() || device.isConnecting()) {
            return;
        }
        String address = device.getBleAddress();
        connectCallbacks.put(address, callback);
        device.setConnectionState(BleDevice.CONNECTING);
        if (isBluetoothOn() && adverts.containsKey(address) && !connectionFails) {
            handler.post(() -> {
                if (!device.isConnecting()) {
                    return;
                }
                device.setConnectionState(BleDevice.CONNECTED);
                connected.add(device);
                callback.onConnectionChanged(device);
                // Here onReady follows at once, on the main looper, with no service discovery. The
                // library calls onReady only after the device's GATT services have been
                // discovered.
                if (device.isConnected()) {
                    callback.onReady(device);
                }
            });
        } else {
            handler.postDelayed(() -> {
                if (device.isConnecting()) {
                    device.setConnectionState(BleDevice.DISCONNECTED);
                    callback.onConnectException(device, CONNECT_FAILED);
                }
            }, options.connectTimeout);
        }
    }

    public void disconnect(T device, BleConnectCallback<T> callback) {
        if (connected.contains(device) || device.isConnecting()) {
            drop(device, callback);
        }
    }

    public void enableNotify(T device, boolean enable, BleNotifyCallback<T> callback) {
        if (enable) {
            notifyCallbacks.put(device.getBleAddress(), callback);
        } else {
            notifyCallbacks.remove(device.getBleAddress());
        }
    }

    /** The stand-in device offers every characteristic asked for; a read gives an empty value. */
    public boolean readByUuid(T device, UUID serviceUuid, UUID characteristicUuid, BleReadCallback<T> callback) {
        if (!connected.contains(device)) {
            handler.post(() -> callback.onReadFailed(device, NOT_CONNECTED));
            return false;
        }
        BluetoothGattCharacteristic characteristic = characteristic(characteristicUuid, new byte[0]);
        handler.post(() -> callback.onReadSuccess(device, characteristic));
        return true;
    }

    public boolean writeByUuid(T device, byte[] data, UUID serviceUuid, UUID characteristicUuid,
                               BleWriteCallback<T> callback) {
        if (!connected.contains(device)) {
            handler.post(() -> callback.onWriteFailed(device, NOT_CONNECTED));
            return false;
        }
        // Any connected device accepts a write to any service and characteristic UUID in this
        // stub. The bytes are only recorded and echoed back in the characteristic handed to
        // onWriteSuccess, whereas the library sends them to the device over GATT.
        lastWritten.put(device.getBleAddress(), data.clone());
        BluetoothGattCharacteristic characteristic = characteristic(characteristicUuid, data);
        handler.post(() -> callback.onWriteSuccess(device, characteristic));
        return true;
    }

    public boolean write(T device, byte[] data, BleWriteCallback<T> callback) {
        return writeByUuid(device, data, options.uuidService, options.uuidWriteCha, callback);
    }

    /** Closes every connection without callbacks and forgets the context. */
    public void released() {
        handler.removeCallbacksAndMessages(null);
        scanning = false;
        for (T device : connected) {
            device.setConnectionState(BleDevice.DISCONNECTED);
        }
        connected.clear();
        connectCallbacks.clear();
        notifyCallbacks.clear();
        live.remove(this);
        context = null;
    }

    // ---- internals ----

    private boolean isBluetoothOn() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @SuppressWarnings("unchecked")
    private void deliver(Advert advert) {
        BleScanCallback<T> callback = scanCallback;
        if (scanning && isBluetoothOn()) {
            handler.post(() -> {
                if (scanning && scanCallback == callback) {
                    callback.onLeScan((T) advert.device, advert.rssi, advert.scanRecord);
                }
            });
        }
    }

    private void deliverNotify(String address, byte[] value) {
        BleNotifyCallback<T> callback = notifyCallbacks.get(address);
        for (T device : connected) {
            if (callback != null && device.getBleAddress().equals(address)) {
                // The device notifies on the characteristic the app writes to.
                BluetoothGattCharacteristic characteristic = characteristic(options.uuidWriteCha, value);
                handler.post(() -> callback.onChanged(device, characteristic));
            }
        }
    }

    private void dropAll(String address) {
        for (T device : new ArrayList<>(connected)) {
            if (address == null || device.getBleAddress().equals(address)) {
                drop(device, connectCallbacks.get(device.getBleAddress()));
            }
        }
    }

    private void drop(T device, BleConnectCallback<T> callback) {
        connected.remove(device);
        notifyCallbacks.remove(device.getBleAddress());
        device.setConnectionState(BleDevice.DISCONNECTED);
        if (callback != null) {
            handler.post(() -> callback.onConnectionChanged(device));
        }
    }

    private void bluetoothChanged(boolean on) {
        handler.post(() -> {
            if (statusCallback != null) {
                statusCallback.onBluetoothStatusChanged(on);
            }
            if (!on) {
                stopScan();
                dropAll(null);
            }
        });
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.setValue(value.clone());
        return characteristic;
    }

    /** Builder of a Ble; log, exception, repeat-filter and retry settings change nothing here. */
    public static class Options {
        private long connectTimeout = 10 * 1000;
        private long scanPeriod = 10 * 1000;
        private UUID uuidService;
        private UUID uuidWriteCha;

        public Options setLogBleEnable(boolean enable) {
            return this;
        }

        public Options setThrowBleException(boolean enable) {
            return this;
        }

        public Options setLogTAG(String tag) {
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            return this;
        }

        public Options setIgnoreRepeat(boolean ignoreRepeat) {
            return this;
        }

        public Options setConnectFailedRetryCount(int count) {
            return this;
        }

        public Options setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Options setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Options setUuidService(UUID uuidService) {
            this.uuidService = uuidService;
            return this;
        }

        public Options setUuidWriteCha(UUID uuidWriteCha) {
            this.uuidWriteCha = uuidWriteCha;
            return this;
        }

        public <T extends BleDevice> Ble<T> create(Context context) {
            return new Ble<>(this, context);
        }
    }
}
