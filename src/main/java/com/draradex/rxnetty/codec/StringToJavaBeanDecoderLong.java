package com.draradex.rxnetty.codec;

import com.draradex.rxnetty.responselistener.NettyResponseListener;

import org.jboss.netty.channel.Channel;

/**
 * For requests that several devices may answer: a reply that does not parse is dropped and the
 * decoder keeps listening until one parses or the idle handler times out.
 */
public abstract class StringToJavaBeanDecoderLong<T> extends StringToJavaBeanDecoder<T> {

    public StringToJavaBeanDecoderLong(NettyResponseListener<T> responseListener) {
        super(responseListener);
    }

    /**
     * Leaves the channel open and tells no one, so the next reply gets its turn; only a timeout
     * ends a run of bad replies.
     */
    @Override
    protected void onParseFailed(Channel channel, Exception e) {
    }
}
