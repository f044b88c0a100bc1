/*
 * Turns a device reply string into an AtRetBean by delegating to AtParseUtils.parseAtRetValue,
 * which fails when the reply contains any of the markers given at construction; the listener goes
 * to the inherited decoder unchanged.
 */
package com.draradex.configlib.socket.api.netty.codec;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.configlib.socket.api.netty.retbean.AtRetBean;
import com.draradex.rxnetty.codec.StringToJavaBeanDecoder;
import com.draradex.rxnetty.responselistener.NettyResponseListener;

/**
 * 透传指令Decoder
 */
public class ATRetValueDecoder extends StringToJavaBeanDecoder<AtRetBean> {

    /**
     * Substrings that mark a reply as a failure; the parser skips null entries.
     */
    private String[] unexpectedRet;

    public ATRetValueDecoder(NettyResponseListener<AtRetBean> responseListener,
                             String... unexpectedRet) {
        super(responseListener);
        this.unexpectedRet = unexpectedRet;
    }

    @Override
    protected AtRetBean parseToJavaBean(String response) throws OfflineReqErrorException {
        return AtParseUtils.parseAtRetValue(response, unexpectedRet);
    }
}
