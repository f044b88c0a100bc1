/*
 * Implements the channel buffer response listener with both callbacks empty, so results and
 * failures are ignored.
 */
package com.draradex.rxnetty.responselistener;

import org.jboss.netty.buffer.ChannelBuffer;

public class ChannelBufferResponseListener implements NettyResponseListener<ChannelBuffer> {

    @Override
    public void onSuccessNettyThread(ChannelBuffer data) {

    }

    @Override
    public void onExceptionNettyThread(Throwable throwable) {

    }

}
