/*
 * Runs one request and reply exchange over a plain TCP socket on a background thread and passes
 * the parsed reply to a TaskCallback. doInBackground connects, writes the hex-encoded SendCommand
 * and reads the reply back as a hex string. Its finally block closes the streams and socket, so
 * each task uses a fresh connection. onPostExecute checks the reply's byte count against a fixed
 * minimum for read or write commands, wraps it in a ReplyCommand with the matching frame type, and
 * calls onSuccess, or onFail with a status code.
 */
package com.draradex.sdrlocalmode.task;

import android.os.AsyncTask;
import android.util.Log;

import com.draradex.sdrlocalmode.constant.StatusConsts;
import com.draradex.sdrlocalmode.model.command.base.BaseModbusFrame;
import com.draradex.sdrlocalmode.model.command.reply.ReplyCommand;
import com.draradex.sdrlocalmode.model.command.reply.ReplyReadModbusFrame;
import com.draradex.sdrlocalmode.model.command.reply.ReplyWriteModbusFrame;
import com.draradex.sdrlocalmode.model.command.send.SendCommand;
import com.draradex.sdrlocalmode.presenter.base.TaskCallback;
import com.draradex.sdrlocalmode.util.HexadecimalUtil;
import com.draradex.sdrlocalmode.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TCPTask extends AsyncTask<String, String, String> {
    private static final int PORT = 8899;
    /**
     * The logger.host system property can override the host; it is read once, when the class
     * loads.
     */
    private static final String IP = System.getProperty("logger.host", "10.10.100.254");
    private static final int TIME_OUT = 5 * 1000;

    private Socket mSocket;
    /**
     * Keeps connect from reopening a live socket; releaseSocket clears it along with the socket.
     */
    private boolean mConnected;
    private TaskCallback mICallback;
    private OutputStream mOutputStream;
    private InputStream mInputStream;

    private SendCommand sendCommand;

    public TCPTask(SendCommand command, TaskCallback callback) {
        sendCommand = command;
        Log.i("----------发送", "----------");
        Log.i("完整指令：", command.toString());
        Log.i("数据域：", command.getDataFrame().toString());
        Log.i("业务域：", command.getDataFrame().getModbusFrame().toString());
        mICallback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            connect();
            write();
            // Any IOException, including a read timeout after some bytes arrived, returns null,
            // and onPostExecute reports that as StatusConsts.FAIL, so partial data is discarded.
            return read();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes output, input, then socket on every path, nulling each one so a second
            // release does nothing.
            releaseWrite();
            releaseRead();
            releaseSocket();
        }
    }

    @Override
    protected void onPostExecute(String received) {
        super.onPostExecute(received);
        if (mICallback == null) {
            return;
        }

        // 如果接收为空
        if (TextUtil.isEmpty(received)) {
            mICallback.onFail(StatusConsts.FAIL);
            return;
        }

        // 拆分字节
        Log.e("返回：", received);
        // Splits the hex text into 2-character pieces, one per byte, so array.length counts bytes.
        String[] array = TextUtil.split(received, 2);

        // 如果拆分后为空
        if (TextUtil.isEmpty(array)) {
            mICallback.onFail(StatusConsts.FAIL);
            return;
        }

        boolean isRead = sendCommand.getDataFrame().getModbusFrame().isRead();

        // The minimum reply is 34 bytes after a read command and 35 after a write; anything
        // shorter fails with StatusConsts.ABNORMAL_INSTRUCTION before any frame is parsed.
        int standardLength = isRead ? 34
                : 35;

        // 如果数据域长度不足
        if (array.length < standardLength) {
            mICallback.onFail(StatusConsts.ABNORMAL_INSTRUCTION);
            return;
        }

        // The frame type follows the command that was sent, not the reply bytes.
        BaseModbusFrame modbusFrame = isRead ? new ReplyReadModbusFrame(array)
                : new ReplyWriteModbusFrame(array);

        ReplyCommand command = new ReplyCommand(array, modbusFrame);

        Log.i("----------应答", "----------");
        Log.i("完整指令：", command.toString());
        Log.i("数据域：", command.getDataFrame().toString());
        Log.i("业务域：", command.getDataFrame().getModbusFrame().toString());

        mICallback.onSuccess(command);
    }

    private void connect() throws IOException {
        if (mConnected) {
            return;
        }
        mSocket = new Socket();
        InetSocketAddress remoteAddress = new InetSocketAddress(IP, PORT);
        mSocket.connect(remoteAddress, TIME_OUT);
        // Each blocking read throws SocketTimeoutException after TIME_OUT without data, which ends
        // the task with null.
        mSocket.setSoTimeout(TIME_OUT);
        mConnected = mSocket.isConnected();
    }

    private void write() throws IOException {
        byte[] bytes = HexadecimalUtil.hexadecimalToBytes(sendCommand.toString());
        // If encoding gives null, nothing is sent; read then ends after TIME_OUT and the task
        // fails with -1.
        if (bytes == null) {
            return;
        }
        mOutputStream = mSocket.getOutputStream();
        mOutputStream.write(bytes);
        mOutputStream.flush();
    }

    private String read() throws IOException {
        mInputStream = mSocket.getInputStream();
        // A one-byte buffer lets available() and isWhole be checked after every byte.
        byte[] bytes = new byte[1];
        StringBuilder builder = new StringBuilder();
        // Reads one byte at a time and stops once nothing more is buffered and the V5 frame is
        // whole, so the rest of a reply that arrives in separate TCP segments is waited for (up
        // to TIME_OUT); any other reply ends at the first gap.
        while (mInputStream.read(bytes) != -1) {
            builder.append(HexadecimalUtil.bytesToHexadecimal(bytes));
            if (mInputStream.available() <= 0 && isWhole(builder)) {
                break;
            }
        }
        String response = new String(builder);
        return response.trim();
    }

    /**
     * Whether the hex read so far is a whole reply: a V5 frame (A5, then its length low byte
     * first; length + 13 bytes in all) once all its bytes are in, any other reply at once.
     */
    private static boolean isWhole(StringBuilder hex) {
        // Example: "A50A00" gives a length of 0x000A = 10, so 23 bytes (46 hex characters) must
        // arrive. Below 6 characters the length is not known yet and reading goes on.
        if (!"A5".equalsIgnoreCase(hex.substring(0, 2))) {
            return true;
        }
        return hex.length() >= 6
                && hex.length() >= 2 * (13 + Integer.parseInt(hex.substring(4, 6) + hex.substring(2, 4), 16));
    }

    private void releaseWrite() {
        if (mOutputStream == null) {
            return;
        }
        try {
            mOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mOutputStream = null;
        }
    }

    private void releaseRead() {
        if (mInputStream == null) {
            return;
        }
        try {
            mInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mInputStream = null;
        }
    }

    private void releaseSocket() {
        if (mSocket == null) {
            return;
        }
        try {
            mSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mSocket = null;
            mConnected = false;
        }
    }
}
