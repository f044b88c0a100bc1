package com.espressif.iot.esptouch;

/**
 * Stand-in for EspTouch (Espressif's smart-config library, not served by any registry): the
 * outcome of one device's provisioning.
 */
public interface IEsptouchResult {

    boolean isSuc();

    boolean isCancelled();

    String getBssid();

    String getInetAddress();
}
