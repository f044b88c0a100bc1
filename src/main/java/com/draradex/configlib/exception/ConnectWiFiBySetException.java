/*
 * Checked exception holding two SSID strings, a current one and a target one, fixed at
 * construction and read through getters.
 */
package com.draradex.configlib.exception;

public class ConnectWiFiBySetException extends Exception {
    private final String currentSSID;
    private final String targetSSID;
    /**
     * No message reaches Exception, so getMessage returns null; callers read the two SSIDs
     * instead.
     */
    public ConnectWiFiBySetException(String currentSSID,String targetSSID){
        this.currentSSID = currentSSID;
        this.targetSSID = targetSSID;
    }

    public String getCurrentSSID() {
        return currentSSID;
    }

    public String getTargetSSID() {
        return targetSSID;
    }
}
