package com.draradex.localmode.fsy.task;

import android.os.AsyncTask;

import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Performs one request-reply exchange per instance. The result is a hex string, or null if any
 * step throws an IOException.
 */
public final class SocketTask extends AsyncTask<String, String, String> {

    private static final String IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    private static final int TIME_OUT = 5 * 1000;

    private Socket socket;
    private byte[] bytes;
    private TaskCallback callback;

    public SocketTask(byte[] bytes, TaskCallback taskCallback) {
        this.bytes = bytes;
        callback = taskCallback;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            connect();
            write();
            return read();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the socket is closed before onPostExecute
            // receives the result.
            close();
        }
        return null;
    }

    private void connect() throws IOException {
        socket = new Socket();
        socket.setSoTimeout(TIME_OUT);
        InetSocketAddress remoteAddr = new InetSocketAddress(IP, PORT);
        socket.connect(remoteAddr, TIME_OUT);
    }

    private void write() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(bytes);
        outputStream.flush();
    }

    private String read() throws IOException {
        InputStream inputStream = socket.getInputStream();
        // Reads one byte at a time so each byte becomes its own hex pair. For example, bytes 0x01
        // and 0xA3 give "01A3".
        byte[] tempByte = new byte[1];
        StringBuilder stringBuilder = new StringBuilder();
        while ((inputStream.read(tempByte) != -1)) {
            stringBuilder.append(NumericUtil.bytesToHex(tempByte));
            // Stops once no more bytes are buffered and the V5 frame is whole, so the rest of a
            // reply that arrives in several packets is waited for (up to TIME_OUT); any other
            // reply ends at the first gap. The loop does not wait for the peer to close.
            if (inputStream.available() <= 0 && isWhole(stringBuilder)) {
                break;
            }
        }
        // Removes any spaces that bytesToHex puts in, leaving an unbroken run of hex digits.
        return stringBuilder.toString().replaceAll(" ", "");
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
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (callback == null) {
            return;
        }
        // A null result from a failed exchange and an empty reply are both reported as failure.
        if (TextUtil.isEmpty(result)) {
            callback.fail();
        } else {
            callback.success(result);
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
