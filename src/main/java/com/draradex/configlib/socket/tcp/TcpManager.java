/*
 * Sends hex-encoded commands over one shared TCP socket and hands each hex reply to a listener.
 * Every sendCommand overload ends in the six-argument one, which queues a task on a single-thread
 * executor, so commands run one at a time in the order they were sent. Each task connects if
 * needed, or reconnects when the target address differs, then writes the command bytes and reads
 * until the reply is whole. The socket, host, port and the isNeedReceive flag are shared state on
 * the one instance. release stops the executors and closes the socket, and the next sendCommand
 * recreates the command executor.
 */
package com.draradex.configlib.socket.tcp;

import android.text.TextUtils;

import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.utils.HexConversionUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能描述：Socket连接工具类
 */
public class TcpManager {
    private ExecutorService mExecutorService;//线程池
    private Socket mTcpSocket;
    /**
     * Cleared by release so that a read in progress stops after its next byte; each queued task
     * sets it again before it writes.
     */
    private boolean isNeedReceive = true;   //是否继续接收数据
    private TcpReceiveListener mReceiveListener;
    private boolean isWaitParse = false;
    private ExecutorService mReceiveExecutorService;//线程池
    private String mHost;
    private int mPort;

    private static TcpManager tcpManager;

    /**
     * Lazily created single instance, so every caller shares the same socket and executors.
     */
    public static TcpManager getInstance() {
        if (tcpManager == null) {
            tcpManager = new TcpManager();
        }
        return tcpManager;
    }

    /**
     * On a fresh instance, release(false) only clears the receive flag and listener; init then
     * creates both single-thread executors.
     */
    private TcpManager() {
        release(false);
        init();
    }

    /**
     * Only creates executors that are null, so repeated calls (newSocket runs it on every connect)
     * never replace a running executor.
     */
    private void init() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        if (mReceiveExecutorService == null) {
            mReceiveExecutorService = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * 功能描述:创建Socket对象
     */
    public void newSocket() {
        init();
        // An open socket is reused, even one not yet connected; only a missing or closed one is
        // replaced, because a closed Socket cannot be connected again.
        if (mTcpSocket == null || mTcpSocket.isClosed()) {
            DebugLogHelper.getInstance().insertSendLogItem("新建Socket对象");
            mTcpSocket = new Socket();
        }
    }

    public Socket getTcpSocket() {
        return mTcpSocket;
    }

    /**
     * 功能描述：发送命令值
     */
    public void sendCommand(final String command) {
        // Host comes from the system property "logger.host" or the fixed default, on port 8899,
        // with an 8-second read timeout and no listener.
        this.sendCommand(System.getProperty("logger.host", "10.10.100.254"), 8899, command, 8, null, false);
    }


    /**
     * 功能描述：发送命令值
     */
    public void sendCommand(final String command, TcpReceiveListener mReceiveListener) {
        this.sendCommand(System.getProperty("logger.host", "10.10.100.254"), 8899, command, 8, mReceiveListener, false);
    }


    /**
     * 功能描述：发送命令值
     */
    public void sendCommand(final String command, int timeout, TcpReceiveListener mReceiveListener) {
        this.sendCommand(System.getProperty("logger.host", "10.10.100.254"), 8899, command, timeout, mReceiveListener, false);
    }

    /**
     * 功能描述：发送命令值
     */
    public void sendCommand(String ip, int port, final String command, TcpReceiveListener mReceiveListener) {
        this.sendCommand(ip, port, command, 8, mReceiveListener, false);
    }

    public void sendCommand(String ip, int port, final String command, int timeout) {
        this.sendCommand(ip, port, command, timeout, null, false);
    }

    /**
     * 功能描述：发送命令值
     */
    public void sendCommand(String ip, int port, final String command, final int timeout, TcpReceiveListener mReceiveListener) {
        this.sendCommand(ip, port, command, timeout, mReceiveListener, false);
    }


    /**
     * All overloads end here. The listener and isWaitParse are stored on the shared instance, but
     * each queued task reports to the listener given with its own call.
     */
    public void sendCommand(final String ip, final int port, final String command, final int timeout,
                            TcpReceiveListener mReceiveListener, boolean isWaitParse) {
        this.mReceiveListener = mReceiveListener;
        final TcpReceiveListener listener = mReceiveListener;
        this.isWaitParse = isWaitParse;
        // Returns without queueing anything, so no callback fires, although the listener and flag
        // above are already stored.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(command)) {
            return;
        }
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Connection goes to the given ip and port; a socket open to another address is
                    // closed first.
                    mHost = ip;
                    mPort = port;
                    // Example: if the socket is open to the default host on port 8899 and this
                    // call targets port 8898, the addresses differ, so it is closed and connect
                    // opens a new one.
                    if (isConnected() && !new InetSocketAddress(ip, port).equals(mTcpSocket.getRemoteSocketAddress())) {
                        close();
                    }
                    if (!isConnected()) {
                        // connect does not rethrow. If it leaves an unconnected socket,
                        // getOutputStream in write throws a SocketException, which reaches the
                        // catch below. If it nulled the socket, write does nothing, read returns
                        // null and the listener gets onSuccess(null).
                        connect();
                    }
                    isNeedReceive = true;
                    byte[] data = HexConversionUtil.hexToBytes(command);
                    write(data);
                    // The timeout is given in seconds and converted here, so the default of 8
                    // becomes an 8000 ms socket read timeout.
                    final String receive = read(timeout * 1000);
                    if (listener != null) {
                        listener.onSuccess(receive);
                    }
                } catch (Exception e) {
                    // Socket errors and read timeouts discard the socket so the next command opens
                    // a fresh one and no late reply is taken for its answer; other errors keep it.
                    if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                        close();
                        mTcpSocket = null;
                    }
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onException(e);
                    }
                }
            }
        });
    }

    private boolean isConnected() {
        return mTcpSocket != null && mTcpSocket.isConnected() && !mTcpSocket.isClosed();
    }

    /**
     * True for a socket that was created but never connected, for example after a failed connect.
     */
    public boolean isNotNullAndNotConnected() {
        return mTcpSocket != null && !mTcpSocket.isConnected();
    }

    private void connect() {
        DebugLogHelper.getInstance().insertSendLogItem("连接Socket开始");
        newSocket();
        InetSocketAddress socketAddress = new InetSocketAddress(mHost, mPort);
        try {
            // Connect waits up to 8000 ms, separately from the read timeout.
            mTcpSocket.connect(socketAddress, 8000);
            DebugLogHelper.getInstance().insertSendLogItem("连接Socket完成");
        } catch (IOException e) {
            if (e instanceof SocketException) {
                // A socket closed during the connect is dropped so that newSocket builds a fresh
                // one next time; other failures keep the unconnected socket.
                if ("Socket closed".equalsIgnoreCase(e.getMessage()) || "Socket is closed".equalsIgnoreCase(e.getMessage())) {
                    close();
                    mTcpSocket = null;
                }
            }
            DebugLogHelper.getInstance().insertSendLogItem("连接Socket异常");
            e.printStackTrace();
        }
    }

    private void write(byte[] data) throws IOException {
        // A null socket or null data writes nothing and raises no error.
        if (mTcpSocket != null && data != null) {
            DebugLogHelper.getInstance().insertSendLogItem("开始写入数据");
            OutputStream os = mTcpSocket.getOutputStream();
            os.write(data);
            os.flush();
        }
    }

    private String read(int timeout) throws IOException {
        if (mTcpSocket == null) {
            return null;
        }
        DebugLogHelper.getInstance().insertSendLogItem("开始接收数据");
        // A timeout of 0 or less leaves the socket's existing SO_TIMEOUT in place, because the
        // option persists on the same socket.
        if (timeout > 0) {
            mTcpSocket.setSoTimeout(timeout);
        }
        InputStream input = mTcpSocket.getInputStream();
        // Reads one byte at a time so available() can be checked after each byte to find the end
        // of a reply: the first empty buffer, but for a V5 frame only once the frame is whole (its
        // rest is waited for up to the timeout).
        byte[] buffer = new byte[1];
        StringBuilder receive = new StringBuilder();
        // read returns -1 when the peer closes the stream, which ends the loop with whatever was
        // gathered.
        while (input.read(buffer) != -1) {

            // The check comes after the blocking read, so the byte just read is dropped once
            // release has cleared the flag.
            if (!isNeedReceive) {
                break;
            }

            receive.append(HexConversionUtil.bytesToHex(buffer));
            // 没有更多可读数据时结束本次接收
            if (input.available() <= 0 && isWhole(receive)) {
                break;
            }
        }

        // Strips spaces so that the caller gets contiguous hex.
        return receive.toString().replaceAll(" ", "");
    }

    /**
     * Whether the hex read so far is a whole reply: a V5 frame (A5, then its length low byte
     * first; length + 13 bytes in all) once all its bytes are in, any other reply at once.
     */
    private static boolean isWhole(StringBuilder hex) {
        // Example: A5 0A 00 gives a length of 0x000A = 10, so the reply is complete at 23 bytes
        // (46 hex chars). With only A5 read, the length is still under 6 chars, so the result is
        // false and reading continues.
        if (!"A5".equalsIgnoreCase(hex.substring(0, 2))) {
            return true;
        }
        return hex.length() >= 6
                && hex.length() >= 2 * (13 + Integer.parseInt(hex.substring(4, 6) + hex.substring(2, 4), 16));
    }

    /**
     * Keeps the closed socket reference; newSocket later replaces it because it reports closed.
     */
    private void close() {
        if (mTcpSocket != null && !mTcpSocket.isClosed()) {
            DebugLogHelper.getInstance().insertSendLogItem("关闭Socket开始");
            try {
                mTcpSocket.close();
                DebugLogHelper.getInstance().insertSendLogItem("关闭Socket结束");
            } catch (IOException e) {
                DebugLogHelper.getInstance().insertSendLogItem("关闭Socket异常");
                e.printStackTrace();
            }
        }
    }

    /**
     * shutdownNow interrupts the queued task, and closing the socket makes a blocked read throw a
     * SocketException, so that task then drops the socket itself. With cleanSocket false the
     * closed socket stays referenced until newSocket replaces it.
     */
    public void release(boolean cleanSocket) {
        isNeedReceive = false;
        if (mReceiveListener != null) {
            mReceiveListener = null;
        }
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        if (mReceiveExecutorService != null) {
            mReceiveExecutorService.shutdownNow();
            mReceiveExecutorService = null;
        }

        close();
        if (cleanSocket) {
            mTcpSocket = null;
        }
    }
}
