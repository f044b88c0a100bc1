/*
 * Holds a scanned device's address, name, RSSI and connection state as a plain int set by Ble;
 * only CONNECTED makes isConnected true.
 */
package cn.com.heaton.blelibrary.ble.model;

/**
 * Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry serves:
 * a device found by a scan, with its connection state (0 disconnected, 1 connecting, 2 connected).
 */
public class BleDevice {

    public static final int DISCONNECTED = 0;

    public static final int CONNECTING = 1;

    public static final int CONNECTED = 2;

    private final String bleAddress;

    private String bleName;

    private int bleRssi;

    private int connectionState = DISCONNECTED;

    private boolean supportEncrypt;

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

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public int getBleRssi() {
        return bleRssi;
    }

    public void setBleRssi(int bleRssi) {
        this.bleRssi = bleRssi;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public boolean isSupportEncrypt() {
        return supportEncrypt;
    }

    public void setSupportEncrypt(boolean supportEncrypt) {
        this.supportEncrypt = supportEncrypt;
    }

    @Override
    public String toString() {
        return bleName + " (" + bleAddress + ")";
    }
}
