package standin.logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in for the data logger (see {@link Logger}): the logger's plain-text AT port
 * on UDP 48899. The scan texts WIFIKIT-214028-READ and HF-A11ASSISTHREAD answer
 * {@code ip,mac,model}; an AT command answers as on TCP followed by a blank line. Plugged in with
 * {@code new UdpAt(logger, station).start()}.
 */
public class UdpAt {

    public static final int PORT = 48899;

    private final Logger logger;
    private final Station station;

    public UdpAt(Logger logger, Station station) {
        this.logger = logger;
        this.station = station;
    }

    public UdpAt start() throws IOException {
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(logger.host), PORT));
        logger.open.add(socket);
        Logger.thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    String text = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8).trim();
                    logger.received.add(text);
                    String reply = "WIFIKIT-214028-READ".equals(text) || "HF-A11ASSISTHREAD".equals(text)
                            ? logger.host + "," + station.mac + ",HF-LPB100" : logger.at(text) + "\r\n\r\n";
                    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                }
            } catch (IOException stopped) {
                // the logger stopped
            }
        });
        return this;
    }
}
