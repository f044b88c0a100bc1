package com.draradex.localmode.deye_5411_full.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One request per task: connects, sends the bytes, reads one reply as a hex string and closes the
 * socket whatever happens.
 */
public final class SocketTask extends AsyncTask<String, String, String> {

    private static final String IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    /**
     * Used as both the connect timeout and the read timeout in milliseconds.
     */
    private static final int TIME_OUT = 5000;

    private byte[] bytes;
    private TaskCallback callback;
    private Socket socket;

    public SocketTask(byte[] bytes, TaskCallback callback) {
        this.bytes = bytes;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            connect();

            write();

            // Any IOException yields null, which onPostExecute reports as fail; close still runs
            // in finally.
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
        InetSocketAddress socketAddress = new InetSocketAddress(IP, PORT);
        socket.connect(socketAddress, TIME_OUT);
        socket.setSoTimeout(TIME_OUT);
    }

    private void write() throws IOException {
        OutputStream os = socket.getOutputStream();
        os.write(bytes);
        os.flush();
    }

    private String read() throws IOException {
        InputStream inputStream = socket.getInputStream();
        byte[] buffer = new byte[1];

        StringBuilder builder = new StringBuilder();

        // Read byte by byte until no more data is immediately available and the frame is whole
        while (inputStream.read(buffer) != -1) {
            builder.append(HexConversionUtils.bytesToHex(buffer));

            // The rest of a V5 frame arriving in several packets is waited for (up to TIME_OUT);
            // any other reply ends as soon as no bytes are buffered.
            if (inputStream.available() <= 0 && isWhole(builder)) {
                break;
            }
        }

        // Drops spaces the hex conversion may insert, leaving a compact hex string.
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

        // Both null and empty replies count as failure.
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
