/*
 * Mutable holder for one logger found by a scan: its IP address, MAC and serial number. The fields
 * can be set together through the constructor or one at a time after using the no-argument
 * constructor.
 */
package com.draradex.configlib.socket.api.netty.retbean;

/**
 * A logger found by the scan command: its address, MAC and serial number.
 */
public class CollectorBean {
    private String ip;
    private String mac;
    private String sn;

    public CollectorBean() {
    }

    public CollectorBean(String ip, String mac, String sn) {
        this.ip = ip;
        this.mac = mac;
        this.sn = sn;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // Prints all three fields for logs; unset fields print as null.
        return "CollectorBean{ip=" + ip + ", mac=" + mac + ", sn=" + sn + "}";
    }
}
