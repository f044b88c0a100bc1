/*
 * Runs a BLE device scan for an attached view. scan first requests both location permissions, then
 * checks in turn that location services are on, that BLE is supported and that BLE is enabled, and
 * only then starts scanning. Each failed check ends the chain with a single view callback instead
 * of a scan. Found devices go to the view one at a time, skipping any without a name or address,
 * and the async callbacks each check that a view is still attached before using it.
 */
package com.draradex.localmode.deye_5406_ble.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.deye_5406_ble.contract.IDeviceListContract;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

public final class DeviceListPres extends BasePres<IDeviceListContract.IViewCallback> {

    /**
     * Both location permissions are requested together, and the subscriber receives one combined
     * granted flag.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public DeviceListPres(Context context) {
        super(context);
    }

    public void scan(Activity activity, Application application) {
        requestPermissions(activity, application);
    }

    private void requestPermissions(Activity activity, Application application) {
        new RxPermissions(activity)
                .request(PERMISSIONS)
                .subscribe(granted -> {
                    // The permission result arrives asynchronously, so the view may have detached
                    // while the dialog was shown.
                    if (!isAttach()) {
                        return;
                    }
                    if (granted) {
                        boolean locEnable = isLocationEnabled(activity);
                        if (!locEnable) {
                            getViewCallback().toOpenGPS();
                        } else {
                            checkBLE(application);
                        }
                    } else {
                        getViewCallback().noPermission();
                    }
                });
    }

    /**
     * 是否开启定位
     */
    private boolean isLocationEnabled(Activity activity) {
        try {
            // Reads the system location mode, and any value other than off counts as enabled.
            return Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting is treated as location off, so the view is asked to open GPS.
            return false;
        }
    }

    /**
     * Runs synchronously inside the permission subscriber after its isAttach check, so the view
     * callback is used here without checking again.
     */
    private void checkBLE(Application application){
        if (!BleHelper.getInstance().isSupportBLE(application)){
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
        // The view's list is emptied before each new scan so devices from the previous scan are
        // not kept.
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
                if (!isAttach() || !isEffective(device)) {
                    return;
                }
                getViewCallback().addDevice(device);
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
     * Both the name and the address must be non-null and non-empty, so for example a device that
     * advertises no name is dropped.
     */
    private boolean isEffective(BleDevice device) {
        return !TextUtils.isEmpty(device.getBleName()) && !TextUtils.isEmpty(device.getBleAddress());
    }

    /**
     * Does not touch the view callback, so it can be called after the view has detached.
     */
    public void stopScan() {
        BleHelper.getInstance().stopScan();
    }


}
