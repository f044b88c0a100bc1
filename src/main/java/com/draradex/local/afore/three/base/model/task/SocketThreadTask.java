package com.draradex.local.afore.three.base.model.task;

import android.text.TextUtils;

import com.draradex.local.afore.three.base.util.HexConversionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Same exchange as SocketTask, but run on ThreadTask's own HandlerThread and reusing
 * SocketTask.TaskCallback.
 */
public class SocketThreadTask extends ThreadTask<String, String, String> {

    private static final String IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int PORT = 8899;
    private static final int TIME_OUT = 10 * 1000;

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
        String result = null;
        try {
            // 1. 连接
            connect();
            // 2. 写
            write();
            // 3. 读
            result = read();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 4. close
            close();
        }
        return result;
    }

    private void connect() throws IOException {
        // step1：创建一个Socket对象，连接服务器的IP地址和端口号
        socket = new Socket();
        SocketAddress socketAddress = new InetSocketAddress(IP, PORT);
        // Connect and each blocking read wait at most TIME_OUT, 10 * 1000 = 10000 ms.
        socket.connect(socketAddress, TIME_OUT);
        socket.setSoTimeout(TIME_OUT);
    }

    /**
     * 发送
     */
    private void write() throws IOException {
        // step2：通过输出流写数据到服务器
        OutputStream os = socket.getOutputStream();
        // requestCommand is sent as the bytes of its hex text.
        os.write(HexConversionUtils.hexToBytes(requestCommand));
        os.flush();  //清空缓存
    }

    /**
     * 接收参数
     */
    private String read() throws IOException {
        // step3：解析服务器的回应
        InputStream is = socket.getInputStream();
        byte[] bytes = new byte[1];
        StringBuilder builder = new StringBuilder();
        // Reading ends at end of stream or once nothing more is buffered and the V5 frame is
        // whole (up to TIME_OUT is waited for its rest), whichever comes first; any other reply
        // ends at the first gap.
        while (is.read(bytes) != -1) {
            builder.append(HexConversionUtils.bytesToHex(bytes));
            if (is.available() <= 0 && isWhole(builder)) {
                break;
            }
        }
        // Returns the reply as hex without spaces, or an empty string if nothing was read.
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
        // Both an empty reply and a null result from a caught exception call failed().
        if (TextUtils.isEmpty(s)) {
            callback.failed();
        } else {
            callback.success(s);
        }
    }

    /**
     * Called from finally; skips when connect never created a socket.
     */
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
