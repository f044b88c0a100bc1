/*
 * Scans for Bluetooth LE devices that match a list of target names or addresses, under a timeout,
 * and never connects. Entry points check the activity and BLE support, then request the runtime
 * permissions for the Android version through RxPermissions. Once they are granted, the code
 * checks that Bluetooth and, if needed, location service are on before startScanDevice runs
 * through the BleHelper singleton. Each scan starts a one-shot Timer that stops it after mScanTime
 * ms, unless stopScanDevice runs first. A per-scan list of matched targets makes sure each target
 * is reported once, and the scan stops once all of them are found. Both the timer and manual stops
 * go through stopScanDevice, which also cancels the timer.
 */
package com.draradex.localmodelibraryble.helper;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmodelibraryble.listener.BleScanListener;
import com.draradex.localmodelibraryble.util.BleUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class BleScanHelper {
    /**
     * Used for the permission request, the location check and runOnUiThread in the timeout task;
     * when it is null, scan entries report onFailed.
     */
    private Activity mPActivity;
    private BleScanListener mScanListener;
    /**
     * Holds at most one pending timeout; a new scan replaces it, and stopScanDevice clears it.
     */
    private Timer mTimer;
    // 扫描超时时长(默认 10s)
    private long mScanTime = 10000;
    // 高版本系统需要开启 LocationService 时使用
    private boolean isNeedCheckGps = true;

    /**
     * 构造方法(高版本系统需要开启 LocationService,true 需要开启 false 不需要开启 )
     *
     * @param activity
     * @param scanListener
     */
    public BleScanHelper(Activity activity, BleScanListener scanListener) {
        // Uses a 10000 ms timeout and checks location service.
        this(activity, scanListener, 10000, true);
    }

    /**
     * 构造方法(高版本系统需要开启 LocationService,true 需要开启 false 不需要开启 )
     *
     * @param activity
     * @param scanListener
     * @param scanTime     扫描超时时长(ms)
     */
    public BleScanHelper(Activity activity, BleScanListener scanListener, long scanTime) {
        this(activity, scanListener, scanTime, true);
    }

    /**
     * 构造方法(高版本系统需要开启 LocationService)
     *
     * @param activity
     * @param mScanListener
     * @param scanTime      扫描超时时长(ms) >=2000
     * @param isNeedCheckGps true 需要开启 false 不需要开启
     */
    public BleScanHelper(Activity activity, BleScanListener mScanListener, long scanTime, boolean isNeedCheckGps) {
        this.mPActivity = activity;
        this.mScanListener = mScanListener;
        // Values under 2000 are reset to the 10000 default, not raised to 2000: 1500 becomes
        // 10000, while 2000 is kept.
        if (scanTime < 2000) { //扫描的时长必须 >=2000 ms
            scanTime = 10000;
        }
        this.mScanTime = scanTime;
        this.isNeedCheckGps = isNeedCheckGps;
    }

    /**
     * Callbacks read this field when they fire, so the new listener also gets events from a scan
     * already running.
     */
    public void setBleScanListener(BleScanListener listener) {
        this.mScanListener = listener;
    }

    /**
     * 扫描获取目标设备(不传蓝牙名称)
     */
    public void scanDeviceByName() {
        // A null name leads to a scan with no targets: each device only reaches addDevice, and the
        // scan ends on timeout or a manual stop.
        scanDeviceByName(null);
    }

    /**
     * 扫描获取目标设备
     *
     * @param deviceName 目标蓝牙名称
     */
    public void scanDeviceByName(String deviceName) {
        // null or "" maps to a null list; any other name becomes a one-element target list.
        if (TextUtils.isEmpty(deviceName)) {
            scanDeviceByNameList(null);
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(deviceName);
        scanDeviceByNameList(list);
    }

    /**
     * 扫描获取目标设备
     *
     * @param deviceNameList 目标蓝牙名称集合
     */
    public void scanDeviceByNameList(List<String> deviceNameList) {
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
        // Bluetooth state is checked in the permission callback, not here as in the address path.
        requestPermissions(deviceNameList, true);
    }

    /**
     * 扫描获取目标设备
     */
    public void scanDeviceByAddress() {
        scanDeviceByAddress(null);
    }

    /**
     * 扫描获取目标设备
     *
     * @param deviceAddress 目标蓝牙地址
     */
    public void scanDeviceByAddress(String deviceAddress) {
        // Same mapping as the name overload: null or "" gives a null list, and anything else gives
        // a one-element list.
        if (TextUtils.isEmpty(deviceAddress)) {
            scanDeviceByAddressList(null);
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(deviceAddress);
        scanDeviceByAddressList(list);
    }

    /**
     * 扫描获取目标设备
     *
     * @param deviceAddressList 目标蓝牙地址集合
     */
    public void scanDeviceByAddressList(List<String> deviceAddressList) {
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
        // Checked before the permission prompt, so toOpenBLE can come without the user being asked
        // for permissions.
        if (!BleHelper.getInstance().isBleEnable()) { //未开启蓝牙，通知开启
            if (mScanListener != null) {
                mScanListener.toOpenBLE();
            }
            return;
        }
        requestPermissions(deviceAddressList, false);
    }

    /**
     * 请求权限
     *
     * @param deviceInfoList 目标蓝牙名称集合(或 MAC 地址集合)
     * @param isByName       是否是按名称的方式扫描(true 是 false 否)
     */
    private void requestPermissions(List<String> deviceInfoList, boolean isByName) {
        if (mPActivity == null) {
            if (mScanListener != null) {
                mScanListener.onFailed();
            }
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(mPActivity);
        String[] permissions;
        // Android 12 and later get BLUETOOTH_SCAN and BLUETOOTH_CONNECT; older versions get the
        // location permissions.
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
        // RxPermissions emits true only when every requested permission is granted; otherwise
        // noPermission is reported and no scan starts.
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
                    // Location service is checked only if isNeedCheckGps is true and the device is
                    // below Android 12.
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
                    startScanDevice(deviceInfoList, isByName);
                } else {
                    if (mScanListener != null) {
                        mScanListener.noPermission();
                    }
                }
            }
        });
    }

    /**
     * 开始扫描
     *
     * @param deviceInfoList 目标蓝牙名称集合(或 MAC 地址集合)
     * @param isByName       是否是按名称的方式扫描(true 是 false 否)
     */
    private void startScanDevice(List<String> deviceInfoList, boolean isByName) {
        // Records which target strings (not devices) have matched in this scan; it is local, so
        // each scan starts empty.
        final List<String> foundDeviceList = new ArrayList(); //已经扫描的到设备

        // Cancels any earlier timeout before scheduling this one, so an old timer cannot end the
        // new scan.
        resetTimer();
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
                // Results without a name or address are dropped; the rest get RSSI and the
                // encryption flag set, then go to addDevice.
                if (!isDeviceEffective(device)) return;
                device.setBleRssi(rssi);
                device.setSupportEncrypt(BleUtil.checkIsSupportAesEncrypt(scanRecord)); //是否支持 AES 加密
                if (mScanListener != null) {
                    mScanListener.addDevice(device);
                }
                // With no targets, matching is skipped, and only the timer or an explicit stop
                // ends the scan.
                if (deviceInfoList == null || deviceInfoList.isEmpty()) {
                    return; //无目标设备时不执行此步骤
                }
                if (isByName) {
                    // Each target name is tested in turn, so a device that matches two unmatched
                    // names fires foundDevice twice.
                    for (String deviceName : deviceInfoList) {
                        //是否可添加
                        boolean isCanAdd = BleUtil.checkIsTargetDeviceByName(device.getBleName(), deviceName) && !foundDeviceList.contains(deviceName);
                        if (!isCanAdd) continue;
                        if (mScanListener != null) {
                            mScanListener.foundDevice(device);
                        }
                        // After a name is recorded, later results that match that name are skipped
                        // for the rest of this scan.
                        foundDeviceList.add(deviceName); //将已找到的设备存入 foundDeviceList
                        //是否可停止搜索
                        boolean isCanStopScan = BleUtil.checkIsCanStopScan(deviceInfoList, foundDeviceList, false);
                        // BleUtil decides when enough targets are found; after stopping, the loop
                        // still goes through the remaining names.
                        if (isCanStopScan) { //停止搜索
                            if (mScanListener != null) {
                                mScanListener.stopScan();
                            }
                            stopScanDevice();
                        }
                    }
                } else {
                    for (String deviceAddress : deviceInfoList) {
                        //是否可添加
                        boolean isCanAdd = BleUtil.checkDeviceIsCanAdd(device.getBleName(), deviceInfoList, foundDeviceList, true);
                        // BleUtil checks the device's name against the whole target list and the
                        // found list; on a pass, the current loop address is recorded.
                        if (isCanAdd) { //可添加
                            if (mScanListener != null) {
                                mScanListener.foundDevice(device);
                            }
                            foundDeviceList.add(deviceAddress); //将已找到的设备存入 foundDeviceList
                            //是否可停止搜索
                            boolean isCanStopScan = BleUtil.checkIsCanStopScan(deviceInfoList, foundDeviceList, true);
                            if (isCanStopScan) { //停止搜索
                                if (mScanListener != null) {
                                    mScanListener.stopScan();
                                }
                                stopScanDevice();
                            }
                        }
                        //是否为目标地址
                        boolean isTargetAddress = BleUtil.checkIsTargetDeviceByAddress(device.getBleAddress(), deviceAddress);
                        // A device is reported under a target address only if its address matches
                        // and that address is not yet recorded.
                        if (!isTargetAddress || foundDeviceList.contains(deviceAddress)) continue;
                        if (mScanListener != null) {
                            mScanListener.foundDevice(device);
                        }
                        foundDeviceList.add(deviceAddress); //将已找到的设备存入 foundDeviceList
                        //是否可停止搜索
                        if (foundDeviceList.size() >= deviceInfoList.size()) { //停止搜索
                            if (mScanListener != null) {
                                mScanListener.stopScan();
                            }
                            stopScanDevice();
                        }
                    }
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // On failure the listener gets onFailed, and stopScanDevice also cancels the
                // pending timeout.
                super.onScanFailed(errorCode);
                if (mScanListener != null) {
                    mScanListener.onFailed();
                }
                stopScanDevice();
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
     * 停止扫描
     */
    public void stopScanDevice() {
        // The timer is cancelled first, so a manual stop leaves no timeout to fire later.
        stopTimer();
        BleHelper.getInstance().stopScan();
    }

    /**
     * TimerTask runs on the Timer's own thread after mScanTime ms, and runOnUiThread moves the
     * stop onto the main thread.
     */
    private void startTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mPActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //扫描超时,停止扫描
                        stopScanDevice();
                    }
                });
            }
        }, mScanTime); //扫描超时时长
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared and startTimer creates
     * a new one; calling this twice is harmless.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Stop comes before start, so only one timer is ever pending.
     */
    private void resetTimer() {
        stopTimer();
        startTimer();
    }

    /**
     * 是否开启位置信息(LocationService)
     *
     * @param activity
     * @return
     */
    public static boolean isLocationEnabled(Activity activity) {
        // Before KitKat this returns true; from KitKat on, every LOCATION_MODE except OFF counts
        // as enabled, and a missing setting counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(activity.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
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
        // Requires a non-null device with a non-empty name and address; a nameless device is never
        // reported.
        return (device != null && (!TextUtils.isEmpty(device.getBleName())) && !TextUtils.isEmpty(device.getBleAddress()));
    }

}
