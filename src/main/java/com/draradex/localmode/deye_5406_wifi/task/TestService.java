/*
 * Holds one shared host and port pair, reached through getInstance, that callers set, clear and
 * read back. After clearIpAndPort the getters return an empty string and -1.
 */
package com.draradex.localmode.deye_5406_wifi.task;

import android.text.TextUtils;

public class TestService {

    private static TestService instance = new TestService();

    public static String DEFAULT_IP = "192.168.50.163";
    public static int DEFAULT_PORT = 9999;

    private String ip;
    private int port;

    private TestService() {
        ip = DEFAULT_IP;
        port = DEFAULT_PORT;
    }

    public static TestService getInstance() {
        return instance;
    }

    public void setServiceIpAndPort(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void clearIpAndPort(){
        ip = "";
        port = -1;
    }

    public String getServiceIp() {
        // A null or empty host is returned as an empty string.
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }
        return "";
    }

    public int getServicePort() {
        // Any negative port is returned as -1.
        if (port >= 0) {
            return port;
        }
        return -1;
    }
}
