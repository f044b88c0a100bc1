/*
 * Checks a scan reply against one MAC through AtParseUtils.parseVerifyScan, so a reply whose
 * second comma field differs from expectedRet surfaces as OfflineReqErrorException instead of a
 * bean.
 */
package com.draradex.configlib.socket.api.netty.codec;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.configlib.socket.api.netty.retbean.BaseRetBean;
import com.draradex.rxnetty.codec.StringToJavaBeanDecoderLong;
import com.draradex.rxnetty.responselistener.NettyResponseListener;

/**
 * 验证收集器的Decoder（根据MAC地址）
 */
public class VerifyScanDecoder extends StringToJavaBeanDecoderLong<BaseRetBean> {

    /**
     * The MAC that the reply must match exactly, including case.
     */
    private String expectedRet;

    public VerifyScanDecoder(NettyResponseListener<BaseRetBean> responseListener,
                       String expectedRet) {
        super(responseListener);
        this.expectedRet = expectedRet;
    }

    @Override
    protected BaseRetBean parseToJavaBean(String response) throws OfflineReqErrorException {
        return AtParseUtils.parseVerifyScan(response, expectedRet);
    }
}
