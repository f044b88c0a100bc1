/*
 * Runs a Bluetooth LE scan for one target device on an Activity and can then connect to it. Each
 * public scan call checks the activity and BLE support, then requests the runtime permissions for
 * the Android version through RxPermissions. Once they are granted, it checks that Bluetooth and,
 * if required, location service are on, and starts a scan through the BleHelper singleton. Every
 * valid result goes to the scan listener. A match on the target name or address also fires
 * foundDevice and, with auto-connect, stops the scan and posts startConnectDevice one second
 * later. Both listener fields may be null, and every callback checks them first.
 */
package com.draradex.localmodelibraryble.helper;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmodelibraryble.listener.BleConnectListener;
import com.draradex.localmodelibraryble.listener.BleScanListener;
import com.draradex.localmodelibraryble.util.BleUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class BleScanConnectHelper {
    /**
     * Used for the BLE support check, for RxPermissions and for reading the location setting; when
     * it is null, every scan entry reports onFailed and stops.
     */
    private Activity mPActivity;
    private BleScanListener mScanListener;
    private BleConnectListener mConnectListener;
    // 高版本系统需要开启 LocationService 时使用
    private boolean isNeedCheckGps;

    /**
     * 构造方法(高版本系统需要开启 LocationService,true 需要开启 false 不需要开启 )
     *
     * @param activity
     * @param mScanListener
     */
    public BleScanConnectHelper(Activity activity, BleScanListener mScanListener, BleConnectListener mConnectListener) {
        // Defaults to true, so on devices older than Android 12 the scan waits until location
        // service is on.
        this(activity, mScanListener, mConnectListener, true);
    }

    /**
     * 构造方法(高版本系统需要开启 LocationService)
     *
     * @param activity
     * @param mScanListener
     * @param isNeedCheckGps true 需要开启 false 不需要开启
     */
    public BleScanConnectHelper(Activity activity, BleScanListener mScanListener, BleConnectListener mConnectListener, boolean isNeedCheckGps) {
        this.mPActivity = activity;
        this.mScanListener = mScanListener;
        this.mConnectListener = mConnectListener;
        this.isNeedCheckGps = isNeedCheckGps;
    }

    /**
     * The scan callbacks read this field each time they fire, so a listener set here also receives
     * events from a scan already running.
     */
    public void setBleScanListener(BleScanListener listener) {
        this.mScanListener = listener;
    }

    public void setBleConnectListener(BleConnectListener listener) {
        this.mConnectListener = listener;
    }

    /**
     * 扫描获取目标蓝牙(不传蓝牙名称)
     */
    public void scanDeviceByName() {
        // An empty name makes the one-argument overload choose isAutoConnect = false.
        String deviceName = "";
        scanDeviceByName(deviceName);
    }

    /**
     * 扫描获取目标蓝牙(传蓝牙名称)
     *
     * @param deviceName
     */
    public void scanDeviceByName(String deviceName) {
        // Auto-connect is on only when a name is given: "ABC" gives true, while null or "" gives
        // false.
        boolean isAutoConnect = !TextUtils.isEmpty(deviceName);
        scanDeviceByName(deviceName, isAutoConnect);
    }

    /**
     * 扫描获取目标蓝牙(传蓝牙名称)
     *
     * @param deviceName    目标蓝牙名称
     * @param isAutoConnect 是否自动连接(true 是 false 否)
     */
    public void scanDeviceByName(String deviceName, boolean isAutoConnect) {
        // Checks run in order (activity, then BLE support), and the first failing check is the
        // only listener event.
        if (mPActivity == null) {
            if (mScanListener != null) {
                mScanListener.onFailed();
            }
            return;
        }
        if (!BleHelper.getInstance().isSupportBLE(mPActivity)) { //不支持 BLE
            if (mScanListener != null) {
                mScanListener.notSupport();
            }
            return;
        }
        // Unlike the address path, this path does not check Bluetooth before asking for
        // permissions; the permission callback checks it instead.
        requestPermissions(deviceName, isAutoConnect, true);
    }

    /**
     * 扫描获取目标蓝牙(不传蓝牙地址)
     */
    public void scanDeviceByAddress() {
        String deviceInfo = "";
        scanDeviceByAddress(deviceInfo);
    }

    /**
     * 扫描获取目标蓝牙(传蓝牙地址)
     *
     * @param deviceInfo 蓝牙地址
     */
    public void scanDeviceByAddress(String deviceInfo) {
        boolean isAutoConnect = !TextUtils.isEmpty(deviceInfo);
        scanDeviceByAddress(deviceInfo, isAutoConnect);
    }

    /**
     * 扫描获取目标蓝牙(传蓝牙地址)
     *
     * @param deviceInfo    目标蓝牙地址
     * @param isAutoConnect 是否自动连接(true 是 false 否)
     */
    public void scanDeviceByAddress(String deviceInfo, boolean isAutoConnect) {
        if (mPActivity == null) {
            if (mScanListener != null) {
                mScanListener.onFailed();
            }
            return;
        }
        if (!BleHelper.getInstance().isSupportBLE(mPActivity)) { //不支持 BLE
            if (mScanListener != null) {
                mScanListener.notSupport();
            }
            return;
        }
        // Bluetooth state is checked here before any permission prompt, so toOpenBLE can arrive
        // without the user being asked for permissions.
        if (!BleHelper.getInstance().isBleEnable()) { //未开启蓝牙，通知开启
            if (mScanListener != null) {
                mScanListener.toOpenBLE();
            }
            return;
        }
        requestPermissions(deviceInfo, isAutoConnect, false);
    }

    /**
     * 请求权限
     *
     * @param deviceInfo    目标蓝牙名称(或 MAC 地址)
     * @param isAutoConnect 是否自动连接(true 是 false 否)
     * @param isByName      是否是按名称的方式扫描(true 是 false 否)
     */
    private void requestPermissions(String deviceInfo, boolean isAutoConnect, boolean isByName) {
        if (mPActivity == null) {
            if (mScanListener != null) {
                mScanListener.onFailed();
            }
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(mPActivity);
        String[] permissions;
        // Android 12 and later get BLUETOOTH_SCAN and BLUETOOTH_CONNECT; older versions get the
        // location permissions that BLE scanning needs there.
        if (BleUtil.checkDeviceIsAndroid12()) {
            permissions = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,   //扫描
                    Manifest.permission.BLUETOOTH_CONNECT  //连接
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }

        // The result arrives later through this callback; RxPermissions emits true only if every
        // requested permission is granted.
        rxPermissions.request(permissions).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                if (isSuccess) {
                    if (!BleHelper.getInstance().isBleEnable()) { //未开启蓝牙，通知开启
                        if (mScanListener != null) {
                            mScanListener.toOpenBLE();
                        }
                        return;
                    }
                    // Location service is checked only when isNeedCheckGps is set and the device
                    // is not on Android 12; a missing setting also counts as off.
                    if (isNeedCheckGps && !BleUtil.checkDeviceIsAndroid12()) { //检测位置信息是否开启(高版本系统需要,安卓12除外)
                        if (!isLocationEnabled(mPActivity)) {
                            if (mScanListener != null) {
                                mScanListener.toOpenGPS();
                            }
                            return;
                        }
                    }
                    if (!BleHelper.getInstance().isBleEnable()) { //未开启蓝牙，通知开启
                        if (mScanListener != null) {
                            mScanListener.toOpenBLE();
                        }
                        return;
                    }
                    startScanDevice(deviceInfo, isAutoConnect, isByName);
                } else {
                    if (mScanListener != null) {
                        // Denying any permission ends the flow here, and no scan starts.
                        mScanListener.noPermission();
                    }
                }
            }
        });
    }

    /**
     * 开始扫描
     *
     * @param deviceInfo    目标蓝牙名称(或 MAC 地址)
     * @param isAutoConnect 是否自动连接(true 是 false 否)
     * @param isByName      是否是按名称的方式扫描(true 是 false 否)
     */
    private void startScanDevice(String deviceInfo, boolean isAutoConnect, boolean isByName) {
        // startScan is sent to the listener right away, while scanning follows later from the
        // library's onStart.
        if (mScanListener != null) {
            mScanListener.startScan();
        }
        BleHelper.getInstance().startScan(new BleScanCallback<BleDevice>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mScanListener != null) {
                    mScanListener.scanning();
                }
            }

            @Override
            public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
                // Results with no name or address are dropped before the listener sees them.
                if (!isDeviceEffective(device)) return;
                device.setBleRssi(rssi);
                // RSSI and the encryption flag are written onto the device object before
                // addDevice, so the listener sees both.
                device.setSupportEncrypt(BleUtil.checkIsSupportAesEncrypt(scanRecord)); //是否支持 AES 加密
                if (mScanListener != null) {
                    mScanListener.addDevice(device);
                }
                // Every valid device goes to addDevice; only a target match also goes to
                // foundDevice.
                if (isByName) {
                    if (!BleUtil.checkIsTargetDeviceByName(device.getBleName(), deviceInfo)) return;
                    if (mScanListener != null) {
                        mScanListener.foundDevice(device);
                    }
                    if (isAutoConnect) { //自动连接
                        // The scan is stopped before the connect is posted; new Handler() binds to
                        // the calling thread's Looper, so this callback must run on a thread that
                        // has one.
                        stopScanDevice();
                        new Handler().postDelayed(new Runnable() { //延时连接
                            @Override
                            public void run() {
                                startConnectDevice(device);
                            }
                        }, 1000);
                    }
                } else {
                    // Same as the name branch, but the device's address is matched against
                    // deviceInfo.
                    if (!BleUtil.checkIsTargetDeviceByAddress(device.getBleAddress(), deviceInfo)) return;
                    if (mScanListener != null) {
                        mScanListener.foundDevice(device);
                    }
                    if (isAutoConnect) { //自动连接
                        stopScanDevice();
                        new Handler().postDelayed(new Runnable() { //延时连接
                            @Override
                            public void run() {
                                startConnectDevice(device);
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Only onFailed is reported here; this class does not stop the scan itself on
                // failure.
                super.onScanFailed(errorCode);
                if (mScanListener != null) {
                    mScanListener.onFailed();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                if (mScanListener != null) {
                    mScanListener.stopScan();
                }
            }
        });
    }

    /**
     * 连接指定设备
     *
     * @param device
     */
    public void startConnectDevice(BleDevice device) {
        // A device with no name or address is refused, and the connect listener receives code
        // 2041.
        if (!isDeviceEffective(device)) {
            if (mConnectListener != null) {
                mConnectListener.onConnectFailed(2041); //设备无效
            }
            return;
        }
        // With a null connect listener, BleHelper's listener is left unchanged by this call.
        if (mConnectListener != null) {
            BleHelper.getInstance().setBLEConnectListener(mConnectListener);
        }
        BleHelper.getInstance().connectDevice(device);
    }

    /**
     * 停止扫描
     */
    public static void stopScanDevice() {
        // Static because it touches only the BleHelper singleton, so it can be called without a
        // helper instance.
        BleHelper.getInstance().stopScan();
    }

    /**
     * 停止连接
     *
     * @param device
     */
    public static void stopConnectDevice(BleDevice device) {
        // Static for the same reason; it passes the device straight to BleHelper.
        BleHelper.getInstance().stopConnect(device);
    }

    /**
     * 是否开启位置信息(LocationService)
     *
     * @param activity
     * @return
     */
    public static boolean isLocationEnabled(Activity activity) {
        // Before KitKat there is no LOCATION_MODE to read, so the method returns true; from KitKat
        // on, any mode except OFF counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(activity.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing setting is treated as disabled, so the scan flow reports toOpenGPS.
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 判断当前设备是否有效
     *
     * @param device
     * @return
     */
    public static boolean isDeviceEffective(BleDevice device) {
        // Valid means non-null with a non-empty name and address; for example, a device with an
        // address but a null name is rejected.
        return (device != null && (!TextUtils.isEmpty(device.getBleName())) && !TextUtils.isEmpty(device.getBleAddress()));
    }
}
