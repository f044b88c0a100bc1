package com.draradex.configlib.blelink;

/**
 * Stand-in for the HF BLE link SDK that configlib.blelink names (a vendor library no registry
 * serves): a logger found on the router after it was configured.
 */
public class LinkedModule {

    private final String ip;
    private final String mac;
    private final String id;

    public LinkedModule(String ip, String mac, String id) {
        this.ip = ip;
        this.mac = mac;
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getId() {
        return id;
    }
}
