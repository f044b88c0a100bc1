package com.draradex.rxnetaction.wifi.exception;

/**
 * The phone did not join the Wi-Fi network in time.
 */
public class WiFiConnectingTimeOutException extends Exception {
}
