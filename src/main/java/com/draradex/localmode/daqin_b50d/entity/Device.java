/*
 * Holds a device serial number and an isBle flag in one lazily created shared instance, so every
 * caller of getInstance reads and writes the same fields.
 */
package com.draradex.localmode.daqin_b50d.entity;

public final class Device {

    private static Device sDeviceEntity;

    private String deviceSN;


    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    private boolean isBle = false;

    /**
     * Creates the instance on the first call and returns it on later calls; the private
     * constructor makes this the only way to get one.
     */
    public static Device getInstance() {
        if (sDeviceEntity == null) {
            sDeviceEntity = new Device();
        }
        return sDeviceEntity;
    }

    private Device() {
    }

    public boolean isBle() {
        return isBle;
    }

    public void setBle(boolean ble) {
        isBle = ble;
    }
}
