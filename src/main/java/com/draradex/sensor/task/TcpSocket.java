/*
 * Lazily created singleton holding one Socket. getNewSocket replaces it with a fresh, unconnected
 * Socket once the held one is closed, so TCPTask can connect again after an earlier task closed
 * its socket.
 */
package com.draradex.sensor.task;

import java.net.Socket;

/**
 * Socket重用依据
 * 1.只初始化一次
 * 2.如果被关闭了，需要new socket
 */
public class TcpSocket {

    private static TcpSocket tcpSocket;

    private Socket newSocket;

    public static TcpSocket getInstance() {
        if (tcpSocket == null) {
            tcpSocket = new TcpSocket();
        }

        return tcpSocket;
    }

    private TcpSocket() {
        newSocket();
    }

    public void newSocket() {
        if (newSocket == null || newSocket.isClosed()) {
            newSocket = new Socket();
        }
    }

    public Socket getNewSocket() {
        newSocket();
        return newSocket;
    }
}
