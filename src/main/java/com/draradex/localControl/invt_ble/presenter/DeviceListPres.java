/*
 * Drives a BLE device scan for a list screen. scan asks for location permissions, then checks that
 * system location is on and that BLE is supported and enabled; only then does it clear the view's
 * list and start scanning. Each failed check reports to the view through its own callback and ends
 * the chain there. Scan results are filtered so only devices with both a name and an address reach
 * the view, and the asynchronous callbacks check isAttach first so a detached view is not touched.
 */
package com.draradex.localControl.invt_ble.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localControl.invt_ble.contract.IDeviceListContract;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

public final class DeviceListPres extends BasePres<IDeviceListContract.IViewCallback> {

    /**
     * Both location permissions are requested together, and the subscriber receives one granted
     * flag for the pair.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public DeviceListPres(Context context) {
        super(context);
    }

    public void scan(Activity activity, Application application) {

        //检查权限
        requestPermissions(activity, application);
    }

    //请求定位权限
    private void requestPermissions(final Activity activity, final Application application) {

        RxPermissions rxPermission = new RxPermissions(activity);

        rxPermission.request(PERMISSIONS)
                .subscribe(granted -> {

                    // The permission result arrives asynchronously, so the view may have been
                    // detached before it comes back.
                    if (!isAttach()) {
                        return;
                    }

                    if (granted) {
                        if (isLocationEnabled(activity)) {
                            checkBLE(application);
                        } else {
                            getViewCallback().toOpenGPS();
                        }
                    } else {
                        getViewCallback().noPermission();
                    }
                });
    }

    /**
     * Reads the secure LOCATION_MODE setting. Any mode other than off counts as enabled, and a
     * setting that cannot be found is treated as disabled.
     */
    private boolean isLocationEnabled(Activity activity) {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Called only from the permission subscriber after its attach check, so the view callbacks
     * here are not guarded again.
     */
    private void checkBLE(Application application) {
        //是否支持蓝牙设备
        if (!BleHelper.getInstance().isSupportBLE(application)) {
            getViewCallback().notSupport();//蓝牙不可用
            return;
        }

        //打开蓝牙
        if (!BleHelper.getInstance().isBleEnable()) {
            getViewCallback().toOpenBLE();
            return;
        }

        startScan();
    }

    private void startScan() {

        // The list is cleared before scanning so devices from an earlier scan are not mixed with
        // the new results.
        getViewCallback().cleanList();

        BleHelper.getInstance().startScan(new BleScanCallback<BleDevice>() {
            @Override
            public void onStart() {
                super.onStart();

                if (isAttach()) {
                    getViewCallback().scanning();
                }
            }

            @Override
            public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
                if (!isAttach()) {
                    return;
                }
                if (isEffective(device)) {
                    getViewCallback().addDevice(device);
                }
            }

            @Override
            public void onStop() {
                super.onStop();

                if (isAttach()) {
                    getViewCallback().stopScan();
                }
            }
        });
    }

    /**
     * 设备有效性过滤
     *
     * @param device 设备
     * @return 名称和地址都不为空时返回true
     */
    private boolean isEffective(BleDevice device) {

        return !TextUtils.isEmpty(device.getBleName()) && !TextUtils.isEmpty(device.getBleAddress());
    }

    public void stopScan() {
        BleHelper.getInstance().stopScan();
    }

    /**
     * Disconnects every device before releasing the helper, and turns Bluetooth off through the
     * helper as the last step.
     */
    public void release(Application application) {
        BleHelper.getInstance().disconnectAllDevice();
        BleHelper.getInstance().release();
        BleHelper.getInstance().setBluetoothDisable(application);
    }
}
