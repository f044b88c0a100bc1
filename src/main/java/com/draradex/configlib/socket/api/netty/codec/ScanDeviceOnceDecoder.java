/*
 * Decodes one reply to the collector scan command into a CollectorBean holding IP and MAC by
 * delegating to AtParseUtils.parseScanDeviceOnceBean; the listener goes unchanged to the
 * StringToJavaBeanDecoderLong base.
 */
package com.draradex.configlib.socket.api.netty.codec;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.configlib.socket.api.netty.retbean.CollectorBean;
import com.draradex.rxnetty.codec.StringToJavaBeanDecoderLong;
import com.draradex.rxnetty.responselistener.NettyResponseListener;

/**
 * 扫描收集器的指令Decoder
 */
public class ScanDeviceOnceDecoder extends StringToJavaBeanDecoderLong<CollectorBean> {

    public ScanDeviceOnceDecoder(NettyResponseListener<CollectorBean> responseListener) {
        super(responseListener);
    }

    @Override
    protected CollectorBean parseToJavaBean(String response) throws OfflineReqErrorException {
        return AtParseUtils.parseScanDeviceOnceBean(response);
    }
}
