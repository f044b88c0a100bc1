/*
 * Tests the shared UdpManager by binding a DatagramSocket on a free loopback port to act as the
 * remote peer. The manager sends a command, expect reads it there and returns the sender's
 * address, and answer sends replies back to that address. Results reach the test through a
 * blocking queue that the listener fills from the Netty thread with either the decoded value or
 * the exception, and every wait is bounded to a few seconds. The tests cover echo skipping, parse
 * failure, keyed matching and the idle timeout.
 */
package com.draradex.rxnetty;

import com.draradex.rxnetty.codec.StringToJavaBeanDecoder;
import com.draradex.rxnetty.codec.StringToJavaBeanDecoderLong;
import com.draradex.rxnetty.responselistener.NettyResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * UdpManager against a UDP peer on loopback that plays the logger's Wi-Fi module.
 */
public class UdpManagerTest {
    /**
     * One manager serves both tests and all their requests; only the peer socket is made fresh for
     * each test.
     */
    private static final UdpManager UDP_MANAGER = new UdpManager();

    private DatagramSocket peer;
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    /**
     * The callbacks run on the Netty thread, so results go through a thread-safe queue that the
     * test polls with a timeout.
     */
    private final NettyResponseListener<String> listener = new NettyResponseListener<String>() {
        @Override
        public void onSuccessNettyThread(String data) {
            results.add(data);
        }

        @Override
        public void onExceptionNettyThread(Throwable throwable) {
            results.add(throwable);
        }
    };

    @Before
    public void startPeer() throws Exception {
        // Port 0 lets the system pick a free port, and the 5 s receive timeout makes expect fail
        // rather than hang if no command arrives.
        peer = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        peer.setSoTimeout(5000);
    }

    @After
    public void stopPeer() {
        peer.close();
    }

    @Test
    public void scanReplyIsDecodedAndItsOwnEchoIgnored() throws Exception {
        // The decoder keeps the second comma-separated field of a reply; the last argument is
        // expireSec.
        UDP_MANAGER.sendCommand("127.0.0.1", peer.getLocalPort(), "HF-A11ASSISTHREAD", new StringToJavaBeanDecoder<String>(listener) {
            @Override
            protected String parseToJavaBean(String response) {
                return response.split(",")[1];
            }
        }, 5);
        SocketAddress sender = expect("HF-A11ASSISTHREAD");
        // a broadcast comes back to the sender too: the first packet is the command itself
        answer(sender, "HF-A11ASSISTHREAD");
        // The second field of this reply is ACCF23000001, the value expected below.
        answer(sender, "127.0.0.1,ACCF23000001,HF-LPB100");
        assertEquals("ACCF23000001", results.poll(5, TimeUnit.SECONDS));

        // a reply that does not parse ends the request with an error
        UDP_MANAGER.sendCommand("127.0.0.1", peer.getLocalPort(), "AT+WANN", new StringToJavaBeanDecoder<String>(listener) {
            @Override
            protected String parseToJavaBean(String response) throws Exception {
                if (!response.startsWith("+ok")) {
                    throw new Exception(response);
                }
                return response;
            }
        }, 5);
        answer(expect("AT+WANN"), "+ERR=-2");
        Object error = results.poll(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(error), error instanceof Exception);
        assertEquals("+ERR=-2", ((Exception) error).getMessage());
    }

    @Test
    public void keyedRequestWaitsForItsReplyOrTimesOut() throws Exception {
        // The extra last argument is a key, and only a reply matching it ends the request.
        UDP_MANAGER.sendCommand("127.0.0.1", peer.getLocalPort(), "AT+WSMAC", new StringToJavaBeanDecoderLong<String>(listener) {
            @Override
            protected String parseToJavaBean(String response) {
                return response;
            }
        }, 5, "ACCF23000002");
        SocketAddress sender = expect("AT+WSMAC");
        // This reply carries another MAC and is skipped, so the first result polled is the one
        // with the key.
        answer(sender, "+ok=ACCF23000009");
        answer(sender, "+ok=ACCF23000002");
        assertEquals("+ok=ACCF23000002", results.poll(5, TimeUnit.SECONDS));

        // no answer: the idle handler reports a timeout after expireSec
        UDP_MANAGER.sendCommand("127.0.0.1", peer.getLocalPort(), "AT+Z", new StringToJavaBeanDecoder<String>(listener) {
            @Override
            protected String parseToJavaBean(String response) {
                return response;
            }
        }, 1);
        expect("AT+Z");
        assertTrue(results.poll(5, TimeUnit.SECONDS) instanceof SocketTimeoutException);
        // No second result follows, so the timeout is reported only once.
        assertEquals(null, results.poll(1, TimeUnit.SECONDS));
    }

    private SocketAddress expect(String command) throws Exception {
        // The text is compared as UTF-8 over the received length only, not the whole 512-byte
        // buffer.
        DatagramPacket packet = new DatagramPacket(new byte[512], 512);
        peer.receive(packet);
        assertEquals(command, new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
        // The sender's address is the manager's socket, and answer sends replies back to it.
        return packet.getSocketAddress();
    }

    private void answer(SocketAddress to, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        peer.send(new DatagramPacket(bytes, bytes.length, to));
    }
}
