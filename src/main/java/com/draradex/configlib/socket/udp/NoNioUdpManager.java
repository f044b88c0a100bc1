/*
 * Sends text commands over UDP to a device and hands its replies and timeouts to one listener. A
 * single socket, bound to local port 48899 with broadcast enabled, is shared by two executors: a
 * send executor that runs outgoing packets one at a time, and a receive executor that loops on
 * blocking receive() calls. Each send replaces the current listener and starts a Timer. A reply
 * cancels that Timer unless the send asked to wait for parsing; if nothing cancels it, the Timer
 * reports a TimeoutException. A Wi-Fi lock is held while the socket is in use and let go by
 * release().
 */
package com.draradex.configlib.socket.udp;

import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.draradex.configlib.exception.OfflineReqErrorException;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

public class NoNioUdpManager {
    /**
     * The shared instance is set on the first getInstance call and cleared only by release(true).
     */
    private static NoNioUdpManager udpManager;
    private DatagramSocket mDatagramSocket;
    /**
     * This is the listener of the most recent send. The receive loop and the timer read it only
     * when they fire, so a late reply goes to whoever sent last.
     */
    private NoNioUdpReceiveListener mReceiveListener;

    /**
     * It has a single thread, so queued sends run one at a time in call order.
     */
    private ExecutorService mExecutorService;
    /**
     * This is the timeout timer. It is replaced on each timed send because a cancelled Timer
     * cannot schedule again.
     */
    private Timer mTimer;

    private ExecutorService mReceiveExecutorService;
    private WifiManager.WifiLock mWifiLock;

    /**
     * release() clears this flag, but the loop only checks it after the current receive() returns.
     */
    private boolean isNeedReceive = true;
    /**
     * When true, a reply leaves the timeout running, and the caller must call stopTimer() once the
     * reply is parsed.
     */
    private boolean isWaitParse = false;

    private NoNioUdpManager(WifiManager.WifiLock wifiLock) {
        this.mWifiLock = wifiLock;
        // On a fresh instance this only lets go of a Wi-Fi lock that is already held. It also
        // clears isNeedReceive, which is why the flag is set again on the next line.
        release(false);
        isNeedReceive = true;
        init();
    }

    public static NoNioUdpManager getInstance(WifiManager.WifiLock wifiLock){
        if (udpManager == null){
            // A lock passed on later calls is ignored until release(true) drops this instance.
            udpManager = new NoNioUdpManager(wifiLock);
        }
        return udpManager;
    }

    private void init(){
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        if (mReceiveExecutorService == null) {
            mReceiveExecutorService = Executors.newSingleThreadExecutor();
        }

        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Binding the socket here also starts the receive loop.
        newSocket();
    }

    public void newSocket(){
        // Only a missing or closed socket is replaced, so calling this on an open socket never
        // starts a second receive loop.
        if (mDatagramSocket == null || mDatagramSocket.isClosed()) {
            try {
                if (mWifiLock != null && !mWifiLock.isHeld()){
                    mWifiLock.acquire();
                }
                // Port 48899 is both the local bound port and the default destination port.
                mDatagramSocket = new DatagramSocket(48899);
                mDatagramSocket.setBroadcast(true);
                receiveCommand();
            } catch (SocketException e) {
                e.printStackTrace();
                // The bind is tried once more in the same way. If that also fails, the field keeps
                // its old null or closed socket, and later sends end in onException.
                try {
                    if (mWifiLock != null && !mWifiLock.isHeld()){
                        mWifiLock.acquire();
                    }
                    mDatagramSocket = new DatagramSocket(48899);
                    mDatagramSocket.setBroadcast(true);
                    receiveCommand();
                } catch (SocketException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public DatagramSocket getDatagramSocket() {
        return mDatagramSocket;
    }

    public boolean isNotNullAndNotConnected(){
        // This is true for a socket that exists but was never connect()ed; sends here put the
        // address in each packet instead.
        return mDatagramSocket != null && !mDatagramSocket.isConnected();
    }

    public void sendCommand(final String command) {
        // With no listener and a delay of 0, nothing is reported. The host comes from the system
        // property logger.host, or a fixed fallback when it is unset.
        sendCommand(System.getProperty("logger.host", "10.10.100.254"), 48899, command, 0, null, false);
    }

    public void sendCommand(final String command, NoNioUdpReceiveListener netUdpReceiveListener) {
        // Waits 5 seconds for a reply before reporting a TimeoutException.
        sendCommand(System.getProperty("logger.host", "10.10.100.254"), 48899, command, 5, netUdpReceiveListener, false);
    }

    public void sendCommand(final String command, final int delaySecond, NoNioUdpReceiveListener netUdpReceiveListener) {
        sendCommand(System.getProperty("logger.host", "10.10.100.254"), 48899, command, delaySecond, netUdpReceiveListener, false);
    }

    public void sendCommand(final String ip, final int port, final String command, NoNioUdpReceiveListener netUdpReceiveListener) {
        sendCommand(ip, port, command, 5, netUdpReceiveListener, false);
    }

    public void sendCommand(String ip, int port, String command, int delaySecond) {
        sendCommand(ip, port, command, delaySecond, null, false);
    }

    public void sendCommand(String ip, int port, String command, int delaySecond, NoNioUdpReceiveListener netUdpReceiveListener) {
        sendCommand(ip, port, command, delaySecond, netUdpReceiveListener, false);
    }

    /**
     * Passing isWaitParse true keeps the timeout running after a reply; every overload above
     * passes false.
     */
    public void sendCommand(final String ip, final int port, final String command, final int delaySecond, final NoNioUdpReceiveListener netUdpReceiveListener, boolean isWaitParse) {
        // The listener and flag are stored before the argument check, so even a call dropped for
        // an empty ip or command replaces the previous listener.
        this.mReceiveListener = netUdpReceiveListener;
        this.isWaitParse = isWaitParse;

        // An empty ip or command returns without any callback.
        if(TextUtils.isEmpty(ip)||TextUtils.isEmpty(command)) {
            return;
        }
        // After release() the send executor and timer are rebuilt here, but the socket is not;
        // that needs newSocket().
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        if (mTimer == null) {
            mTimer = new Timer();
        }

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mWifiLock != null && !mWifiLock.isHeld()){
                        mWifiLock.acquire();
                    }
                    byte[] sendDataBytes = command.getBytes(StandardCharsets.UTF_8);
                    // A null socket, for example after release(false) with no new newSocket(), is
                    // reported as error code -2.
                    if (mDatagramSocket == null) {
                        if (mReceiveListener != null) {
                            mReceiveListener.onException(new OfflineReqErrorException(-2, "socket is null"));
                        }
                        return;
                    }
                    // Name lookup runs on the send thread, so an unknown host ends in the catch
                    // below and reaches onException.
                    InetAddress targetAddress = InetAddress.getByName(ip);
                    DatagramPacket packet = new DatagramPacket(sendDataBytes, sendDataBytes.length, targetAddress, port);
                    // The timer starts before the send, so a reply that comes at once can stop it.
                    startTimer(delaySecond * 1000L);
                    mDatagramSocket.send(packet);
                } catch (Exception e) {
                    e.printStackTrace();

                    // Cancelling here stops a failed send from being reported a second time as a
                    // timeout.
                    stopTimer();
                    if (mReceiveListener != null) {
                        mReceiveListener.onException(e);
                    }
                }
            }
        });
    }

    private void startTimer(long delaySecond) {
        // A delay of 0 or less means no timeout: the listener gets an empty success at once,
        // before send() runs.
        if (delaySecond <= 0L) {
            if (mReceiveListener != null) {
                mReceiveListener.onSuccess("");
            }
            return;
        }

        // This drops any timeout still pending from an earlier send, and a new Timer is made
        // because a cancelled one refuses further tasks.
        stopTimer();
        mTimer = new Timer();
        // The delay is already in milliseconds here, so a 5-second send schedules at 5000 ms. The
        // task fires on the Timer's own thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mReceiveListener != null) {
                    mReceiveListener.onException(new TimeoutException());
                }
            }
        }, delaySecond);
    }

    public void stopTimer() {
        if (mTimer != null) {
            // Does nothing when no timer exists; cancel() also discards the pending timeout task.
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void receiveCommand() {
        // The flag is set again because release() cleared it before the socket was rebuilt.
        isNeedReceive = true;
        if (mReceiveExecutorService == null) {
            mReceiveExecutorService = Executors.newSingleThreadExecutor();
        }

        if (mTimer == null) {
            mTimer = new Timer();
        }

        mReceiveExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isNeedReceive) {
                        // A fresh 1024-byte buffer is used for each datagram, and receive() cuts
                        // longer datagrams to that size.
                        byte[] revData = new byte[1024];
                        DatagramPacket revPacket = new DatagramPacket(revData, revData.length);
                        mDatagramSocket.receive(revPacket);
                        // getData() returns the whole buffer rather than just the received bytes.
                        // The decoded string therefore ends in zero characters, which trim()
                        // strips along with whitespace.
                        byte[] result = revPacket.getData();
                        String replyCommand = new String(result, StandardCharsets.UTF_8);
                        if (!TextUtils.isEmpty(replyCommand)) {
                            replyCommand = replyCommand.trim();
                        }

                        // Without isWaitParse, any incoming datagram ends the timeout.
                        if (!isWaitParse) {
                            stopTimer();
                        }

                        if (mReceiveListener != null) {
                            mReceiveListener.onSuccess(replyCommand);
                        }
                    }
                } catch (Exception e) {
                    // Reached when receive() fails, for instance when release() closes the socket.
                    // The loop is then over until newSocket() starts another.
                    e.printStackTrace();

                    stopTimer();
                    // release() clears the listener before closing the socket, so a failure caused
                    // by that close is not passed on.
                    if (mReceiveListener != null) {
                        mReceiveListener.onException(e);
                    }
                }
            }
        });

    }

    public void release(boolean cleanup){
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

        // Closing the socket, not shutdownNow(), is what unblocks a receive() in progress, because
        // a plain DatagramSocket ignores thread interrupts.
        if (mDatagramSocket != null) {
            mDatagramSocket.close();
            mDatagramSocket = null;
        }

        // A lock is released only when held, matching the isHeld() checks before each acquire().
        if (mWifiLock != null && mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        // Without cleanup the instance stays cached with no socket, and newSocket() must run
        // before sends work again.
        if (cleanup){
            udpManager = null;
        }
    }

}
