package com.draradex.localmode.dy.task;

import android.os.AsyncTask;

import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class SocketTask extends AsyncTask<String, String, String> {

    private static final int TIME_OUT = 5 * 1000;//超时

    private static final String IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;

    private Socket socket;
    private byte[] bytes;
    private TaskCallback callback;

    /**
     * The bytes are sent unchanged, and the callback may be null; onPostExecute then reports
     * nothing.
     */
    public SocketTask(final byte[] bytes, final TaskCallback callback) {
        this.bytes = bytes;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(final String... strings) {
        try {
            // Connect, write and read must run in this order on the same socket. Each step needs
            // the one before it.
            connect();
            write();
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
        final InetSocketAddress address = new InetSocketAddress(IP, PORT);
        // Both the connect and each read are bounded by TIME_OUT.
        socket.connect(address, TIME_OUT);
        socket.setSoTimeout(TIME_OUT);
    }

    private void write() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(bytes);
        outputStream.flush();
    }

    /**
     * Returns the reply as hex text with spaces removed, built one byte at a time.
     */
    private String read() throws IOException {
        final InputStream inputStream = socket.getInputStream();
        final byte[] temp = new byte[1];
        final StringBuilder builder = new StringBuilder();
        while (inputStream.read(temp) != -1) {
            final String hex = HexConversionUtil.bytesToHex(temp);
            builder.append(hex);
            // Stops once no more bytes are already buffered and the V5 frame is whole. The rest
            // of a reply that arrives in several pieces is waited for (up to TIME_OUT); any other
            // reply is returned up to the first gap.
            if (inputStream.available() <= 0 && isWhole(builder)) {
                break;
            }
        }
        return builder.toString().replaceAll(" ", "");
    }

    /**
     * Whether the hex read so far is a whole reply: a V5 frame (A5, then its length low byte
     * first; length + 13 bytes in all) once all its bytes are in, any other reply at once.
     */
    private static boolean isWhole(final StringBuilder hex) {
        if (!"A5".equalsIgnoreCase(hex.substring(0, 2))) {
            return true;
        }
        return hex.length() >= 6
                && hex.length() >= 2 * (13 + Integer.parseInt(hex.substring(4, 6) + hex.substring(2, 4), 16));
    }

    @Override
    protected void onPostExecute(final String s) {
        super.onPostExecute(s);
        if (callback == null) {
            return;
        }
        if (TextUtil.isEmpty(s)) {
            callback.fail();
        } else {
            callback.success(s);
        }
    }

    private void close() {
        // connect() may have thrown before the socket was created.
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
