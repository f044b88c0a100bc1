package com.draradex.configlib.blelink.v1;

import android.content.Context;

import com.draradex.configlib.blelink.LinkedModule;
import com.draradex.configlib.blelink.LinkingError;
import com.draradex.configlib.blelink.LinkingProgress;
import com.draradex.configlib.blelink.OnLinkListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the HF BLE link SDK's linker (a vendor library no registry serves). The real one
 * writes the router's credentials to the logger over Bluetooth LE and then searches the LAN for
 * it. This one reaches the data logger in the logger's plain-text AT commands on UDP 48899 (at
 * the address of the setting logger.host, default 10.10.100.254): a logger that does not answer
 * is not found (BLE_NOT_FOUND); the credentials go as one AT+YWFPW (AT command mode) or as
 * AT+WSSSID and AT+WSKEY; then it asks for the logger's station address until the logger has
 * joined the router (onModuleLinked) or the period ends (onModuleLinkTimeOut). Each start() is a
 * run with its own flag and socket; stop() and destroy() end the current run, and a run reports
 * to the listener only while it is on.
 */
public class BleLinker {

    private static final int PORT = 48899;
    private static final int TIMEOUT_MILLIS = 60 * 1000;

    private static BleLinker instance;

    private boolean useAtCommand;
    private volatile OnLinkListener listener;
    private String sn;
    private String ssid;
    private String password;
    private String bleName;
    private int bleMtu;
    private volatile Run run;

    public static synchronized BleLinker getInstance(Context context) {
        if (instance == null) {
            instance = new BleLinker();
        }
        return instance;
    }

    public void init() {
        stop();
    }

    public void setUseAtCommand(boolean useAtCommand) {
        this.useAtCommand = useAtCommand;
    }

    public void setOnLinkListener(OnLinkListener listener) {
        this.listener = listener;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setBleMtu(int bleMtu) {
        this.bleMtu = bleMtu;
    }

    public void start() throws IOException {
        final InetAddress logger = InetAddress.getByName(System.getProperty("logger.host", "10.10.100.254"));
        final long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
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
                    progress(current, LinkingProgress.SCAN_BLE);
                    if (ask(datagramSocket, logger, "AT+WSMAC").isEmpty()) {
                        error(current, LinkingError.BLE_NOT_FOUND);
                        return;
                    }
                    progress(current, LinkingProgress.CONNECT_BLE);
                    progress(current, LinkingProgress.CONFIG_BLE);
                    String pwd = password == null ? "" : password;
                    String reply;
                    if (useAtCommand) {
                        reply = ask(datagramSocket, logger, pwd.isEmpty() ? "AT+YWFPW=0," + ssid + ",none" : "AT+YWFPW=1," + ssid + "," + pwd);
                    } else {
                        reply = ask(datagramSocket, logger, "AT+WSSSID=" + ssid);
                        if (reply.startsWith("+ok")) {
                            reply = ask(datagramSocket, logger, pwd.isEmpty() ? "AT+WSKEY=OPEN,NONE" : "AT+WSKEY=WPA2PSK,AES," + pwd);
                        }
                    }
                    if (!reply.startsWith("+ok")) {
                        error(current, LinkingError.CONFIG_BLE_FAILED);
                        return;
                    }
                    progress(current, LinkingProgress.FIND_DEVICE);
                    while (current.running && System.currentTimeMillis() < end) {
                        String[] station = ask(datagramSocket, logger, "AT+WANN").replace("+ok=", "").trim().split(",");
                        if (station.length >= 4 && !"0.0.0.0".equals(station[1])) {
                            String mac = ask(datagramSocket, logger, "AT+WSMAC").replace("+ok=", "").trim();
                            OnLinkListener l = listener;
                            if (current.running && l != null) {
                                l.onModuleLinked(new LinkedModule(station[1], mac, sn));
                                l.onFinished();
                            }
                            return;
                        }
                        Thread.sleep(500);
                    }
                    OnLinkListener l = listener;
                    if (current.running && l != null) {
                        l.onModuleLinkTimeOut();
                    }
                } catch (IOException | InterruptedException e) {
                    if (current.running) {
                        error(current, LinkingError.CONNECT_BLE_FAILED);
                    }
                }
            }
        }, "blelink stand-in");
        thread.setDaemon(true);
        thread.start();
    }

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

    public void destroy() {
        stop();
        listener = null;
    }

    private void progress(Run current, LinkingProgress progress) {
        OnLinkListener l = listener;
        if (current.running && l != null) {
            l.onProgress(progress);
        }
    }

    private void error(Run current, LinkingError error) {
        OnLinkListener l = listener;
        if (current.running && l != null) {
            l.onError(error);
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
        return new String(buffer, 0, reply.getLength(), StandardCharsets.UTF_8).trim();
    }

    /**
     * One start(): on until stopped, with the socket it asks the logger on.
     */
    private static class Run {
        private volatile boolean running = true;
        private volatile DatagramSocket socket;
    }
}
