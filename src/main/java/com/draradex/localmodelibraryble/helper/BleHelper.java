/*
 * Wraps one shared BLE library instance to scan for, connect to and exchange data with a single
 * target peripheral. A connection runs through the library connect call, a state callback, onReady
 * where the configured service, write and notify characteristic UUIDs are located, an MTU request
 * on Lollipop and later, and notification enable; the connect listener hears success only after
 * notifications are on. Writes send a whole array or MTU-sized chunks, optionally AES-encrypted
 * with the device serial number, and start a reply timer that an incoming notification cancels.
 * The singleton keeps the target device, matched UUIDs, negotiated MTU, chunk indices, listeners
 * and receive buffer as shared state, so only one target and one transfer are tracked at a time.
 */
package com.draradex.localmodelibraryble.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmodelibraryble.constant.BleConstants;
import com.draradex.localmodelibraryble.listener.BleCommListener;
import com.draradex.localmodelibraryble.listener.BleConnectListener;
import com.draradex.configlib.utils.AesUtil;
import com.draradex.localmodelibraryble.util.BleUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * IGEN BLE Helper
 */
public class BleHelper {
    private static final String BLE_TAG = "AndroidBLE_BLE";

    /**
     * Created lazily by getInstance and never cleared by release, so the same object and its
     * settings survive a release.
     */
    private static BleHelper instance;

    /**
     * Handler used to execute tasks
     */
    private final Handler mHandler = new Handler(Looper.myLooper());

    /**
     * Receives connecting, success, failure, MTU and disconnect events, each delivered by posting
     * to mHandler; replaced by setBLEConnectListener or by the listener overload of
     * reConnectDevice.
     */
    private BleConnectListener mConnectListener;

    /**
     * Listener of the transfer in progress; every public write call replaces it, so replies,
     * timeouts and write results from then on go only to the newest caller.
     */
    private BleCommListener mCommunicationListener;

    /**
     * Rows of candidate UUIDs: entry 0 is the service, entry 1 the writable characteristic and
     * entry 2 the notify or indicate characteristic; matchingUUID accepts the first service, in
     * GATT order, that fully matches a row.
     */
    private UUID[][] uuidList = BleConstants.UUID_LIST;

    /**
     * Filled by matchingUUID on each connection and used as the target of every write and of the
     * notify subscription.
     */
    private UUID serviceUUID, writeUUID, notifyUUID;

    /**
     * MTU requested on connect and the size that bounds multi-packet chunks; setMtu lowers it to
     * what the peer negotiates, and the lower value then stays for later connections and writes.
     */
    private int maxMtu = 203;

    /**
     * Default wait in ms before the first packet of a write that does not pass its own delay.
     */
    private long writeDelay = 200;

    /**
     * Length of the last timer built; setReplayTimeout compares against it to decide whether
     * mTimer must be rebuilt.
     */
    private long writeTimeout = 5000;

    /**
     * Pause in ms between chunks of a multi-packet write; 0 sends the next chunk straight from the
     * write success callback.
     */
    private long multiPacketInterval = 100;

    /**
     * Device of the last connectDevice call; kept after a disconnect so reConnectDevice can reuse
     * it, and it supplies the serial number and encryption flag while set.
     */
    private BleDevice mTargetDevice = null;

    /**
     * Plain bytes of the current multi-packet transfer; the private writeMultiPacket cuts chunks
     * from it but never modifies it.
     */
    private byte[] writeBytes = new byte[0];

    /**
     * Chunk cursor: a chunk spans start (inclusive) to end (exclusive), and the transfer ends once
     * end reaches max, the array length.
     */
    private int writeValueStartIndex = 0, writeValueEndIndex = 0, writeValueMaxIndex = 0;

    /**
     * Reply timer started by each write; its finish marks the transfer as timed out and calls
     * onNotifyTimeout. Cancelled by incoming notifications and by write failures.
     */
    private CountDownTimer mTimer;

    /**
     * mReplyTimeout drops late direct-mode notifications after the timer fired; mConnected records
     * that state 2 was reached so a later state 0 is reported as a disconnect.
     */
    private boolean mReplyTimeout, mConnected;

    /**
     * Serial number set by the caller; when empty, getDeviceSN falls back to the target device's
     * name.
     */
    private String deviceSN = "";

    private boolean isUseEncryptCommand = false;

    /**
     * Fallback encryption support flag, read only while no target device is set.
     */
    private boolean isSupportEncryptCommand = false;

    /**
     * Positive values switch notifications into buffered mode, where packets are collected and
     * delivered together this many ms after the first one; 0 delivers each packet as it arrives.
     */
    private long receiveMultiPacketTimeout = 0;

    /**
     * Buffer for buffered mode; cleared at the start of each write and after each delivery.
     */
    private ByteArrayOutputStream mReceiveDataBytes = new ByteArrayOutputStream();

    /**
     * Controls this class's own log lines and, through initBLE, the library's logging.
     */
    private boolean mIsDebug = true;

    private BleHelper() {

    }

    /**
     * The first call constructs the object, so the calling thread's looper becomes the one on
     * which every listener callback posted through mHandler runs.
     */
    public static BleHelper getInstance() {
        if (instance == null) {
            instance = new BleHelper();
        }
        return instance;
    }

    /**
     * used to set ble connect listener
     * @param listener connect listener
     */
    public void setBLEConnectListener(BleConnectListener listener) {
        this.mConnectListener = listener;
    }

    /**
     * Initialize bluetooth
     *
     * @param application context -- application
     */
    public void initBLE(Context application) {
        // Defaults shared by the shorter overloads: no ignore-repeat, 10000 ms scan and connect
        // timeouts, one connection, no auto-connect and no connect retries.
        initBLE(application, true, false, 10000, 1, false, 10000, 0);
    }

    public void initBLE(Context application, boolean isDebug) {
        initBLE(application, isDebug, false, 10000, 1, false, 10000, 0);
    }

    /**
     * Initialize bluetooth
     *
     * @param application context -- application
     * @param scanTimeout scan timeout in ms
     * @param connTimeout connect timeout in ms
     */
    public void initBLE(Context application, long scanTimeout, long connTimeout) {
        initBLE(application, true, false, scanTimeout, 1, false, connTimeout, 0);
    }

    public void initBLE(Context application, boolean isDebug, long scanTimeout, long connTimeout) {
        initBLE(application, isDebug, false, scanTimeout, 1, false, connTimeout, 0);
    }

    /**
     * Initialize bluetooth
     *
     * @param application    context -- application
     * @param scanTimeout    scan timeout in ms
     * @param connTimeout    connect timeout in ms
     * @param retryCount     retry count when connect failed
     */
    public void initBLE(Context application, long scanTimeout, long connTimeout, int retryCount) {
        initBLE(application, true, false, scanTimeout, 1, false, connTimeout, retryCount);
    }

    public void initBLE(Context application, boolean isDebug, long scanTimeout, long connTimeout, int retryCount) {
        initBLE(application, isDebug, false, scanTimeout, 1, false, connTimeout, retryCount);
    }

    /**
     * Initialize bluetooth
     *
     * @param application context -- application
     * @param isDebug    whether open debug mode
     * @param isIgnore   whether switch ignore mode
     * @param scanTimeout     scan timeout in ms
     * @param connTimeout    connect timeout in ms
     * @param retryCount retry count when connect failed
     */
    public void initBLE(Context application, boolean isDebug, boolean isIgnore, long scanTimeout, long connTimeout, int retryCount) {
        initBLE(application, isDebug, isIgnore, scanTimeout, 1, false, connTimeout, retryCount);
    }

    /**
     * Initialize bluetooth
     *
     * @param application context -- application
     * @param isDebug    whether open debug mode
     * @param isIgnore   whether switch ignore mode
     * @param scanTimeout     scan timeout in ms
     * @param maxNum     max connect num
     * @param autoConn   whether switch auto connect
     * @param connTimeout    connect timeout in ms
     * @param retryCount retry count when connect failed
     */
    public void initBLE(Context application, boolean isDebug, boolean isIgnore, long scanTimeout, int maxNum, boolean autoConn, long connTimeout, int retryCount) {
        mIsDebug = isDebug;
        // create(application) applies these options to the library that the rest of this class
        // reaches through Ble.getInstance.
        Ble.options()
                .setLogBleEnable(isDebug)
                .setIgnoreRepeat(isIgnore)
                .setScanPeriod(scanTimeout)
                .setMaxConnectNum(maxNum)
                .setConnectTimeout(connTimeout)
                .setAutoConnect(autoConn)
                .setConnectFailedRetryCount(retryCount)
                .create(application);
        // Builds the reply timer with the current writeTimeout, 5000 ms unless a write already
        // changed it, so mTimer exists before the first write.
        setReplayTimeout(writeTimeout);
    }

    /**
     * Initialize bluetooth basic parameters
     *
     * @param uuidList     uuid list
     * @param mtu          mtu
     * @param writeDelay   writeDelay
     */
    public void initBleParameters(UUID[][] uuidList, int mtu, long writeDelay) {
        // A receive timeout of 0 keeps notifications in direct mode, delivered packet by packet.
        initBleParameters(uuidList, mtu, writeDelay, 0);
    }

    public void initBleParameters(UUID[][] uuidList, int mtu, long writeDelay, long receiveMultiPacketTimeout) {
        // Uses a 100 ms gap between chunks of multi-packet writes.
        initBleParameters(uuidList, mtu, writeDelay, receiveMultiPacketTimeout, 100L);
    }

    /**
     * Initialize bluetooth basic parameters
     *
     * @param uuidList uuid list
     * @param mtu mtu
     * @param writeDelay writeDelay
     * @param receiveMultiPacketTimeout 接收多包会有包数据未返回，超过该时间取已经接收的包数据返回
     * @param multiPacketInterval 多包间的发送间隔
     */
    public void initBleParameters(UUID[][] uuidList, int mtu, long writeDelay, long receiveMultiPacketTimeout, long multiPacketInterval) {
        // Each setter clamps its value, so out-of-range arguments fall back to defaults instead of
        // failing.
        setUuidList(uuidList);
        setMaxMtu(mtu);
        setWriteDelay(writeDelay);
        setReceiveMultiPacketTimeout(receiveMultiPacketTimeout);
        setMultiPacketInterval(multiPacketInterval);
    }

    /**
     * set uuid list
     *
     * @param uuidList uuid list
     */
    public void setUuidList(UUID[][] uuidList) {
        // Null or empty input restores BleConstants.UUID_LIST instead of leaving the field without
        // rows.
        this.uuidList = uuidList == null || uuidList.length == 0 ? BleConstants.UUID_LIST : uuidList;
    }

    /**
     * set max mtu
     * @param maxMtu max mtu
     */
    public void setMaxMtu(int maxMtu) {
        // Values of 23 or less, the default ATT MTU, are treated as unset: setMaxMtu(0) and
        // setMaxMtu(23) both give 203, while 100 stays 100.
        this.maxMtu = maxMtu <= 23 ? 203 : maxMtu;
    }

    /**
     * set write delay
     * @param writeDelay write delay
     */
    public void setWriteDelay(long writeDelay) {
        // A negative delay becomes 0, so the first packet is posted without waiting.
        this.writeDelay = writeDelay < 0 ? 0 : writeDelay;
    }

    /**
     * get device sn, if sn is null, get sn from ble name
     *
     * @return device sn
     */
    public String getDeviceSN() {
        // An explicit serial number wins; with none set, BleUtil parses the target device's name,
        // and an empty string comes back when that yields nothing or no device is set. Every
        // encrypt and decrypt call takes its key input from here.
        if (TextUtils.isEmpty(deviceSN) && mTargetDevice != null) {
            String sn = BleUtil.parseDeviceSn(mTargetDevice.getBleName());
            return !TextUtils.isEmpty(sn) ? sn : "";
        }
        return !TextUtils.isEmpty(deviceSN) ? deviceSN : "";
    }

    /**
     * set device sn
     * @param deviceSN device sn
     */
    @SuppressWarnings("unused")
    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    /**
     * get isUseEncryptCommand
     * @return is user set encrypt command
     */
    public boolean isUseEncryptCommand() {
        return isUseEncryptCommand;
    }

    /**
     * set isUseEncryptCommand, default false
     * @param useEncryptCommand user set encrypt command
     */
    public void setUseEncryptCommand(boolean useEncryptCommand) {
        isUseEncryptCommand = useEncryptCommand;
    }

    /**
     * get device is support encrypt command from ble
     * @return if device is support encrypt command
     */
    public boolean isSupportEncryptCommand() {
        // While a target device exists, its own flag decides and the field is ignored.
        if (mTargetDevice != null) {
            return mTargetDevice.isSupportEncrypt();
        }
        return isSupportEncryptCommand;
    }

    /**
     * set device is support encrypt command,
     * @param supportEncryptCommand device is support encrypt command
     */
    public void setSupportEncryptCommand(boolean supportEncryptCommand) {
        // Writes both the field and the target device's flag so the two agree; connectDevice calls
        // this to copy the device's flag into the field.
        isSupportEncryptCommand = supportEncryptCommand;
        if (mTargetDevice != null) {
            mTargetDevice.setSupportEncrypt(isSupportEncryptCommand);
        }
    }

    public boolean isNeedEncryptAndDecrypt() {
        // Encryption applies only when the caller opted in and the device supports it; each write
        // and each received value checks this when it is processed, so changing either flag
        // mid-transfer affects later chunks.
        return isUseEncryptCommand() && isSupportEncryptCommand();
    }

    /**
     * 接收多包会有包数据未返回，超过该时间取已经接收的包数据返回
     * @return receiveMultiPacketTimeout
     */
    public long getReceiveMultiPacketTimeout() {
        return receiveMultiPacketTimeout;
    }

    /**
     * 最小为2s, 0为不限制
     *
     * @param receiveMultiPacketTimeout timeout
     */
    public void setReceiveMultiPacketTimeout(long receiveMultiPacketTimeout) {
        // Example: 500 becomes 2000, 3000 stays 3000, and any value of 0 or below becomes 0, which
        // turns buffering off.
        this.receiveMultiPacketTimeout = receiveMultiPacketTimeout > 0 ? Math.max(receiveMultiPacketTimeout, 2000L) : 0L;
    }

    public long getMultiPacketInterval() {
        return multiPacketInterval;
    }

    public void setMultiPacketInterval(long multiPacketInterval) {
        // A negative interval becomes 0, so chunks are then chained without a pause.
        this.multiPacketInterval = multiPacketInterval < 0 ? 0 : multiPacketInterval;
    }

    /**
     * Collects the service UUID, entry 0 of each row, into one array: two rows give two service
     * UUIDs. An empty list is first replaced by the built-in one.
     */
    private UUID[] getUuidServices() {
        if (uuidList == null || uuidList.length == 0) {
            uuidList = BleConstants.UUID_LIST;
        }
        UUID[] uuid = new UUID[uuidList.length];
        for (int i = 0; i < uuidList.length; i++) {
            uuid[i] = uuidList[i][0];
        }
        return uuid;
    }

    public boolean isSupportBLE(Context context) {
        return Ble.getInstance().isSupportBle(context);
    }

    public boolean isBleEnable() {
        return Ble.getInstance().isBleEnable();
    }

    public void setBluetoothEnable(Activity activity, int reqCode) {
        if (activity == null) {
            return;
        }
        // When BleUtil.checkDeviceIsAndroid12 is true, the request needs the BLUETOOTH_CONNECT
        // runtime permission; without it the method returns silently, so no result ever arrives
        // for reqCode.
        if (BleUtil.checkDeviceIsAndroid12()) {
            if (ActivityCompat.checkSelfPermission(
                    activity, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Asks the system to show its enable-Bluetooth prompt; the user's answer reaches the
        // activity's onActivityResult with reqCode.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(intent, reqCode);
    }

    public void setBluetoothDisable(Activity activity, int reqCode) {
        // Opens the system Bluetooth settings screen so the user can switch Bluetooth off there;
        // the activity must not be null.
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        activity.startActivityForResult(intent, reqCode);
    }

    public void setBluetoothDisable(Context context) {
        if (context == null) {
            return;
        }
        if (BleUtil.checkDeviceIsAndroid12()) {
            if (ActivityCompat.checkSelfPermission(
                    context, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // Switches the adapter off directly with no prompt, after the same permission check as
        // setBluetoothEnable; a null manager skips it silently.
        BluetoothManager btManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);

        if (null != btManager) {
            btManager.getAdapter().disable();
        }

    }

    public void startScan(BleScanCallback<BleDevice> callback) {
        Ble.getInstance().startScan(callback);
    }

    public void stopScan() {
        Ble.getInstance().stopScan();
    }

    public void connectDevice(BleDevice device, BleConnectCallback<BleDevice> callback) {
        // The device is remembered before connecting, even when null, so reConnectDevice and
        // getDeviceSN use it later; its encryption flag is copied into the field first.
        mTargetDevice = device;
        if (mTargetDevice != null) {
            setSupportEncryptCommand(mTargetDevice.isSupportEncrypt());
        }
        // The given callback receives all library events directly; UUID matching, MTU request and
        // notify setup happen only with the callback built by connectDevice(BleDevice).
        Ble.getInstance().connect(device, callback);
    }

    /**
     * reConnectDevice
     *
     * @return whether reconnect was started
     */
    public boolean reConnectDevice(BleConnectCallback<BleDevice> callback) {
        // Returns false without trying when no device was connected before or Bluetooth is off.
        // The caller's callback replaces the built-in chain, so no UUID matching, MTU request or
        // notify enable is done by this class.
        if (mTargetDevice != null) {
            if (!isBleEnable()) {
                return false;
            }
            connectDevice(mTargetDevice, callback);
            return true;
        }
        return false;
    }

    /**
     * reConnectDevice
     *
     * @return whether reconnect was started
     */
    public boolean reConnectDevice(BleConnectListener listener) {
        // Same preconditions, but reconnects through the full setup chain; a null listener keeps
        // the one already set.
        if (mTargetDevice != null) {
            if (!isBleEnable()) {
                return false;
            }
            if (listener != null) {
                setBLEConnectListener(listener);
            }
            connectDevice(mTargetDevice);
            return true;
        }
        return false;
    }

    /**
     * Reconnects through the full setup chain and reports to the existing connect listener.
     */
    public boolean reConnectDevice() {
        if (mTargetDevice != null) {
            if (!isBleEnable()) {
                return false;
            }
            connectDevice(mTargetDevice);
            return true;
        }
        return false;
    }

    public BleDevice getCurrentConnectedDevice() {
        // Returns the remembered target even after it disconnects, unlike getConnectDevice, which
        // asks the library for the devices connected right now.
        return mTargetDevice;
    }

    /**
     * Change the name of the target device
     *
     * @param targetDeviceName The new name of the device
     */
    public void setTargetDeviceName(String targetDeviceName) {
        // Only the local copy's name changes; an empty name or missing target leaves it alone.
        // Because getDeviceSN parses this name when no serial is set, renaming can change the
        // encryption key input.
        if (!TextUtils.isEmpty(targetDeviceName) && mTargetDevice != null) {
            mTargetDevice.setBleName(targetDeviceName);
        }
    }

    public void stopConnect(BleDevice device) {
        // A device accepted by BleScanConnectHelper.isDeviceEffective has only its pending connect
        // cancelled; otherwise every connection is dropped. In both cases the connect listener
        // then gets failure code 5 and onConnectComplete.
        if (BleScanConnectHelper.isDeviceEffective(device)) {
            Ble.getInstance().cancelConnecting(device);
        } else {
            Ble.getInstance().disconnectAll();
        }
        connectFailedCallback(5);
    }

    public void disconnectAllDevice() {
        Ble.getInstance().disconnectAll();
    }

    public void releaseGatts() {
        Ble.getInstance().releaseGatts();
    }

    public BleDevice getConnectDevice() {
        // Writes go to the first entry of the library's connected list, which is not compared with
        // mTargetDevice; null is returned when nothing is connected.
        List<BleDevice> connectedDevices = Ble.getInstance().getConnectedDevices();
        if (connectedDevices != null && connectedDevices.size() > 0) {
            return connectedDevices.get(0);
        }
        return null;
    }

    public void connectDevice(BleDevice targetDevice) {
        // Cleared first so that a state 0 reported before this connection reaches state 2 does not
        // fire onDisconnect.
        mConnected = false;
        connectDevice(targetDevice, new BleConnectCallback<BleDevice>() {
            @Override
            public void onConnectionChanged(BleDevice device) {
                if (mIsDebug) {
                    Log.i(BLE_TAG, "Target Device："+ targetDevice + "，Current Device：" + device);
                }
                // Without a connect listener, a state change is only logged.
                if (mConnectListener == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 0: disconnected, 1: connecting, 2: connected
                        switch (device.getConnectionState()) {
                            case 2:
                                // Success is not reported here because UUID matching, the MTU
                                // request and notify setup still have to finish from onReady.
                                mConnected = true;
                                break;
                            case 1:
                                mConnectListener.onConnecting(device);
                                break;
                            case 0:
                                // onDisconnect fires only once the link had reached state 2, so a
                                // drop while still connecting is not reported as a disconnect.
                                if (mConnected) {
                                    mConnectListener.onDisconnect(device);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            @Override
            public void onReady(BleDevice device) {
                super.onReady(device);
                // Pre-Lollipop platforms have no MTU request, so notifications are enabled
                // straight away at the default MTU.
                if (matchingUUID(device)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setMtu(device);
                    } else {
                        enableNotify(device);
                    }
                } else {
                    // Routed through this callback's own onConnectFailed, so the listener gets
                    // code 2040 the same way as library failures.
                    onConnectFailed(device, 2040);
                }
            }

            @Override
            public void onConnectFailed(BleDevice device, int errorCode) {
                super.onConnectFailed(device, errorCode);
                // Each library connect failure is forwarded with its code, followed by
                // onConnectComplete.
                connectFailedCallback(errorCode);
            }
        });
    }

    /**
     * Searches the discovered services, in GATT order, for one whose UUID equals a row's entry 0
     * and that holds a writable characteristic equal to entry 1 and a notify or indicate
     * characteristic equal to entry 2, comparing strings case-insensitively. Example: row {S, W,
     * N} matches service S holding writable W and notifying N, sets all three fields and returns
     * true.
     */
    private boolean matchingUUID(BleDevice device) {
        if (uuidList == null || uuidList.length == 0) {
            uuidList = BleConstants.UUID_LIST;
        }
        if (device == null) {
            return false;
        }
        // Without the library's request object or a GATT for this address, no services can be read
        // and matching fails.
        if (Ble.getInstance().getBleRequest() == null) {
            return false;
        }
        BluetoothGatt bluetoothGatt = Ble.getInstance().getBleRequest().getBluetoothGatt(device.getBleAddress());
        if (bluetoothGatt == null) {
            return false;
        }

        List<BluetoothGattService> bluetoothGattServices = bluetoothGatt.getServices();
        for (BluetoothGattService service : bluetoothGattServices) {
            for (UUID[] uuids : uuidList) {
                // Only entries 0 to 2 of a row are read, and entries 1 and 2 only after its
                // service matches, so each row needs at least three entries by then.
                if (service.getUuid().toString().equalsIgnoreCase(uuids[0].toString())) {
                    // Assigned as soon as the service matches, before its characteristics are
                    // checked, so a partial match changes serviceUUID, and possibly writeUUID,
                    // even when the method ends up returning false.
                    serviceUUID = service.getUuid();
                    List<BluetoothGattCharacteristic> gattCharacteristics =
                            service.getCharacteristics();
                    if (gattCharacteristics != null && !gattCharacteristics.isEmpty()) {
                        for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                            String uuid = characteristic.getUuid().toString();
                            if (isCharacteristicWritable(characteristic)
                                    && uuid.equalsIgnoreCase(uuids[1].toString())) {
                                writeUUID = characteristic.getUuid();
                                // The notify characteristic is searched in the same service only
                                // after a writable match, and the first service and row with both
                                // wins.
                                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                                    uuid = gattCharacteristic.getUuid().toString();
                                    if (isCharacteristicNotifyOrIndicate(gattCharacteristic)
                                            && uuid.equalsIgnoreCase(uuids[2].toString())) {
                                        notifyUUID = gattCharacteristic.getUuid();
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean isCharacteristicWritable(BluetoothGattCharacteristic pChar) {
        // Either write property is enough; which write type is used is left to the library.
        return (pChar.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                | BluetoothGattCharacteristic.PROPERTY_WRITE)) > 0;
    }

    private boolean isCharacteristicNotify(BluetoothGattCharacteristic pChar) {
        return (pChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0;
    }

    private boolean isCharacteristicIndicate(BluetoothGattCharacteristic pChar) {
        return (pChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0;
    }

    private boolean isCharacteristicNotifyOrIndicate(BluetoothGattCharacteristic pChar) {
        // Indicate counts as notify here, so enableNotify may subscribe to an indicating
        // characteristic.
        return isCharacteristicNotify(pChar) || isCharacteristicIndicate(pChar);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setMtu(BleDevice device) {
        Ble.getInstance().setMTU(device.getBleAddress(), maxMtu, new BleMtuCallback<BleDevice>() {
            @Override
            public void onMtuChanged(BleDevice device, int mtu, int status) {
                super.onMtuChanged(device, mtu, status);
                // A result under 23, the BLE minimum, is treated as failure: the device is
                // disconnected and code 2 reported.
                if (mtu < 23) {
                    Ble.getInstance().disconnect(device);
                    connectFailedCallback(2);
                } else {
                    // Only a lower value is kept: requesting 203 and getting 185 sets maxMtu to
                    // 185, so plain chunks shrink from 200 to 182 bytes; a higher answer leaves
                    // maxMtu unchanged.
                    if (mtu < maxMtu) {
                        BleHelper.this.maxMtu = mtu;
                    }
                    enableNotify(device);
                }
                // The listener hears the MTU result even after a failure, posted after the failure
                // callback.
                if (mConnectListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mConnectListener.onMtuChanged(mtu, status);
                        }
                    });
                }
            }
        });
    }

    private void enableNotify(BleDevice device) {
        // Subscribes on the matched service; if no notify UUID was found, the write characteristic
        // is used instead.
        Ble.getInstance().enableNotifyByUuid(device, true,
                serviceUUID,
                notifyUUID == null ? writeUUID : notifyUUID,
                new BleNotifyCallback<BleDevice>() {
                    @Override
                    public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        // Any incoming notification counts as a reply and stops the reply timer,
                        // even in buffered mode where the data is delivered later.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        final byte[] value = characteristic.getValue();
                        final byte[] data;
                        // Each packet is decrypted on its own with the serial-number key, before
                        // buffering.
                        if (isNeedEncryptAndDecrypt()) {
                            data = AesUtil.decrypt4CBC128ByDeviceSN(value, getDeviceSN());
                        } else {
                            data = value;
                        }
                        if (mIsDebug) {
                            Log.i(BLE_TAG, "Characteristic onChanged: " + new String(data) + ", size: " + value.length);
                        }
                        // Buffered mode: the first packet into an empty buffer starts a one-shot
                        // delivery delay, and later packets are appended until it fires; data
                        // arriving after that starts a new batch.
                        if (receiveMultiPacketTimeout > 0) {
                            if (mReceiveDataBytes.size() == 0) {
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                startReceiveTimer();
                            }
                            try {
                                mReceiveDataBytes.write(data);
                                if (mIsDebug) {
                                    Log.i(BLE_TAG,"write receive data 2 output stream");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Direct mode: each packet goes to the listener on mHandler, but only
                            // while the reply timer has not fired for this transfer.
                            if (mCommunicationListener != null && !mReplyTimeout) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCommunicationListener.onNotifySuccess(data);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onNotifySuccess(BleDevice device) {
                        super.onNotifySuccess(device);
                        if (mIsDebug) {
                            Log.i(BLE_TAG,"Notify Success");
                        }
                        // This is where the connection counts as complete: onConnectSuccess, then
                        // onConnectComplete, both on mHandler's thread.
                        if (mConnectListener != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mConnectListener.onConnectSuccess(device);
                                    mConnectListener.onConnectComplete();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNotifyFailed(BleDevice device, int errorCode) {
                        super.onNotifyFailed(device, errorCode);
                        if (mIsDebug) {
                            Log.i(BLE_TAG,"Notify Failed: " + errorCode);
                        }
                        // A failed subscription ends the connect attempt as failure code 3.
                        connectFailedCallback(3);
                    }
                });
    }

    /**
     * write data to ble device
     *
     * @param bytes                  write bytes
     * @param communicationListener communicate listener
     */
    public void write(byte[] bytes, BleCommListener communicationListener) {
        // Uses the configured writeDelay and, in the next overload, a 5000 ms timeout.
        write(bytes, communicationListener, writeDelay);
    }

    /**
     * write data to ble device
     *
     * @param bytes bytes
     * @param communicationListener    communicate listener
     * @param delay      write delay
     */
    public void write(byte[] bytes, BleCommListener communicationListener, long delay) {
        write(bytes, communicationListener, delay, 5000L);
    }

    /**
     * write data to ble device
     *
     * @param bytes bytes
     * @param communicationListener    communicate listener
     * @param delay      write delay
     * @param timeout    write timeout ms
     */
    public void write(final byte[] bytes, BleCommListener communicationListener, long delay, long timeout) {
        // The listener, timeout flag and receive buffer now belong to this transfer. A null array
        // throws NullPointerException at bytes.length, after writeBytes was already assigned.
        writeBytes = bytes;
        writeValueStartIndex = 0;
        writeValueEndIndex = bytes.length;
        writeValueMaxIndex = bytes.length;
        mReplyTimeout = false;
        mCommunicationListener = communicationListener;
        mReceiveDataBytes.reset();

        if (delay < 0) {
            delay = 0;
        }

        // The reply timer starts now and covers the delay too, so a timeout not above the delay is
        // extended by it: timeout 150 with delay 200 gives 350, which setReplayTimeout then raises
        // to 5000 because it is at most 1000; timeout 5000 with delay 200 stays 5000.
        timeout = timeout > delay ? timeout : timeout + delay;

        setReplayTimeout(timeout);

        if (mTimer != null) {
            mTimer.start();
        }

        // The packet is sent after the delay on mHandler; an exception while building or sending
        // it stops the timer and reports onWriteFailed(0).
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    write(bytes);
                } catch (Exception exception) {
                    exception.fillInStackTrace();

                    if (mIsDebug) {
                        Log.i(BLE_TAG,"Write Error");
                    }

                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    if (mCommunicationListener != null) {
                        // write execution exception
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCommunicationListener.onWriteFailed(0);
                            }
                        });
                    }
                }
            }
        }, delay);

    }

    /**
     * Sends the whole array in one library write regardless of maxMtu; when encryption applies,
     * the bytes are turned into text with the platform charset and encrypted with the
     * serial-number key.
     */
    private void write(final byte[] bytes) {
        final byte[] currentBytes;
        if (isNeedEncryptAndDecrypt()) {
            String orgData = new String(bytes);
            currentBytes = AesUtil.encrypt4CBC128ByDeviceSN(orgData, getDeviceSN());
        } else {
            currentBytes = bytes;
        }
        // Targets the first connected device from getConnectDevice, using the UUIDs matched at
        // connect time.
        Ble.getInstance().writeByUuid(getConnectDevice(),
                currentBytes,
                serviceUUID,
                writeUUID,
                new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        // The characteristic's current value is decrypted and echoed to
                        // onWriteSuccess; the reply timer keeps running, since only a
                        // notification, a failure or its own finish ends it.
                        final byte[] value = characteristic.getValue();
                        final byte[] data;
                        if (isNeedEncryptAndDecrypt()) {
                            data = AesUtil.decrypt4CBC128ByDeviceSN(value, getDeviceSN());
                        } else {
                            data = value;
                        }
                        if (mIsDebug) {
                            Log.i(BLE_TAG,"Write Success: " + new String(data));
                        }
                        if (mCommunicationListener != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCommunicationListener.onWriteSuccess(data);
                                }
                            });
                        }
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        super.onWriteFailed(device, failedCode);
                        if (mIsDebug) {
                            Log.i(BLE_TAG,"Write Failed: " + failedCode);
                        }

                        // A failed write stops the reply timer, so onNotifyTimeout does not follow
                        // onWriteFailed.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }

                        if (mCommunicationListener != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCommunicationListener.onWriteFailed(failedCode);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * write multi packet data to ble device
     *
     * @param bytes                  write bytes
     * @param communicationListener communicate listener
     */
    public void writeMultiPacket(byte[] bytes, BleCommListener communicationListener) {
        // Uses writeDelay, a 5000 ms timeout and the stored multiPacketInterval.
        writeMultiPacket(bytes, communicationListener,writeDelay, 5000L);
    }

    /**
     * write multi packet data to ble device
     *
     * @param bytes                  bytes
     * @param communicationListener communicate listener
     * @param delay                  write delay
     */
    public void writeMultiPacket(byte[] bytes, BleCommListener communicationListener, long delay) {
        writeMultiPacket(bytes, communicationListener, delay, 5000L);
    }

    /**
     * write multi packet data to ble device
     *
     * @param bytes                  bytes
     * @param communicationListener communicate listener
     * @param delay                  write delay
     * @param timeout                write timeout ms
     */
    public void writeMultiPacket(byte[] bytes, BleCommListener communicationListener, long delay, long timeout) {
        writeMultiPacket(bytes, communicationListener, delay, timeout, multiPacketInterval);
    }

    /**
     * write multi packet data to ble device
     *
     * @param bytes                  bytes
     * @param communicationListener communicate listener
     * @param delay                  write delay
     * @param timeout                write timeout ms
     * @param packetInterval         write multi packet, packet interval ms
     */
    public void writeMultiPacket(byte[] bytes, BleCommListener communicationListener, long delay, long timeout, long packetInterval) {
        // The cursor starts at 0 with the whole array as limit; each chunk's end is computed when
        // it is sent. An empty array still sends one empty chunk and then counts as complete.
        writeBytes = bytes;
        writeValueStartIndex = 0;
        writeValueEndIndex = 0;
        writeValueMaxIndex = bytes.length;
        mReplyTimeout = false;
        // The interval is stored in the field, so it stays the default for later multi-packet
        // writes.
        setMultiPacketInterval(packetInterval);
        mCommunicationListener = communicationListener;
        mReceiveDataBytes.reset();

        if (delay < 0) {
            delay = 0;
        }

        // Same rule as in write: the countdown starts now and includes the delay.
        timeout = timeout > delay ? timeout : timeout + delay;

        setReplayTimeout(timeout);

        if (mTimer != null) {
            mTimer.start();
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the first chunk is sent here; the rest are chained from each write
                    // success.
                    writeMultiPacket();
                } catch (Exception exception) {
                    exception.fillInStackTrace();

                    if (mIsDebug) {
                        Log.i(BLE_TAG,"Write Error");
                    }

                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    if (mCommunicationListener != null) {
                        // write execution exception
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCommunicationListener.onWriteFailed(0);
                            }
                        });
                    }
                }
            }
        }, delay);
    }

    /**
     * Sends one chunk of writeBytes, then on each write success sends the next chunk from the new
     * start index until writeValueMaxIndex is reached. Example: maxMtu 203 and 450 bytes gives
     * chunks [0,200), [200,400), [400,450) when unencrypted.
     */
    private void writeMultiPacket() {
        // each packet carries at most (mtu - 3) bytes of payload; an encrypted chunk grows to the
        // next whole 16-byte block, so it takes at most one byte less than the blocks that fit
        writeValueEndIndex = writeValueStartIndex
                + (isNeedEncryptAndDecrypt() ? (maxMtu - 3) / 16 * 16 - 1 : maxMtu - 3);
        // Encrypted example: maxMtu 203 gives 200 / 16 * 16 - 1 = 191 bytes per chunk, so 450
        // ASCII bytes go out as 191, 191 and 68.
        if (writeValueEndIndex > writeValueMaxIndex) {
            writeValueEndIndex = writeValueMaxIndex;
        }
        // A chunk to encrypt is passed on as text, so it must not end inside a UTF-8 character.
        while (isNeedEncryptAndDecrypt() && writeValueEndIndex < writeValueMaxIndex
                && (writeBytes[writeValueEndIndex] & 0xC0) == 0x80) {
            // Steps back over UTF-8 continuation bytes (10xxxxxx) so the lead byte at the end
            // index moves to the next chunk: a three-byte character at 190 to 192 with end 191
            // moves end to 190. The bound check keeps the read inside the array.
            writeValueEndIndex--;
        }
        // Copies the chunk so encryption and the library work on their own array.
        final byte[] bytes = Arrays.copyOfRange(writeBytes, writeValueStartIndex, writeValueEndIndex);
        final byte[] currentBytes;
        if (isNeedEncryptAndDecrypt()) {
            currentBytes = AesUtil.encrypt4CBC128ByDeviceSN(new String(bytes), getDeviceSN());
        } else {
            currentBytes = bytes;
        }
        Ble.getInstance().writeByUuid(getConnectDevice(),
                currentBytes,
                serviceUUID,
                writeUUID,
                new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        final byte[] value = characteristic.getValue();
                        final byte[] data;
                        if (isNeedEncryptAndDecrypt()) {
                            data = AesUtil.decrypt4CBC128ByDeviceSN(value, getDeviceSN());
                        } else {
                            data = value;
                        }
                        if (mIsDebug) {
                            Log.i(BLE_TAG,"Write packet Success: " + new String(data));
                        }
                        // The listener gets onWriteSuccess once per chunk, not once per transfer.
                        if (mCommunicationListener != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCommunicationListener.onWriteSuccess(data);
                                }
                            });
                        }

                        // Completion is only logged; the reply timer keeps waiting for a
                        // notification.
                        if (writeValueEndIndex >= writeValueMaxIndex) {
                            if (mIsDebug) {
                                Log.i(BLE_TAG, "Write packet complete");
                            }
                        } else {
                            if (mIsDebug) {
                                Log.i(BLE_TAG, "Write next packet");
                            }

                            // The next chunk starts where this one ended, so no byte is sent twice
                            // or skipped.
                            writeValueStartIndex = writeValueEndIndex;

                            if (multiPacketInterval > 0) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            writeMultiPacket();
                                        } catch (Exception exception) {
                                            exception.fillInStackTrace();

                                            if (mIsDebug) {
                                                Log.i(BLE_TAG,"Write Error");
                                            }

                                            if (mTimer != null) {
                                                mTimer.cancel();
                                            }
                                            if (mCommunicationListener != null) {
                                                // write execution exception
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mCommunicationListener.onWriteFailed(0);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }, multiPacketInterval);
                            } else {
                                // With no interval, the next chunk is sent directly from this
                                // callback, on the thread the library calls it on.
                                writeMultiPacket();
                            }
                        }
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        super.onWriteFailed(device, failedCode);
                        if (mIsDebug) {
                            Log.i(BLE_TAG,"Write Failed: " + failedCode);
                        }

                        // A failed chunk ends the transfer: no further chunks are sent and the
                        // reply timer is stopped.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }

                        if (mCommunicationListener != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCommunicationListener.onWriteFailed(failedCode);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * @param timeout timeout in ms
     */
    public void setReplayTimeout(long timeout) {
        // Timeouts of 1000 ms or less become 5000. The timer is rebuilt only when none exists or
        // the length differs from the last one: 5000 then 8000 rebuilds, 8000 again reuses it; a
        // rebuild cancels a running countdown.
        if (timeout <= 1000) {
            timeout = 5000;
        }
        if (mTimer == null || timeout != writeTimeout) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            mTimer = new CountDownTimer(timeout, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Marks the transfer as timed out so later direct-mode notifications are
                    // dropped; the listener is called here directly, not through mHandler.
                    mReplyTimeout = true;
                    if (mIsDebug) {
                        Log.i(BLE_TAG,"Write Timeout");
                    }
                    if (mCommunicationListener != null) {
                        mCommunicationListener.onNotifyTimeout();
                    }
                }
            };
        }
        writeTimeout = timeout;
    }

    /**
     * One-shot delay on mHandler: when it ends, everything buffered so far goes as one array to
     * the listener set at that moment, and the buffer is cleared, even if the reply timer already
     * fired.
     */
    private void startReceiveTimer() {
        if (mIsDebug) {
            Log.i(BLE_TAG, "start receive delay: " + receiveMultiPacketTimeout);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsDebug) {
                    Log.i(BLE_TAG, "receive onFinish");
                }
                if (mCommunicationListener != null) {
                    mCommunicationListener.onNotifySuccess(mReceiveDataBytes.toByteArray());
                }
                mReceiveDataBytes.reset();
            }
        }, receiveMultiPacketTimeout);
    }

    /**
     * Every connect failure path ends with onConnectFailed, then onConnectComplete, both posted to
     * mHandler; with no listener the code is dropped.
     */
    private void connectFailedCallback(final int errorCode) {
        if (mConnectListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mConnectListener.onConnectFailed(errorCode);
                mConnectListener.onConnectComplete();
            }
        });
    }

    /**
     * Release related resources
     * Disconnects all devices and releases the Ble instance
     */
    public void release() {
        // Clears the target and the fallback encryption flag, so reConnectDevice then returns
        // false, before dropping all connections and releasing the library; the singleton,
        // listeners, UUIDs and maxMtu stay as they are.
        if (mTargetDevice != null) {
            mTargetDevice = null;
        }
        isSupportEncryptCommand = false;
        disconnectAllDevice();
        Ble.getInstance().released();
    }

    /**
     * set Transport
     * @param transport {@link android.bluetooth.BluetoothDevice#TRANSPORT_AUTO}/{@link android.bluetooth.BluetoothDevice#TRANSPORT_BREDR}/{@link android.bluetooth.BluetoothDevice#TRANSPORT_LE}.
     */
    public void setTransport(int transport) {
        // Changes the shared library options rather than a field of this class.
        Ble.options().setTransport(transport);
    }

    /**
     * get transport
     * @return {@link android.bluetooth.BluetoothDevice#TRANSPORT_AUTO}/{@link android.bluetooth.BluetoothDevice#TRANSPORT_BREDR}/{@link android.bluetooth.BluetoothDevice#TRANSPORT_LE}.
     */
    @SuppressWarnings("unused")
    public int getTransport() {
        return Ble.options().getTransport();
    }

}
