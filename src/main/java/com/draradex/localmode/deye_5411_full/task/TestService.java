/*
 * Process-wide singleton holding the host address and port of a service; it starts at the defaults
 * and can be changed through setServiceIpAndPort.
 */
package com.draradex.localmode.deye_5411_full.task;

import android.text.TextUtils;

public class TestService {

    private static TestService instance = new TestService();

    public static String DEFAULT_IP="192.168.50.163";
    public static int DEFAULT_PORT=9999;

    private TestService() {
    }

    public static TestService getInstance() {
        return instance;
    }

    private String ip=DEFAULT_IP;
    private int port=DEFAULT_PORT;

    public void setServiceIpAndPort(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void clearIpAndPort() {
        // Cleared values read back as an empty address and port -1.
        this.ip = "";
        this.port = -1;
    }

    public String getServiceIp() {
        return TextUtils.isEmpty(ip) ? "" : ip;
    }

    /**
     * Any negative port is reported as -1.
     */
    public int getServicePort() {
        return port >= 0 ? port : -1;
    }
}
