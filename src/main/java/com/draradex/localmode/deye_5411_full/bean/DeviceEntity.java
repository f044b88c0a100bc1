/*
 * Holds the device serial number in one shared instance, created on the first getInstance call, so
 * every caller reads and writes the same value.
 */
package com.draradex.localmode.deye_5411_full.bean;

public class DeviceEntity {
    private static DeviceEntity sDeviceEntity;
    private String deviceSN;

    private DeviceEntity(){
    }

    public static DeviceEntity getInstance(){
        if (sDeviceEntity ==null){
            sDeviceEntity = new DeviceEntity();
        }
        return sDeviceEntity;
    }


    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }
}
