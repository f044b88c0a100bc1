/*
 * Receives an HTTP call's 200-or-not outcome and body, or its exception.
 */
package com.draradex.configlib.socket.http;

public interface HttpReceiveListener {
    void onReceive(boolean success, String message);
    void onException(Throwable t);
}
