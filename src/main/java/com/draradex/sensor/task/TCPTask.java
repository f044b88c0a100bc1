package com.draradex.sensor.task;

import android.os.AsyncTask;

import com.draradex.sensor.presenter.base.ICallback;
import com.draradex.sensor.util.HexadecimalUtil;
import com.draradex.sensor.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * One-shot task: connects to the fixed address, sends one hex command and collects two reads.
 */
public class TCPTask extends AsyncTask<String, String, List<String>> {

    private ICallback<List<String>> mICallback;

    private boolean mConnected;

    private InputStream mInputStream;

    private OutputStream mOutputStream;

    private Socket mSocket;

    private static final int TIME_OUT = 5000;

    private static final String IP = System.getProperty("logger.host", "10.10.100.254");

    private static final int PORT = 8899;

    private boolean mEffective;

    private int mIndex;

    public TCPTask(ICallback<List<String>> callback) {
        mICallback = callback;
    }

    @Override
    protected List<String> doInBackground(String... command) {
        try {
            connect();
            // The command must be a hex string; write sends nothing if it does not convert to
            // bytes.
            write(command[0]);
            return read();
        } catch (IOException e) {
            e.printStackTrace();
            // A null result makes onPostExecute report failure.
            return null;
        } finally {
            // Streams and socket are closed on every path, including exceptions.
            releaseWrite();
            releaseRead();
            releaseSocket();
        }
    }

    @Override
    protected void onPostExecute(List<String> result) {
        super.onPostExecute(result);
        if (mICallback == null) {
            return;
        }

        // Both null and empty results count as failure; onComplete still runs after either branch.
        if (TextUtil.isEmpty(result)) {
            mICallback.onFail();
        } else {
            mICallback.onSuccess(result);
        }
        mICallback.onComplete();
    }

    private void connect() throws IOException {
        if (mConnected) {
            return;
        }

        // TcpSocket hands back a new Socket whenever the previous one was closed, which
        // releaseSocket always does.
        mSocket = TcpSocket.getInstance().getNewSocket();
        InetSocketAddress address = new InetSocketAddress(IP, PORT);
        mSocket.connect(address, TIME_OUT);
        // A read that gets no reply ends after TIME_OUT too, instead of blocking the task for good.
        mSocket.setSoTimeout(TIME_OUT);
        mConnected = mSocket.isConnected();
    }

    private void write(String command) throws IOException {
        byte[] bytes = HexadecimalUtil.hexadecimalToBytes(command);
        if (bytes == null) {
            return;
        }

        mOutputStream = mSocket.getOutputStream();
        mOutputStream.write(bytes);
        mOutputStream.flush();
    }

    private List<String> read() throws IOException {
        List<String> result = new ArrayList<>();
        // Exactly two chunks are read; mIndex is not reset, so this method yields nothing if
        // called again on the same task.
        while (mIndex < 2) {
            mInputStream = mSocket.getInputStream();
            byte[] bytes = new byte[1];
            StringBuilder builder = new StringBuilder();
            // Reads a byte at a time until nothing more is buffered and the V5 frame is whole, so
            // a chunk ends where the stream pauses after a whole frame (the rest of a frame is
            // waited for up to TIME_OUT); any other chunk ends wherever the stream pauses.
            while (mInputStream.read(bytes) != -1) {
                String str = HexadecimalUtil.bytesToHexadecimal(bytes);
                builder.append(str);
                if (mInputStream.available() <= 0 && isWhole(builder)) {
                    break;
                }
            }
            result.add(new String(builder).trim());
            mIndex++;
        }
        return result;
    }

    /**
     * Whether the hex read so far is a whole chunk: a V5 frame (A5, then its length low byte
     * first; length + 13 bytes in all) once all its bytes are in, any other chunk at once.
     */
    private static boolean isWhole(StringBuilder hex) {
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
            // Clearing mConnected lets a later connect open a new socket.
            mConnected = false;
        }
    }
}
