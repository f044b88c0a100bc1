package com.draradex.rxnetty.codec;

import com.draradex.rxnetty.responselistener.NettyResponseListener;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.handler.codec.oneone.OneToOneDecoder;

import java.nio.charset.Charset;

/**
 * Turns the first reply into a bean and hands it to the listener; a reply that does not parse,
 * or a timeout, goes to the listener as an exception. The channel is closed after either.
 */
public abstract class StringToJavaBeanDecoder<T> extends OneToOneDecoder {

    protected final NettyResponseListener<T> responseListener;

    public StringToJavaBeanDecoder(NettyResponseListener<T> responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Throw for a reply that is not the expected bean; onParseFailed then decides whether the
     * request ends.
     */
    protected abstract T parseToJavaBean(String response) throws Exception;

    @Override
    protected Object decode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
        // Anything that is not a buffer passes through untouched.
        if (!(msg instanceof ChannelBuffer)) {
            return msg;
        }
        String response = ((ChannelBuffer) msg).toString(Charset.defaultCharset());
        T bean;
        try {
            bean = parseToJavaBean(response);
        } catch (Exception e) {
            onParseFailed(channel, e);
            // Returning null stops this message here.
            return null;
        }
        // The channel is closed before the listener is told, so the request is already over when
        // the bean arrives.
        channel.close();
        responseListener.onSuccessNettyThread(bean);
        return bean;
    }

    /**
     * A reply that does not parse ends the request.
     */
    protected void onParseFailed(Channel channel, Exception e) {
        channel.close();
        responseListener.onExceptionNettyThread(e);
    }

    @Override
    public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent evt) throws Exception {
        // Exceptions, including the idle handler's timeout, end the request here and are not
        // passed further up.
        if (evt instanceof ExceptionEvent) {
            ctx.getChannel().close();
            responseListener.onExceptionNettyThread(((ExceptionEvent) evt).getCause());
            return;
        }
        super.handleUpstream(ctx, evt);
    }
}
