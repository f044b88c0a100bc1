package com.draradex.localmode.invt.model.socket;

import android.os.AsyncTask;
import android.util.Log;

import com.draradex.localmode.invt.util.HexadecimalUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One request per task: connects to the fixed address, sends a hex-encoded frame, reads the reply
 * as hex and closes everything before returning.
 */
public final class SocketTask extends AsyncTask<String, String, String>{

    private static final int PORT = 8899;
    private static final int TIME_OUT = 5 * 1000;

    private TaskCallback callback;
    private Socket socket;
    private OutputStream outputStream;
    private InputStream inputStream;

    public SocketTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Stays null when connecting, writing or reading throws, which onPostExecute reports as a
        // failure.
        String result = null;
        try {
            connect();
            Log.i("发送：", strings[0]);
            write(strings[0]);
            result = read();
            Log.i("应答：", result);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Streams close before the socket, and each release skips a null field, so a failed
            // connect still cleans up.
            releaseWrite();
            releaseRead();
            releaseSocket();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if(callback == null) return;

        if(TextUtil.isEmpty(result)) {
            callback.requestFail();
            return;
        }

        // The reply is hex text, so two characters make one byte in the array handed to the
        // callback.
        String[] resultArray = TextUtil.split(result, 2);

        if(TextUtil.isEmpty(resultArray))
            callback.requestFail();
        else
            callback.requestSuccess(resultArray);
    }

    private void connect() throws IOException {
        socket = new Socket();
        InetSocketAddress address = new InetSocketAddress(System.getProperty("logger.host", "10.10.100.254"), PORT);
        socket.connect(address, TIME_OUT);
        socket.setSoTimeout(TIME_OUT);
    }

    private void write(String msg) throws IOException {
        byte[] byteArray = HexadecimalUtil.hexadecimalToBytes(msg);
        // If the message cannot be converted, nothing is sent, yet read still waits for a reply.
        if(byteArray == null) return;
        outputStream = socket.getOutputStream();
        outputStream.write(byteArray);
        outputStream.flush();
    }

    private String read() throws IOException {
        inputStream = socket.getInputStream();
        byte[] byteArray = new byte[1];

        StringBuilder builder = new StringBuilder();

        // Reads one byte at a time and stops once no more bytes are available without blocking and
        // the V5 frame is whole, so the rest of a reply that arrives in pieces is waited for (up
        // to TIME_OUT); any other reply ends at the first gap.
        while (inputStream.read(byteArray) != -1) {
            String msg = HexadecimalUtil.bytesToHexadecimal(byteArray);
            builder.append(msg);
            if(inputStream.available() <= 0 && isWhole(builder)) break;
        }

        // The builder holds only hex digits, so trim changes nothing here; an empty reply gives ""
        // and fails in onPostExecute.
        return new String(builder).trim();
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

    private void releaseWrite() {
        if(outputStream == null) return;
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseRead() {
        if(inputStream == null) return;
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseSocket() {
        if(socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
