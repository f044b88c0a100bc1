package com.draradex.rxnetaction.wifi.exception;

/**
 * The phone could not add or enable the Wi-Fi network it was asked to join.
 */
public class WiFiConnectingException extends Exception {
    /**
     * The message is the only detail carried; no cause is attached.
     */
    public WiFiConnectingException(String message) {
        super(message);
    }
}
