/*
 * Runs a Bluetooth LE device scan for a view. scan first asks for both location permissions
 * through RxPermissions. It then checks that the location service is on, that the device supports
 * BLE and that Bluetooth is enabled, and only then clears the view's list and starts a BleHelper
 * scan. Each failed check calls its own view method instead: noPermission, toOpenGPS, notSupport
 * or toOpenBLE. Scan events reach the view only while one is attached, and only for devices with
 * both a name and an address.
 */
package com.draradex.localmode.daqin_b50d.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.daqin_b50d.contract.IDeviceListContract;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * Describe：搜索蓝牙设备Presenter
 */

public final class DeviceListPres extends BasePres<IDeviceListContract.IViewCallback> {
    /**
     * Both location permissions are requested together; RxPermissions emits one flag that is true
     * only when every listed permission is granted.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission
            .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public DeviceListPres(Context context) {
        super(context);
    }

    /**
     * Describe：扫描设备
     */
    public void scan(Activity context, Application application) {
        requestPermissions(context, application);
    }

    private void requestPermissions(final Activity context, final Application application) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.request(PERMISSIONS)
                .subscribe(granted -> {
                    // The permission result arrives asynchronously, so the view may have been
                    // detached in the meantime; without this check getViewCallback() would return
                    // null below.
                    if (!isAttach()) {
                        return;
                    }

                    if (granted) {
                        if (isLocationEnabled(context)) {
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
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    private boolean isLocationEnabled(Activity context) {
        boolean result = false;
        int locationMode = 0;

        try {
            // Any mode other than LOCATION_MODE_OFF counts as on, and a missing setting counts as
            // off.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure
                    .LOCATION_MODE);
            result = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return result;
    }

    /**
     * Called only from the permission subscriber after its isAttach check, so getViewCallback is
     * not null at this point.
     */
    private void checkBLE(Application application) {
        if (!BleHelper.getInstance().isSupportBLE(application)) {
            getViewCallback().notSupport();
            return;
        }

        if (!BleHelper.getInstance().isBleEnable()) {
            getViewCallback().toOpenBLE();
            return;
        }

        startScan();
    }

    private void startScan() {
        // Clears earlier results first, so devices from a previous scan do not stay listed
        // alongside the new ones.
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
                // Each result is checked separately because the scan can go on after the view
                // detaches.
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
     * A device counts only when both its name and its address are non-empty; unnamed advertisers
     * are dropped.
     */
    private boolean isEffective(BleDevice device) {
        return !(TextUtils.isEmpty(device.getBleName()) || TextUtils.isEmpty(device
                .getBleAddress()));
    }

    /**
     * Describe：终止扫描
     */
    public void stopScan() {
        // Goes straight to BleHelper without a view check, so it can be called after detachView.
        BleHelper.getInstance().stopScan();
    }
}
