/*
 * Gets one queued command's outcome from TcpManager: its hex reply or its exception.
 */
package com.draradex.configlib.socket.tcp;

/**
 * 接收数据
 */
public interface TcpReceiveListener {

    void onSuccess(String message);

    void onException(Throwable throwable);
}
