/*
 * Decodes a command reply into a BaseRetBean through AtParseUtils.parseAtCommandRet, checking it
 * against the expected text and the failure markers fixed at construction.
 */
package com.draradex.configlib.socket.api.netty.codec;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.configlib.socket.api.netty.retbean.BaseRetBean;
import com.draradex.rxnetty.codec.StringToJavaBeanDecoder;
import com.draradex.rxnetty.responselistener.NettyResponseListener;

/**
 * 透传指令Decoder
 */
public class AtCommandRetDecoder extends StringToJavaBeanDecoder<BaseRetBean> {

    /**
     * When this is non-null, only this text decides success, and the failure markers are never
     * consulted.
     */
    private String expectedRet;

    private String[] unexpectedRet;

    public AtCommandRetDecoder(NettyResponseListener<BaseRetBean> responseListener,
                               String expectedRet, String... unexpectedRet) {
        super(responseListener);
        this.expectedRet = expectedRet;
        this.unexpectedRet = unexpectedRet;

    }

    @Override
    protected BaseRetBean parseToJavaBean(String response) throws OfflineReqErrorException {
        return AtParseUtils.parseAtCommandRet(response, expectedRet, unexpectedRet);
    }
}
