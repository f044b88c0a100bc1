package com.hiflying.smartlink;

/**
 * Stand-in for HiFlying SmartLink: a logger that joined the router.
 */
public class SmartLinkedModule {

    private final String mac;
    private final String ip;

    public SmartLinkedModule(String mac, String ip) {
        this.mac = mac;
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }
}
