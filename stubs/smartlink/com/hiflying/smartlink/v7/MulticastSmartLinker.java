package com.hiflying.smartlink.v7;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for HiFlying's multicast SmartLink (a vendor library no registry serves). Instead of
 * coding the credentials into multicast packets, it gives the SSID of the router the phone is on
 * and the password to the data logger in the logger's plain-text AT commands on UDP 48899 (at the
 * address of the setting logger.host, default 10.10.100.254), then asks for the logger's station
 * address until the logger has joined the router (onLinked) or the period ends (onTimeOut). Each
 * start() is a run with its own flag and socket; stop() ends the current run, and a run reports
 * to the listener only while it is on.
 */
public class MulticastSmartLinker implements ISmartLinker {

    private static final int PORT = 48899;

    private static MulticastSmartLinker instance;

    private int timeoutMillis = 60 * 1000;
    private volatile OnSmartLinkListener listener;
    private volatile Run run;

    public static synchronized MulticastSmartLinker getInstance() {
        if (instance == null) {
            instance = new MulticastSmartLinker();
        }
        return instance;
    }

    /**
     * How the real library mixes its packet kinds; the plain exchange here does not use it.
     */
    public void setMixType(int mixType) {
    }

    @Override
    public void setTimeoutPeriod(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Context context, String bssid, String password) throws Exception {
        WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replaceAll("^\"|\"$", "");
        final String command = password == null || password.isEmpty()
                ? "AT+YWFPW=0," + ssid + ",none" : "AT+YWFPW=1," + ssid + "," + password;
        final InetAddress logger = InetAddress.getByName(System.getProperty("logger.host", "10.10.100.254"));
        final long end = System.currentTimeMillis() + timeoutMillis;
        stop();
        final Run current = new Run();
        run = current;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (DatagramSocket datagramSocket = new DatagramSocket()) {
                    current.socket = datagramSocket;
                    if (!current.running) {
                        return;
                    }
                    ask(datagramSocket, logger, command);
                    while (current.running && System.currentTimeMillis() < end) {
                        String[] station = ask(datagramSocket, logger, "AT+WANN").replace("+ok=", "").trim().split(",");
                        if (station.length >= 4 && !"0.0.0.0".equals(station[1])) {
                            String mac = ask(datagramSocket, logger, "AT+WSMAC").replace("+ok=", "").trim();
                            OnSmartLinkListener l = listener;
                            if (current.running && l != null) {
                                l.onLinked(new SmartLinkedModule(mac, station[1]));
                                l.onCompleted();
                            }
                            return;
                        }
                        Thread.sleep(500);
                    }
                } catch (IOException | InterruptedException e) {
                    // stopped, or the logger did not answer
                }
                OnSmartLinkListener l = listener;
                if (current.running && l != null) {
                    l.onTimeOut();
                }
            }
        }, "smartlink stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void stop() {
        Run current = run;
        if (current == null) {
            return;
        }
        current.running = false;
        DatagramSocket datagramSocket = current.socket;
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

    /**
     * One start(): on until stopped, with the socket it asks the logger on.
     */
    private static class Run {
        private volatile boolean running = true;
        private volatile DatagramSocket socket;
    }
}
