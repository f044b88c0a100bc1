package com.draradex.local.afore.single.base.model.task;

import android.text.TextUtils;

import com.draradex.local.afore.single.base.util.HexConversionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Performs the same request and response exchange as SocketTask, but on ThreadTask's HandlerThread
 * instead of AsyncTask; it reuses SocketTask.TaskCallback.
 */
public class SocketThreadTask extends ThreadTask<String,String,String> {

    private static final String IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    private static final int TIME_OUT = 10000;

    private SocketTask.TaskCallback callback;
    private Socket socket;
    private String requestCommand;

    public SocketThreadTask(SocketTask.TaskCallback callback, String requestCommand) {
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
        // One byte is read per call so that available() is checked after every byte.
        byte[] readBuf = new byte[1];
        StringBuilder builder = new StringBuilder();
        while (inputStream.read(readBuf) != -1) {
            builder.append(HexConversionUtils.bytesToHex(readBuf));
            // The loop ends once nothing is buffered and the V5 frame is whole, so later bytes of
            // a frame are waited for (up to TIME_OUT); any other response ends at the first gap.
            if (inputStream.available() <= 0 && isWhole(builder)) {
                break;
            }
        }
        String response = builder.toString();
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
        // Treats both a null result and an empty response as failure.
        if (TextUtils.isEmpty(s)) {
            callback.failed();
        } else {
            callback.success(s);
        }
    }

    private void close() {
        // Null when socket creation failed before connect.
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
