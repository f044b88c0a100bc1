package com.draradex.local.syw.base.model.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.draradex.local.syw.base.util.HexConversionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Sends one hex-encoded request to a fixed TCP endpoint and reports the hex reply to the callback
 * on the main thread; a null result means failure.
 */
public final class SocketTask extends AsyncTask<String, String, String> {
    private static final String IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    private static final int TIME_OUT = 1000 * 5;

    private TaskCallback callback;
    private String requestCommand;
    private Socket socket;

    public SocketTask(TaskCallback callback, String requestCommand) {
        this.callback = callback;
        this.requestCommand = requestCommand;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            connect();
            write();
            // close() in finally runs after read() has built its result, so the socket is closed
            // on every path.
            return read();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close();
        }
        // Reached only after an IOException; onPostExecute treats null the same as an empty reply
        // and calls failed().
        return null;
    }

    private void connect() throws IOException {
        socket = new Socket();
        SocketAddress socketAddress = new InetSocketAddress(IP, PORT);
        // Without the timeout a connect to an unreachable host could block this background thread
        // far longer than five seconds.
        socket.connect(socketAddress, TIME_OUT);
    }

    private void write() throws IOException {
        OutputStream os = socket.getOutputStream();
        os.write(HexConversionUtils.hexToBytes(requestCommand));
        os.flush();
    }

    private String read() throws IOException {
        socket.setSoTimeout(TIME_OUT);
        InputStream is = socket.getInputStream();
        byte[] buff = new byte[1];
        StringBuilder sb = new StringBuilder();
        // Reads one byte at a time and stops once nothing more is buffered and the V5 frame is
        // whole, so the rest of a reply that arrives in several packets is waited for (up to
        // TIME_OUT); any other reply ends at the first gap.
        while (is.read(buff) != -1) {
            sb.append(HexConversionUtils.bytesToHex(buff));
            if (is.available() <= 0 && isWhole(sb)) {
                break;
            }
        }
        // bytesToHex adds no spaces, so this replace changes nothing for replies built here.
        return sb.toString().replaceAll(" ", "");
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
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(response)) {
            callback.failed();
        } else {
            callback.success(response);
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

    public interface TaskCallback {
        void success(String responseCommand);

        void failed();
    }
}
