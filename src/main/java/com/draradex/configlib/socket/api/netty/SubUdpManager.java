/*
 * Wraps the inherited UDP sender so callers can pass a request bean instead of a separate address
 * and port. getInstance lazily creates one shared instance on its first call and returns that same
 * object afterwards. Each sendCommand overload reads the IP and port from the bean and forwards
 * them to the inherited sendCommand, using an expiry of 5 when the caller gives none.
 */
package com.draradex.configlib.socket.api.netty;

import com.draradex.configlib.socket.api.netty.reqbean.OfflineBaseReqBean;
import com.draradex.rxnetty.UdpManager;

import org.jboss.netty.handler.codec.oneone.OneToOneDecoder;

/**
 * SubUdpManager 增加一层包装
 */
public class SubUdpManager extends UdpManager {

    /**
     * Shared instance; it stays null until getInstance first runs.
     */
    private static SubUdpManager udpManager;

    public static SubUdpManager getInstance() {
        if (udpManager == null) {
            udpManager = new SubUdpManager();
        }
        return udpManager;
    }

    public void sendCommand(OfflineBaseReqBean offlineBaseReqBean, String sendString,
                            OneToOneDecoder decoder) {
        this.sendCommand(offlineBaseReqBean, sendString, decoder, 5);
    }

    public void sendCommand(OfflineBaseReqBean offlineBaseReqBean, String sendString,
                            OneToOneDecoder decoder, int expriedTime) {
        this.sendCommand(offlineBaseReqBean.getIp(), offlineBaseReqBean.getPort(), sendString,
                decoder, expriedTime);
    }

    public void sendCommand(OfflineBaseReqBean offlineBaseReqBean, String sendString,
                            OneToOneDecoder decoder, int expriedTime, String tag) {
        this.sendCommand(offlineBaseReqBean.getIp(), offlineBaseReqBean.getPort(), sendString,
                decoder, expriedTime, tag);
    }
}
