/*
 * Callback for a UDP command's trimmed reply, or for its failure or timeout.
 */
package com.draradex.configlib.socket.udp;

public interface NoNioUdpReceiveListener {
    void onSuccess(String replyCommand);
    void onException(Throwable throwable);

}
