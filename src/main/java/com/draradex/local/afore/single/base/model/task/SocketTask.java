package com.draradex.local.afore.single.base.model.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.draradex.local.afore.single.base.util.HexConversionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one hex-encoded request to the device at a fixed address and port on a background thread,
 * then reports the hex response through the callback on the main thread.
 */
public final class SocketTask extends AsyncTask<String,String,String> {

    private static final String IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    private static final int TIME_OUT = 10000;

    private TaskCallback callback;
    private Socket socket;
    private String requestCommand;

    public SocketTask(TaskCallback callback, String requestCommand) {
        this.callback = callback;
        this.requestCommand = requestCommand;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // 连接
            connect();
            // 写
            write();
            // 读
            return read();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // 关闭
            close();
        }
    }

    private void connect() throws IOException {
        socket = new Socket();
        InetSocketAddress address = new InetSocketAddress(IP, PORT);
        socket.connect(address, TIME_OUT);
        socket.setSoTimeout(TIME_OUT);
    }

    private void write() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(HexConversionUtils.hexToBytes(requestCommand));
        outputStream.flush();
    }

    private String read() throws IOException {
        InputStream inputStream = socket.getInputStream();
        // The response is read one byte at a time so the loop can stop once the frame is whole and
        // no more bytes are buffered.
        byte[] readBuf = new byte[1];
        StringBuilder builder = new StringBuilder();
        while (inputStream.read(readBuf) != -1) {
            builder.append(HexConversionUtils.bytesToHex(readBuf));
            // A V5 frame still in transit when the buffer drains is waited for (up to TIME_OUT);
            // a response that is no such frame ends when available() reports zero.
            if (inputStream.available() <= 0 && isWhole(builder)) {
                break;
            }
        }
        String response = builder.toString();
        // Spaces are removed so the result is a continuous hex string.
        return response.replaceAll(" ", "");
    }

    /**
     * Whether the hex read so far is a whole response: a V5 frame (A5, then its length low byte
     * first; length + 13 bytes in all) once all its bytes are in, any other response at once.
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
        // Both null (an I/O error) and an empty response count as failure.
        if (TextUtils.isEmpty(s)) {
            callback.failed();
        } else {
            callback.success(s);
        }
    }

    private void close() {
        // socket stays null if the Socket constructor threw, so there is nothing to close.
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调接口
     */
    public interface TaskCallback {

        void failed();

        void success(String response);
    }
}
