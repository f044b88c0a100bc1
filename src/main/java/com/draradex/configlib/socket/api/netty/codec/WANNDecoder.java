/*
 * Turns a WANN reply into a WANNRetBean through AtParseUtils.parseWANNBean; an empty reply throws,
 * while a reply with fewer than four comma fields still yields a bean with status -1.
 */
package com.draradex.configlib.socket.api.netty.codec;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.configlib.socket.api.netty.retbean.WANNRetBean;
import com.draradex.rxnetty.codec.StringToJavaBeanDecoder;
import com.draradex.rxnetty.responselistener.NettyResponseListener;

/**
 * 获取wann的Decoder
 */
public class WANNDecoder extends StringToJavaBeanDecoder<WANNRetBean> {

    public WANNDecoder(NettyResponseListener<WANNRetBean> responseListener) {
        super(responseListener);
    }

    @Override
    protected WANNRetBean parseToJavaBean(String response) throws OfflineReqErrorException {
        return AtParseUtils.parseWANNBean(response);
    }
}
