package com.draradex.rxnetty;

import com.draradex.rxnetty.handler.UdpIdleStateHandler;
import com.draradex.rxnetty.handler.UdpIdleStateWithKeyHandler;

import org.jboss.netty.bootstrap.ConnectionlessBootstrap;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.DatagramChannelFactory;
import org.jboss.netty.channel.socket.nio.NioDatagramChannelFactory;
import org.jboss.netty.handler.codec.oneone.OneToOneDecoder;
import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timer;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Sends one text command per UDP channel (Netty 3) and hands the reply to the decoder. The
 * pipeline is "udpIdleStateHandler", which drops echoes (or replies without the tag) and reports
 * a SocketTimeoutException after expireSec seconds without a reply, then "decoder". The channel is
 * closed when the decoder is done, or right after sending when there is no decoder.
 */
public class UdpManager {

    /**
     * Every request shares one factory and one timer, and each send binds its own channel on them.
     */
    private final DatagramChannelFactory channelFactory =
            new NioDatagramChannelFactory(Executors.newCachedThreadPool());
    /**
     * Drives the read timeouts of every idle handler this manager creates.
     */
    private final Timer timer = new HashedWheelTimer();

    public void sendCommand(String ip, int port, String msg, OneToOneDecoder decoder, int expireSec) {
        sendCommand(ip, port, msg, decoder, expireSec, null);
    }

    /**
     * With a tag, only replies containing it reach the decoder.
     */
    public void sendCommand(String ip, int port, String msg, OneToOneDecoder decoder, int expireSec, String tag) {
        ConnectionlessBootstrap bootstrap = new ConnectionlessBootstrap(channelFactory);
        ChannelPipeline pipeline = Channels.pipeline();
        // Without a decoder the send is fire-and-forget, so there is no idle handler and no reply
        // is read.
        if (decoder != null) {
            // The idle handler sits ahead of the decoder, so dropped replies never reach it and
            // the timeout arrives there as an exception event.
            pipeline.addLast("udpIdleStateHandler", tag == null
                    ? new UdpIdleStateHandler(timer, expireSec, 0, 0, TimeUnit.SECONDS)
                    : new UdpIdleStateWithKeyHandler(timer, expireSec, 0, 0, TimeUnit.SECONDS, tag));
            pipeline.addLast("decoder", decoder);
        }
        bootstrap.setPipeline(pipeline);
        // Lets the address be a broadcast address, so one command can reach several devices.
        bootstrap.setOption("broadcast", true);
        // Port 0 takes any free local port, so concurrent requests each get their own.
        Channel channel = bootstrap.bind(new InetSocketAddress(0));
        // Sent in the platform default charset, the same one the decoder reads replies with.
        ChannelFuture future = channel.write(ChannelBuffers.copiedBuffer(msg, Charset.defaultCharset()),
                new InetSocketAddress(ip, port));
        if (decoder == null) {
            // The listener closes the channel only after the write completes, so the datagram goes
            // out first.
            future.addListener(ChannelFutureListener.CLOSE);
        }
    }
}
