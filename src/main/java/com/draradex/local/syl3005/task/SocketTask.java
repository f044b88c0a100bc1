package com.draradex.local.syl3005.task;

import android.os.AsyncTask;

import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Sends one request over TCP and returns the reply as a hex string, or null on an I/O error.
 */
public final class SocketTask extends AsyncTask<String, String, String> {
    public SocketTask(byte[] bytes, TaskCallback callback) {
        this.bytes = bytes;
        this.callback = callback;
    }

    private final static String IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    /**
     * Connect and read timeout in milliseconds.
     */
    private static final int TIME_OUT = 5000;
    private byte[] bytes;
    private Socket socket;
    private TaskCallback callback;

    @Override
    protected String doInBackground(String... strings) {
        try {
            connect();
            write();
            return read();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The socket is closed whether the exchange succeeded or failed.
            close();
        }
        return null;
    }

    private void connect() throws IOException {
        socket = new Socket();
        socket.setSoTimeout(TIME_OUT);
        SocketAddress address = new InetSocketAddress(IP, PORT);
        socket.connect(address, TIME_OUT);
    }

    private void write() throws IOException {
        OutputStream writer = socket.getOutputStream();
        writer.write(bytes);
        writer.flush();
    }

    private String read() throws IOException {
        InputStream reader = socket.getInputStream();
        // Reads one byte at a time and stops when available() reports nothing buffered and the V5
        // frame is whole, so the rest of a reply split across packets is waited for (up to
        // TIME_OUT); any other reply ends at the first gap.
        byte[] buffer = new byte[1];
        StringBuilder builder = new StringBuilder();
        while (reader.read(buffer) != -1) {
            builder.append(HexConversionUtil.bytesToHex(buffer));
            if (reader.available() <= 0 && isWhole(builder)) {
                // 暂无更多可读数据时结束读取
                break;
            }
        }
        // Spaces from the hex conversion are removed.
        return builder.toString().replaceAll(" ", "");
    }

    /**
     * Whether the hex read so far is a whole reply: a V5 frame (A5, then its length low byte
     * first; length + 13 bytes in all) once all its bytes are in, any other reply at once.
     */
    private static boolean isWhole(StringBuilder hex) {
        if (!"A5".equalsIgnoreCase(hex.substring(0, 2))) {
            return true;
        }
        return hex.length() >= 6
                && hex.length() >= 2 * (13 + Integer.parseInt(hex.substring(4, 6) + hex.substring(2, 4), 16));
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (callback == null) return;
        // A null or empty reply, including after an I/O error, is reported as fail.
        if (TextUtil.isEmpty(s)) {
            callback.fail();
        } else {
            callback.success(s);
        }
    }

    private void close() {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
