/*
 * Holds one shared server address that starts at the defaults and that callers may replace or
 * clear. The getters report a cleared address as an empty string and port -1.
 */
package com.draradex.localmode.dy.task;

import android.text.TextUtils;

public class TestService {

    public static String DEFAULT_IP = "192.168.1.108";

    public static int DEFAULT_PORT = 9999;

    /**
     * Built after the two defaults above are assigned, so its fields start from them.
     */
    private static TestService instance = new TestService();

    private String ip = DEFAULT_IP;

    private int port = DEFAULT_PORT;

    private TestService() {

    }

    public static TestService getInstance() {
        return instance;
    }

    public void setServiceIpAndPort(final String ip, final int port) {
        this.ip = ip;
        this.port = port;
    }

    public void clearIpAndPort() {
        this.ip = "";
        this.port = -1;
    }

    public String getServiceIp() {
        if (!TextUtils.isEmpty(this.ip)) {
            return this.ip;
        }
        return "";
    }

    public int getServicePort() {
        if (this.port >= 0) {
            return this.port;
        }
        return -1;
    }

}
