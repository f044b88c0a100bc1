package com.draradex.localmode.deye_5406_wifi.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Sends one request to a fixed address and returns the reply as a hex string; one instance runs
 * once.
 */
public final class SocketTask extends AsyncTask<String, String, String> {

    private static final String IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    /**
     * Connect and read timeout in milliseconds.
     */
    private static final int TIME_OUT = 5000;

    private Socket socket;
    private byte[] bytes;
    private TaskCallback callback;

    public SocketTask(byte[] bytes, TaskCallback callback) {
        this.bytes = bytes;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            connect();
            write();
            // On any IOException the result is null, which onPostExecute reports as fail.
            return read();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return null;
    }

    private void connect() throws IOException {
        socket = new Socket();
        SocketAddress socketAddress = new InetSocketAddress(IP, PORT);
        socket.connect(socketAddress, TIME_OUT);
        socket.setSoTimeout(TIME_OUT);
    }

    private void write() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(bytes);
        outputStream.flush();
    }

    // Reads byte by byte as hex until no more data is immediately available and the V5 frame is
    // whole (its rest is waited for up to TIME_OUT); any other reply ends at the first gap
    private String read() throws IOException {
        InputStream inputStream = socket.getInputStream();
        byte[] bytes = new byte[1];

        StringBuilder builder = new StringBuilder();

        while (inputStream.read(bytes) != -1) {
            builder.append(HexConversionUtils.bytesToHex(bytes));

            if (inputStream.available() <= 0 && isWhole(builder)) {
                break;
            }
        }

        String hex = builder.toString();
        // Spaces from the hex conversion are removed, e.g. "01 03" becomes "0103".
        hex = hex.replaceAll(" ", "");
        return hex;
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
    protected void onPostExecute(String hex) {
        super.onPostExecute(hex);
        if (callback == null) {
            return;
        }

        // A null or empty reply both count as failure.
        if (TextUtils.isEmpty(hex)) {
            callback.fail();
        } else {
            callback.success(hex);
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
