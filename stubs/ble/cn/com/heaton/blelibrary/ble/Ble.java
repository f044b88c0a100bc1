/*
 * Imitates Android-BLE over in-process peripherals. A scan reports each Peripheral in IN_RANGE
 * once, then stops after scanPeriod. connect reports CONNECTING, then after LINK_DELAY opens a
 * BluetoothGatt for the address, or fails after connectTimeout if the address is not found.
 * writeByUuid asks the peripheral for an answer and delivers it as one notification on the
 * characteristic registered by enableNotifyByUuid. All callbacks are posted to the main looper, so
 * a test must idle that looper to see them.
 */
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ble.Peripheral;

/**
 * Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), which no registry serves: scan,
 * connect, MTU, notify and write. Its radio is in-process: the devices in range are the
 * {@link Peripheral}s of {@link Peripheral#IN_RANGE}; a connection opens a BluetoothGatt on the
 * device's address and discovers its services; each write is handed to the device, and its
 * answer comes back as one notification. Every callback comes on the main thread.
 */
public class Ble {

    public static final int BLUETOOTH_OFF = 2001;

    public static final int NOT_CONNECTED = 2002;

    public static final int CONNECT_FAILED = 2003;

    public static final int CHARACTERISTIC_NOT_FOUND = 2004;

    /** Time from the connect call to the link, after the connecting state is reported. */
    private static final long LINK_DELAY = 100;

    private static final Ble INSTANCE = new Ble();

    private static final Options OPTIONS = new Options();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final BleRequest request = new BleRequest();

    private final List<BleDevice> connectedDevices = new CopyOnWriteArrayList<>();

    private final Map<String, BleConnectCallback<BleDevice>> connectCallbacks = new ConcurrentHashMap<>();

    private final Map<String, Runnable> pendingConnects = new ConcurrentHashMap<>();

    private final Map<String, BluetoothGattCharacteristic> notifyCharacteristics = new ConcurrentHashMap<>();

    private final Map<String, BleNotifyCallback<BleDevice>> notifyCallbacks = new ConcurrentHashMap<>();

    private Context context;

    private Runnable scanStop;

    public static Ble getInstance() {
        return INSTANCE;
    }

    public static Options options() {
        return OPTIONS;
    }

    public boolean isSupportBle(Context context) {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBleEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public BleRequest getBleRequest() {
        return request;
    }

    public List<BleDevice> getConnectedDevices() {
        return connectedDevices;
    }

    /**
     * Reports each device in range once, then stops after the scan period.
     */
    public void startScan(BleScanCallback<BleDevice> callback) {
        if (!isBleEnable()) {
            handler.post(() -> callback.onScanFailed(BLUETOOTH_OFF));
            return;
        }
        stopScan();
        Runnable stop = callback::onStop;
        scanStop = stop;
        handler.post(callback::onStart);
        for (Peripheral peripheral : Peripheral.IN_RANGE) {
            handler.post(() -> {
                if (scanStop == stop) {
                    callback.onLeScan(new BleDevice(peripheral.address, peripheral.name), peripheral.rssi, peripheral.advertisement());
                }
            });
        }
        handler.postDelayed(() -> {
            if (scanStop == stop) {
                stopScan();
            }
        }, OPTIONS.scanPeriod);
    }

    public void stopScan() {
        if (scanStop != null) {
            handler.post(scanStop);
            scanStop = null;
        }
    }

    public void connect(BleDevice device, BleConnectCallback<BleDevice> callback) {
        String address = device.getBleAddress();
        Peripheral peripheral = Peripheral.find(address);
        connectCallbacks.put(address, callback);
        device.setConnectionState(BleDevice.CONNECTING);
        handler.post(() -> callback.onConnectionChanged(device));
        Runnable link = () -> {
            pendingConnects.remove(address);
            if (peripheral == null || !isBleEnable()) {
                device.setConnectionState(BleDevice.DISCONNECTED);
                callback.onConnectionChanged(device);
                callback.onConnectFailed(device, CONNECT_FAILED);
                return;
            }
            BluetoothGatt gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                    .connectGatt(context, false, new BluetoothGattCallback() {
                    });
            gatt.discoverServices();
            request.gatts.put(address, gatt);
            device.setConnectionState(BleDevice.CONNECTED);
            connectedDevices.add(device);
            callback.onConnectionChanged(device);
            callback.onReady(device);
        };
        pendingConnects.put(address, link);
        // a device out of range is given up after the connect timeout
        handler.postDelayed(link, peripheral == null ? OPTIONS.connectTimeout : LINK_DELAY);
    }

    public void cancelConnecting(BleDevice device) {
        Runnable link = pendingConnects.remove(device.getBleAddress());
        if (link != null) {
            handler.removeCallbacks(link);
            device.setConnectionState(BleDevice.DISCONNECTED);
        } else {
            disconnect(device);
        }
    }

    public void disconnect(BleDevice device) {
        for (BleDevice connected : connectedDevices) {
            if (connected.getBleAddress().equals(device.getBleAddress())) {
                connectedDevices.remove(connected);
                connected.setConnectionState(BleDevice.DISCONNECTED);
                BluetoothGatt gatt = request.gatts.remove(connected.getBleAddress());
                if (gatt != null) {
                    gatt.disconnect();
                }
                BleConnectCallback<BleDevice> callback = connectCallbacks.get(connected.getBleAddress());
                if (callback != null) {
                    handler.post(() -> callback.onConnectionChanged(connected));
                }
            }
        }
    }

    public void disconnectAll() {
        for (BleDevice device : connectedDevices) {
            disconnect(device);
        }
    }

    public void releaseGatts() {
        for (BluetoothGatt gatt : request.gatts.values()) {
            gatt.close();
        }
        request.gatts.clear();
    }

    public void released() {
        stopScan();
        disconnectAll();
        releaseGatts();
        connectCallbacks.clear();
        notifyCallbacks.clear();
        notifyCharacteristics.clear();
    }

    /**
     * Agrees to the smaller of the asked MTU and the device's largest.
     */
    public boolean setMTU(String address, int mtu, BleMtuCallback<BleDevice> callback) {
        BleDevice device = connected(address);
        Peripheral peripheral = Peripheral.find(address);
        if (device == null || peripheral == null) {
            return false;
        }
        handler.post(() -> callback.onMtuChanged(device, Math.min(mtu, peripheral.maxMtu), BluetoothGatt.GATT_SUCCESS));
        return true;
    }

    public void enableNotifyByUuid(BleDevice device, boolean enable, UUID serviceUuid, UUID characteristicUuid,
                                   BleNotifyCallback<BleDevice> callback) {
        BluetoothGattCharacteristic characteristic = characteristic(device, serviceUuid, characteristicUuid);
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            handler.post(() -> callback.onNotifyFailed(device, CHARACTERISTIC_NOT_FOUND));
            return;
        }
        if (enable) {
            notifyCharacteristics.put(device.getBleAddress(), characteristic);
            notifyCallbacks.put(device.getBleAddress(), callback);
        } else {
            notifyCallbacks.remove(device.getBleAddress());
        }
        handler.post(() -> callback.onNotifySuccess(device));
    }

    /**
     * Writes the data to the device; the device's answer, if any, follows as one notification.
     */
    public boolean writeByUuid(BleDevice device, byte[] data, UUID serviceUuid, UUID characteristicUuid,
                               BleWriteCallback<BleDevice> callback) {
        BluetoothGattCharacteristic characteristic = characteristic(device, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            handler.post(() -> callback.onWriteFailed(device, device == null ? NOT_CONNECTED : CHARACTERISTIC_NOT_FOUND));
            return false;
        }
        String address = device.getBleAddress();
        Peripheral peripheral = Peripheral.find(address);
        byte[] answer = peripheral == null ? null : peripheral.answer(data);
        handler.post(() -> {
            characteristic.setValue(data);
            callback.onWriteSuccess(device, characteristic);
        });
        BleNotifyCallback<BleDevice> notifyCallback = notifyCallbacks.get(address);
        if (answer != null && notifyCallback != null) {
            handler.post(() -> {
                BluetoothGattCharacteristic notifyCharacteristic = notifyCharacteristics.get(address);
                notifyCharacteristic.setValue(answer);
                notifyCallback.onChanged(device, notifyCharacteristic);
            });
        }
        return true;
    }

    private BleDevice connected(String address) {
        for (BleDevice device : connectedDevices) {
            if (device.getBleAddress().equals(address)) {
                return device;
            }
        }
        return null;
    }

    private BluetoothGattCharacteristic characteristic(BleDevice device, UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGatt gatt = device == null || connected(device.getBleAddress()) == null
                ? null : request.gatts.get(device.getBleAddress());
        BluetoothGattService service = gatt == null ? null : gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    /**
     * The open GATT connections by device address.
     */
    public static class BleRequest {

        private final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<>();

        public BluetoothGatt getBluetoothGatt(String address) {
            return gatts.get(address);
        }
    }

    /**
     * Settings made before {@link #create(Context)}.
     */
    public static class Options {

        private long scanPeriod = 10000;

        private long connectTimeout = 10000;

        private int transport;

        /**
         * This stub ignores the value; the library's Options keeps it.
         */
        public Options setLogBleEnable(boolean logBleEnable) {
            return this;
        }

        public Options setIgnoreRepeat(boolean ignoreRepeat) {
            return this;
        }

        public Options setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        /**
         * This stub ignores the value and sets no connection limit, unlike the library's Options,
         * which keeps it.
         */
        public Options setMaxConnectNum(int maxConnectNum) {
            return this;
        }

        public Options setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            return this;
        }

        public Options setConnectFailedRetryCount(int retryCount) {
            return this;
        }

        public Options setTransport(int transport) {
            this.transport = transport;
            return this;
        }

        public int getTransport() {
            return transport;
        }

        public Ble create(Context context) {
            INSTANCE.context = context.getApplicationContext();
            return INSTANCE;
        }
    }
}
