package com.draradex.configlib.socket.api.netty.retbean;

/**
 * Outcome of an offline request: status 1 is success, -1 failure; a new bean holds 0.
 */
public class BaseRetBean {
    private int status;

    public int getStatus() {
        return status;
    }

    /**
     * Any int is stored. A bean that was never set still holds 0, which is neither success nor
     * failure.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
