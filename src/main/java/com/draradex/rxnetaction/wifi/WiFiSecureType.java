/*
 * Security types for building configurations; each name equals the marker RxWifi checks, except
 * OPEN and WPAWPA2.
 */
package com.draradex.rxnetaction.wifi;

public enum WiFiSecureType {
    WEP("WEP"), WPA("WPA-PSK"), OPEN("Open"), WPA2("WPA2-PSK"), WPA_EAP("WPA-EAP"),IEEE8021X("IEEE8021X"),WPAWPA2("WPA-PSK&WPA2-PSK");
    private String name;

    WiFiSecureType(String developer) {
        this.name = developer;
    }

    public String getName() {
        return this.name;
    }
}
