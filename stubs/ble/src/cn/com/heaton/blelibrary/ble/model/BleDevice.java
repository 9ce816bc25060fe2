// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written from the app's callers:
// a Bluetooth LE device found by a scan; its connection state is kept by Ble.
package cn.com.heaton.blelibrary.ble.model;

public class BleDevice {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private final String bleAddress;
    private final String bleName;
    private int connectionState = DISCONNECTED;

    public BleDevice(String bleAddress, String bleName) {
        this.bleAddress = bleAddress;
        this.bleName = bleName;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public boolean isConnecting() {
        return connectionState == CONNECTING;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    @Override
    public String toString() {
        return "BleDevice{address=" + bleAddress + ", name=" + bleName + ", state=" + connectionState + "}";
    }
}
