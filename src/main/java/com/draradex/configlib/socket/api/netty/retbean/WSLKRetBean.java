package com.draradex.configlib.socket.api.netty.retbean;

/**
 * The logger's link to the router from AT+WSLK: "Disconnected", "RF Off" or "Connected" with the
 * router's SSID and MAC.
 */
public class WSLKRetBean extends BaseRetBean {
    private String message;
    /**
     * ssid and mac name the router only with "Connected". With "Disconnected" or "RF Off" there is
     * no router for them to hold.
     */
    private String ssid;
    private String mac;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "WSLKRetBean{status=" + getStatus() + ", message=" + message + ", ssid=" + ssid + ", mac=" + mac + "}";
    }
}
