/*
 * Holds one shared IP and port pair behind getInstance. setServiceIpAndPort replaces both values
 * and clearIpAndPort sets them to an empty string and -1. The getters map an empty or null IP to
 * an empty string and any negative port to -1.
 */
package com.draradex.localmode.daqin_b50d.task;

import android.text.TextUtils;

/**
 * Describe：模拟指令功能
 */
public class TestService {
    private static TestService instance = new TestService();

    public static String DEFAULT_IP = "192.168.1.102";
    public static int DEFAULT_PORT = 9999;

    private String ip = DEFAULT_IP;
    private int port = DEFAULT_PORT;

    private TestService() {}

    public static TestService getInstance() {
        return instance;
    }

    /**
     * Describe：设置服务IP和端口
     */
    public void setServiceIpAndPort(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    /**
     * Describe：清除服务IP和端口
     */
    public void clearIpAndPort() {
        this.ip = "";
        this.port = -1;
    }

    public String getServiceIp() {
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }

        return "";
    }

    /**
     * Any negative port reads as -1, not only the value set by clearIpAndPort.
     */
    public int getServicePort() {
        if (port >= 0) {
            return port;
        }

        return -1;
    }
}
