/*
 * Scans for BLE devices by a name derived from the serial in the intent, lists them, and connects
 * to the one the user taps; with auto-connect it marks the matching device. Scan progress arrives
 * through scanListener, which drives the list and the pull-to-refresh spinner. Connection progress
 * arrives on this activity's onConnecting, onConnectSuccess and onConnectComplete. A successful
 * connection opens B50DMainActivity and tells it not to release BleHelper, since this activity
 * does that in onDestroy.
 */
package com.draradex.localmode.daqin_b50d.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinActivityDeviceListBinding;
import com.draradex.localmode.daqin_b50d.view.adapter.DeviceListAdapter;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseActivity;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.helper.BleScanConnectHelper;
import com.draradex.localmodelibraryble.listener.BleScanListener;
import com.draradex.localmodelibraryble.util.BleUtil;

public final class DeviceListActivity extends AbsBaseActivity<LocalDaqinActivityDeviceListBinding> {
    /**
     * Request codes for the Bluetooth-enable prompt (1), location settings (2) and the main screen
     * (3), told apart in onActivityResult.
     */
    private static final int REQUEST_CODE_BLE = 0x01;
    private static final int REQUEST_CODE_GPS = REQUEST_CODE_BLE + 1;
    private static final int REQUEST_CODE_MAIN = REQUEST_CODE_GPS + 1;
    /**
     * Position meaning no device is selected; list taps are only accepted while the selection
     * holds this value.
     */
    private static final int DEFAULT_SELECT_POSITION = -1;
    private BleScanConnectHelper mScanConnectHelper;
    private DeviceListAdapter mDeviceListAdapter;
    private String deviceSn = "";
    private boolean isAutoConnect = false;
    /**
     * Name that scans filter by, computed from deviceSn in getIntentData.
     */
    private String deviceName = "";

    @Override
    protected LocalDaqinActivityDeviceListBinding bindingView() {
        return LocalDaqinActivityDeviceListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        deviceSn = getIntent().getStringExtra("deviceSN");
        isAutoConnect = getIntent().getBooleanExtra("isAutoConnect", false);
        deviceName = BleUtil.formatDeviceName(deviceSn);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initBLE();
        getBindingView().lyTitle.tvParentTitle.setText(R.string.local_daqin_title_device_list);
        getBindingView().lyRefresh.setColorSchemeColors(getResources().getColor(R.color.local_daqin_theme));
        getBindingView().lvDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDeviceListAdapter = new DeviceListAdapter();
        getBindingView().lvDeviceList.setAdapter(mDeviceListAdapter);
        selectDevice(DEFAULT_SELECT_POSITION);
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().lyTitle.ivBack.setOnClickListener(mOnClickListener);
        getBindingView().lyRefresh.setOnRefreshListener(mOnRefreshListener);
        mDeviceListAdapter.setItemClickListener(mOnItemClickListener);
    }

    private void selectDevice(int position) {
        mDeviceListAdapter.setSelect(position);
        // Selecting a real position turns item clicks off, so no second device can be tapped while
        // one connects. Resetting to -1 turns them back on.
        mDeviceListAdapter.setItemClickable(position == DEFAULT_SELECT_POSITION);
    }

    /**
     * Matches by reference (==), not equals, so only the exact object held in the adapter counts.
     * With no match, the selection is cleared.
     */
    private void selectDevice(BleDevice device) {
        int position = DEFAULT_SELECT_POSITION;
        if (mDeviceListAdapter.getDatas() != null && !mDeviceListAdapter.getDatas().isEmpty()) {
            for (int i = 0; i < mDeviceListAdapter.getDatas().size(); i++) {
                BleDevice device1 = mDeviceListAdapter.getDatas().get(i);
                if (device1 == device) {
                    selectDevice(i);
                    return;
                }
            }
        }
        selectDevice(position);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mScanConnectHelper = new BleScanConnectHelper(this, scanListener, this);
    }

    @Override
    protected void initData() {
        super.initData();
        startScan();
    }

    private void startScan() {
        // The null check covers calls made before initPresenter has created the helper.
        if (mScanConnectHelper != null) mScanConnectHelper.scanDeviceByName(deviceName, isAutoConnect);
    }

    private void stopScan() {
        if (mScanConnectHelper != null) mScanConnectHelper.stopScanDevice();
    }

    private final View.OnClickListener mOnClickListener = v -> {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        }
    };

    private final BleScanListener scanListener = new BleScanListener() {

        @Override
        public void notSupport() {
            showLongToast(R.string.local_daqin_not_support);
        }

        @Override
        public void noPermission() {
            showLongToast(R.string.local_daqin_no_permission);
        }

        @Override
        public void toOpenGPS() {
            showLongToast(R.string.local_daqin_open_gps);
            // Location settings open 500 ms after the toast; the return arrives in
            // onActivityResult with REQUEST_CODE_GPS.
            new Handler().postDelayed(() -> {
                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(locationIntent, REQUEST_CODE_GPS);
            }, 500);
        }

        @Override
        public void toOpenBLE() {
            BleHelper.getInstance().setBluetoothEnable(getActivity(), REQUEST_CODE_BLE);
        }

        @Override
        public void startScan() {
            // Each new scan starts from an empty list.
            mDeviceListAdapter.setDatas(null);
        }

        @Override
        public void scanning() {
            getBindingView().lyRefresh.setRefreshing(true);
        }

        @Override
        public void addDevice(BleDevice device) {
            mDeviceListAdapter.addDevice(device);
        }

        @Override
        public void foundDevice(BleDevice device) {
            Log.i("数据", "发现目标设备：" + device.getBleName());
            // With auto-connect on, the target is marked selected, which also blocks further taps.
            if (isAutoConnect) selectDevice(device);
        }

        @Override
        public void stopScan() {
            getBindingView().lyRefresh.setRefreshing(false);
        }

        @Override
        public void onFailed() {

        }
    };

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // The spinner is hidden at once; the scanning callback shows it again once a scan actually
        // runs.
        getBindingView().lyRefresh.setRefreshing(false);
        startScan();
    };

    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (v, position) -> {
        selectDevice(position);
        // Selecting first blocks other taps, and the scan stops before the connection to the
        // tapped device starts.
        stopScan();
        if (mScanConnectHelper != null) mScanConnectHelper.startConnectDevice(mDeviceListAdapter.getData(position));
    };

    @Override
    public void onConnecting(BleDevice device) {
        // Pull-to-refresh is blocked during a connection, so a new scan cannot clear the list
        // under it.
        getBindingView().lyRefresh.setEnabled(false);
    }

    @Override
    public void onConnectSuccess(BleDevice device) {
        if (TextUtils.isEmpty(deviceSn)) {
            // Without a serial from the intent, one is parsed from the connected device's BLE
            // name, so the main screen still gets a serial.
            deviceSn = BleUtil.parseDeviceSn(device.getBleName());
        }
        Intent mainIntent = new Intent(getContext(), B50DMainActivity.class);
        mainIntent.putExtra("deviceSN", deviceSn);
        mainIntent.putExtra("isBle", true);
        // False keeps B50DMainActivity from releasing BleHelper; this activity releases it in
        // onDestroy instead.
        mainIntent.putExtra("isNeedRelease", false);
        startActivityForResult(mainIntent, REQUEST_CODE_MAIN);
    }

    @Override
    public void onConnectComplete() {
        getBindingView().lyRefresh.setEnabled(true);
        // Clears the selection and re-enables list taps once a connect attempt ends.
        selectDevice(DEFAULT_SELECT_POSITION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_MAIN == requestCode) {
            // Makes this activity the connection listener again after the main screen returns.
            BleHelper.getInstance().setBLEConnectListener(this);
        }
        // A new scan starts after every result, except when the BLE prompt was declined or
        // location is still off: the scan would open the same prompt again at once. A pull scans
        // again.
        if ((REQUEST_CODE_BLE != requestCode || RESULT_OK == resultCode)
                && (REQUEST_CODE_GPS != requestCode || BleScanConnectHelper.isLocationEnabled(this))) {
            startScan();
        }
    }


    @Override
    protected void onStop() {
        // Scanning stops while the screen is hidden; onActivityResult or a pull starts it again.
        stopScan();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        BleHelper.getInstance().release();
        super.onDestroy();
    }

}
