package com.draradex.configlib.socket.api.netty.reqbean;

/**
 * Address of an offline (logger hotspot) request and how long to wait for its reply.
 */
public class OfflineBaseReqBean {
    private String ip;
    private int port;
    /**
     * Seconds to wait for the reply.
     */
    private int timeout = 5;

    /**
     * ip and port are fixed here. Only the timeout can change afterwards.
     */
    public OfflineBaseReqBean(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * There is no range check: zero or a negative value is stored as given.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
