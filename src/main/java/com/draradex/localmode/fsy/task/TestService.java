/*
 * Keeps one shared host IP and port that callers can replace or clear, and reports a cleared or
 * empty value as "" and -1.
 */
package com.draradex.localmode.fsy.task;

import android.text.TextUtils;

/**
 * 面向测试人员修改IP和端口
 */

public class TestService {

    public static String DEFAULT_IP = "192.168.1.108"; // 默认ip
    public static int DEFAULT_PORT = 9999; // 默认端口

    /**
     * Built during class initialisation after the two defaults above, so ip and port start from
     * them; reassigning the defaults later does not change this instance.
     */
    private static TestService instance = new TestService();

    private String ip = DEFAULT_IP;
    private int port = DEFAULT_PORT;

    private TestService() {
    }

    public static TestService getInstance() {
        return instance;
    }

    public void setServiceIpAndPort(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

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

    public int getServicePort() {
        // Any negative port, including the -1 set by clearIpAndPort, comes back as -1.
        if (port >= 0) {
            return port;
        }
        return -1;
    }
}
