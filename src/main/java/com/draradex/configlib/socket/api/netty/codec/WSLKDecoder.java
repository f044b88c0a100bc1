/*
 * Turns a WSLK reply into a WSLKRetBean through AtParseUtils.parseWSLKBean; an empty reply throws,
 * "Disconnected" or "RF Off" gives status -1 with that message, and an "SSID(MAC)" reply gives
 * status 1.
 */
package com.draradex.configlib.socket.api.netty.codec;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.configlib.socket.api.netty.retbean.WSLKRetBean;
import com.draradex.rxnetty.codec.StringToJavaBeanDecoder;
import com.draradex.rxnetty.responselistener.NettyResponseListener;

/**
 * 获取wslk的Decoder
 */
public class WSLKDecoder extends StringToJavaBeanDecoder<WSLKRetBean> {

    public WSLKDecoder(NettyResponseListener<WSLKRetBean> responseListener) {
        super(responseListener);
    }

    @Override
    protected WSLKRetBean parseToJavaBean(String response) throws OfflineReqErrorException {
        return AtParseUtils.parseWSLKBean(response);
    }
}
