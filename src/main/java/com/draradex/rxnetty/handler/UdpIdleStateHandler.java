/*
 * Waits for a reply on a UDP channel and turns reader inactivity into a SocketTimeoutException.
 * Each datagram is decoded to a string; one equal to either command string is swallowed and
 * waiting goes on, while any other makes the handler remove itself and forward the message. If
 * nothing arrives within the reader idle time, an exception is fired and the handler is removed.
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
public class UdpIdleStateHandler extends IdleStateHandler {
    
    public final String LPB_FIRST_COMMAND = "WIFIKIT-214028-READ";//LPB wifi模块第一个指令
    public final String A11_FIRST_COMMAND = "HF-A11ASSISTHREAD";//A11 wifi模块第一个指令
    
    public UdpIdleStateHandler(Timer timer, long readerIdleTimeSeconds,
            long writerIdleTimeSeconds, long allIdleTimeSeconds,
            TimeUnit unit)
    {
        super(timer, readerIdleTimeSeconds, writerIdleTimeSeconds, allIdleTimeSeconds,
            unit);
    }
    
    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        // The cast assumes each inbound message is a heap big-endian buffer; any other message
        // type throws ClassCastException here.
        ChannelBuffer channelBuffer = (BigEndianHeapChannelBuffer)e.getMessage();
        String str = new String(channelBuffer.array());
        //内容与第一个指令相同的消息忽略，继续等待
        if (!str.equals(A11_FIRST_COMMAND) && !str.equals(LPB_FIRST_COMMAND)) {
            ctx.getChannel().getPipeline().remove(this);
            super.messageReceived(ctx, e);
        }  
    }
    
    /**
     * 读设备等待超时
     */
    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleState state,
        long lastActivityTimeMillis) throws Exception {
        if(state == IdleState.READER_IDLE) {
            // Passing ctx starts the exception at the handler after this one, not at the head of
            // the pipeline.
            Channels.fireExceptionCaught(ctx, new SocketTimeoutException());
            // Removal is by name, so it only takes effect if this handler was added as
            // udpIdleStateHandler; writer and all-idle states are ignored.
            if (ctx.getChannel().getPipeline().get("udpIdleStateHandler") != null) {
                ctx.getChannel().getPipeline().remove("udpIdleStateHandler");
            }
            
        }
    }
}
