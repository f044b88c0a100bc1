package com.espressif.iot.esptouch;

import android.content.Context;

import com.espressif.iot.esptouch.util.ByteUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EspTouch's task (the vendor library is not served by any registry). Instead of
 * encoding the credentials into packet lengths on the air, it gives them to the data logger in
 * the logger's own plain-text AT commands on UDP 48899 (at the address of the setting
 * logger.host, default 10.10.100.254), then asks the logger for its station address until the
 * logger has joined the router or the time is up. A logger that joined answers with its IP and
 * MAC, which become the result.
 */
public class EsptouchTask implements IEsptouchTask {

    private static final int PORT = 48899;
    private static final int TIMEOUT_MILLIS = 60 * 1000;
    private static final int POLL_MILLIS = 500;

    private final String ssid;
    private final byte[] bssid;
    private final String password;
    private volatile boolean interrupted;
    private volatile DatagramSocket socket;
    private IEsptouchListener listener;

    /**
     * The router's BSSID is kept but never sent, unlike EspTouch, which encodes it with the
     * credentials.
     */
    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        this.ssid = ByteUtil.getStringByBytes(apSsid);
        this.bssid = apBssid;
        this.password = ByteUtil.getStringByBytes(apPassword);
    }

    @Override
    public void setPackageBroadcast(boolean broadcast) {
        // Broadcast or multicast only changes how the real library sends; the plain exchange here
        // is the same either way.
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        List<IEsptouchResult> results = new ArrayList<>();
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        try (DatagramSocket datagramSocket = new DatagramSocket()) {
            socket = datagramSocket;
            InetAddress logger = InetAddress.getByName(System.getProperty("logger.host", "10.10.100.254"));
            String pwd = password == null || password.isEmpty() ? "" : password;
            ask(datagramSocket, logger, pwd.isEmpty() ? "AT+YWFPW=0," + ssid + ",none" : "AT+YWFPW=1," + ssid + "," + pwd);
            while (!interrupted && System.currentTimeMillis() < end) {
                String[] station = answer(ask(datagramSocket, logger, "AT+WANN")).split(",");
                if (station.length >= 4 && !"0.0.0.0".equals(station[1])) {
                    String mac = answer(ask(datagramSocket, logger, "AT+WSMAC"));
                    EsptouchResult result = new EsptouchResult(true, false, mac, station[1]);
                    results.add(result);
                    if (listener != null) {
                        listener.onEsptouchResultAdded(result);
                    }
                    if (results.size() >= expectTaskResultCount) {
                        return results;
                    }
                }
                Thread.sleep(POLL_MILLIS);
            }
        } catch (IOException | InterruptedException e) {
            // interrupted, or the logger did not answer
        } finally {
            socket = null;
        }
        if (results.isEmpty()) {
            results.add(new EsptouchResult(false, interrupted, null, null));
        }
        return results;
    }

    @Override
    public void interrupt() {
        interrupted = true;
        DatagramSocket datagramSocket = socket;
        if (datagramSocket != null) {
            datagramSocket.close();
        }
    }

    private static String ask(DatagramSocket socket, InetAddress logger, String command) throws IOException {
        byte[] bytes = (command + "\r").getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(bytes, bytes.length, logger, PORT));
        byte[] buffer = new byte[512];
        DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
        socket.setSoTimeout(2000);
        try {
            socket.receive(reply);
        } catch (SocketTimeoutException e) {
            return "";
        }
        return new String(buffer, 0, reply.getLength(), StandardCharsets.UTF_8);
    }

    private static String answer(String reply) {
        return reply.replace("+ok=", "").trim();
    }

    private static class EsptouchResult implements IEsptouchResult {
        private final boolean suc;
        private final boolean cancelled;
        private final String bssid;
        private final String inetAddress;

        EsptouchResult(boolean suc, boolean cancelled, String bssid, String inetAddress) {
            this.suc = suc;
            this.cancelled = cancelled;
            this.bssid = bssid;
            this.inetAddress = inetAddress;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public String getInetAddress() {
            return inetAddress;
        }
    }
}
