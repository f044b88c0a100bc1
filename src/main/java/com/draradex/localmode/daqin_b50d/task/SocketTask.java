package com.draradex.localmode.daqin_b50d.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.draradex.localmode.daqin_b50d.util.HexConversionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Describe：Socket通信任务
 */
public final class SocketTask extends AsyncTask<String, String, String> {
    /**
     * Each task opens a fresh connection to this fixed endpoint and closes it after one request
     * and reply.
     */
    private static final String IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    private static final int TIME_OUT = 5000;

    private Socket socket;
    private byte[] bytes;
    private TaskCallback callback;

    public SocketTask(byte[] bytes, TaskCallback callback) {
        this.bytes = bytes;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Any IOException yields null, which onPostExecute reports as fail(); the socket is closed
        // in every case.
        try {
            connect();
            write();
            return read();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close();
        }
    }

    private void connect() throws IOException {
        socket = new Socket();
        InetSocketAddress address = new InetSocketAddress(IP, PORT);
        // TIME_OUT is in milliseconds and applies to connecting and to each blocking read.
        socket.connect(address, TIME_OUT);
        socket.setSoTimeout(TIME_OUT);
    }

    private void write() throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(bytes);
        out.flush();
    }

    /**
     * Reads one byte at a time and stops once no more bytes are available and the V5 frame is
     * whole, so the rest of a reply split across packets is waited for (up to TIME_OUT); any other
     * reply ends at the first gap.
     */
    private String read() throws IOException {
        InputStream in = socket.getInputStream();
        byte[] b = new byte[1];
        StringBuilder builder = new StringBuilder();
        while (in.read(b) != -1) {
            String hex = HexConversionUtils.bytesToHex(b);
            builder.append(hex);
            if (in.available() <= 0 && isWhole(builder)) {
                break;
            }
        }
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
        if (callback == null) {
            return;
        }

        // Both null (an error) and an empty reply count as failure.
        if (TextUtils.isEmpty(s)) {
            callback.fail();
        } else {
            callback.success(s);
        }
    }

    private void close() {
        if (socket == null) {
            return;
        }

        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
