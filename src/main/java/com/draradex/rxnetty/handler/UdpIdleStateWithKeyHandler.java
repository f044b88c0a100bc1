/*
 * Waits on a UDP channel for a datagram whose text contains a given key and fails the wait with a
 * SocketTimeoutException when reads go idle too long. Datagrams without the key are dropped and
 * the handler stays in place; the first one with the key removes the handler and is forwarded
 * upstream. On reader idle the exception is fired and the handler named udpIdleStateHandler is
 * removed.
 */
package com.draradex.rxnetty.handler;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.buffer.BigEndianHeapChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.Timer;

/**
 * 设备搜索udp包消息内容判断
 * 
 */
public class UdpIdleStateWithKeyHandler extends IdleStateHandler {
    private String key = null;
    
    public UdpIdleStateWithKeyHandler(Timer timer, long readerIdleTimeSeconds,
            long writerIdleTimeSeconds, long allIdleTimeSeconds,
            TimeUnit unit,String key){
        super(timer, readerIdleTimeSeconds, writerIdleTimeSeconds, allIdleTimeSeconds,
            unit);
        this.key = key;
    }
    
    /**
     * 读设备等待超时
     */
    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleState state,
        long lastActivityTimeMillis) throws Exception {
        if(state == IdleState.READER_IDLE) {
            Channels.fireExceptionCaught(ctx, new SocketTimeoutException());
            if (ctx.getChannel().getPipeline().get("udpIdleStateHandler") != null) {
                // Only a handler registered under this exact name is removed, and only on reader
                // idle.
                ctx.getChannel().getPipeline().remove("udpIdleStateHandler");
            }
        }
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        ChannelBuffer channelBuffer = (BigEndianHeapChannelBuffer)e.getMessage();
        String str = new String(channelBuffer.array());
        // key must not be null, since String.contains throws NullPointerException on a null
        // argument; the decoding uses the platform default charset.
        if (str.contains(key)) {
            ctx.getChannel().getPipeline().remove(this);
            super.messageReceived(ctx, e);
        }  
    }
}
