package com.draradex.local.invt8404.task;

import android.os.AsyncTask;

import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one request frame over TCP and returns the whole reply as a hex string with spaces
 * removed; null on any I/O error.
 */
public final class SocketTask extends AsyncTask<String, String, String> {

    private static final int TIME_OUT = 5000;

    private byte[] bytes;
    private TaskCallback callback;
    private Socket socket;

    /**
     * Fixed device address and port; every request opens a new connection to it.
     */
    private static final String IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;

    public SocketTask(byte[] bytes, TaskCallback callback) {
        this.bytes = bytes;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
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

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (callback == null) {
            return;
        }
        // A null or empty reply counts as failure, so an I/O error and a silent device look the
        // same to the callback.
        if (TextUtil.isEmpty(s)) {
            callback.fail();
        } else {
            callback.success(s);
        }
    }

    private void connect() throws IOException {
        socket = new Socket();
        InetSocketAddress remoteAddr = new InetSocketAddress(IP, PORT);
        socket.connect(remoteAddr, TIME_OUT);
        socket.setSoTimeout(TIME_OUT);
    }

    private void write() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(bytes);
        outputStream.flush();
    }

    private String read() throws IOException {
        byte[] bytes = new byte[1];
        StringBuilder builder = new StringBuilder();
        InputStream inputStream = socket.getInputStream();
        // Reads one byte at a time and stops once nothing more is buffered and the V5 frame is
        // whole, so the rest of a reply split across packets is waited for (up to TIME_OUT); any
        // other reply ends at the first gap.
        while (inputStream.read(bytes) != -1) {
            String replyStr = HexConversionUtil.bytesToHex(bytes);
            builder.append(replyStr);
            if (inputStream.available() <= 0 && isWhole(builder)) {
                break;
            }
        }
        // Spaces from the hex conversion are removed so the string holds only hex digits.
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
