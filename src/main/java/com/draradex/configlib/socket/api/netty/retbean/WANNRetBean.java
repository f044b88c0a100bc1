/*
 * Holds the parsed station-address settings of the logger as plain strings, alongside the status
 * inherited from BaseRetBean. Each field is exactly what the reply parser sets, with no checks
 * here, and toString prints the status and all four fields for logging.
 */
package com.draradex.configlib.socket.api.netty.retbean;

/**
 * The logger's station address from AT+WANN: mode (DHCP/static), address, mask and gateway.
 */
public class WANNRetBean extends BaseRetBean {
    private String mode;
    private String address;
    private String mask;
    private String gateway;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    @Override
    public String toString() {
        return "WANNRetBean{status=" + getStatus() + ", mode=" + mode + ", address=" + address + ", mask=" + mask + ", gateway=" + gateway + "}";
    }
}
