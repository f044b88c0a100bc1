/*
 * Scans for BLE devices whose name is derived from the serial passed in the intent and lists each
 * one as it is reported. A tap, or a target found while auto-connect is on, marks a row as
 * selected. A tap also stops the scan and starts a connection. The adapter's selected position is
 * the shared state: while a row is selected, further taps are ignored and that row shows a
 * spinner. Clearing the selection happens only when a connection attempt completes. A successful
 * connection opens MainActivity for a result, and on return this activity takes the connect
 * callbacks back and scans again.
 */
package com.draradex.localmode.dy_5407_ble.view;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmode.dy_5407_ble.databinding.LocalDeye5407ActivityDeviceListBinding;
import com.draradex.localmode.dy_5407_ble.view.base.AbsBaseActivity;
import com.draradex.localmode.dy_5407_ble.view.base.AbsBaseAdapter;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.helper.BleScanConnectHelper;
import com.draradex.localmodelibraryble.listener.BleScanListener;
import com.draradex.localmodelibraryble.util.BleUtil;

public final class DeviceListActivity extends AbsBaseActivity<LocalDeye5407ActivityDeviceListBinding> {
    private static final int REQUEST_CODE_BLE = 0x001;
    private static final int REQUEST_CODE_GPS = 0x002;
    private static final int REQUEST_CODE_MAIN = 0x003;
    /**
     * This position means no row is selected, and it is the only one that keeps rows clickable.
     */
    private static final int DEFAULT_SELECT_POSITION = -1;


    private BleScanConnectHelper mScanConnectHelper;
    private DeviceListAdapter mDeviceListAdapter;

    private boolean isDebug = false;
    private String deviceSn = ""; // sn号
    private boolean isAutoConnect = false;
    private String deviceName = "";
    private long autoRefreshTime = 0;

    @Override
    protected LocalDeye5407ActivityDeviceListBinding bindingView() {
        return LocalDeye5407ActivityDeviceListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        isDebug = getIntent().getBooleanExtra("isDebug", false);
        // The serial is forwarded unchanged to MainActivity, and its formatted form is the name
        // the scan matches.
        deviceSn = getIntent().getStringExtra("device");
        isAutoConnect = getIntent().getBooleanExtra("isAutoConnect", false);
        // Not used here beyond being forwarded to MainActivity. It defaults to 15000 when the
        // extra is missing.
        autoRefreshTime = getIntent().getLongExtra("autoRefreshTime", 15000);

        deviceName = BleUtil.formatDeviceName(deviceSn);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBindingView().lyTitle.tvParentTitle.setText(R.string.local_deye_5407_title_device_list);

        getBindingView().lyRefresh.setColorSchemeColors(getResources().getColor(R.color.local_deye_5407_theme));// 设置下拉刷新指示器颜色

        getBindingView().lvDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDeviceListAdapter = new DeviceListAdapter();
        getBindingView().lvDeviceList.setAdapter(mDeviceListAdapter);

        // Starts with no selection so that rows are clickable from the first scan.
        selectDevice(DEFAULT_SELECT_POSITION);
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().lyTitle.ivBack.setOnClickListener(mOnClickListener);
        getBindingView().lyRefresh.setOnRefreshListener(mOnRefreshListener);
        // The adapter is created in initWidget, so initWidget must run before this method.
        mDeviceListAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Any position other than -1 disables clicks until a later call passes -1, so only one
     * connection is attempted at a time.
     */
    private void selectDevice(int position) {
        mDeviceListAdapter.setSelectPosition(position);
        mDeviceListAdapter.setItemClickable(position == DEFAULT_SELECT_POSITION);
    }

    private void selectDevice(BleDevice bleDevice) {
        int position = -1;
        if (mDeviceListAdapter.getDatas() != null && !mDeviceListAdapter.getDatas().isEmpty()) {
            for (int i = 0; i < mDeviceListAdapter.getDatas().size(); i++) {
                // Compares by reference, not equals, so only the same BleDevice instance that was
                // added to the list matches. With no match, the selection is cleared.
                if (mDeviceListAdapter.getDatas().get(i) == bleDevice) {
                    position = i;
                    break;
                }
            }
        }
        selectDevice(position);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The activity itself is passed as the connect listener, which is how the onConnect…
        // overrides below receive connection events.
        mScanConnectHelper = new BleScanConnectHelper(this, scanListener, this);
    }

    @Override
    protected void initData() {
        super.initData();
        startScan();
    }

    private void startScan() {
        if (mScanConnectHelper != null) {
            // isAutoConnect is passed to the helper together with the name filter.
            mScanConnectHelper.scanDeviceByName(deviceName, isAutoConnect);
        }
    }

    private void stopScan() {
        if (mScanConnectHelper != null) {
            mScanConnectHelper.stopScanDevice();
        }
    }

    private final View.OnClickListener mOnClickListener = v -> {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    };

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // The indicator is cleared at once. The scanning callback turns it back on when the new
        // scan actually runs.
        getBindingView().lyRefresh.setRefreshing(false);
        // 下拉刷新
        startScan();
    };

    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, position) -> {
        selectDevice(position);

        // The scan is stopped before connecting, so no new rows arrive while a connection is in
        // progress.
        stopScan();
        if (mScanConnectHelper != null) {
            mScanConnectHelper.startConnectDevice(mDeviceListAdapter.getData(position));
        }
    };

    private final BleScanListener scanListener = new BleScanListener() {
        @Override
        public void notSupport() {
            showLongToast(R.string.local_deye_5407_not_support);
        }

        @Override
        public void noPermission() {
            showLongToast(R.string.local_deye_5407_no_permission);
        }

        @Override
        public void toOpenGPS() {
            showLongToast(R.string.local_deye_5407_open_gps);
            Handler handle = new Handler();
            // Opens location settings 500 ms after the toast instead of at once. The result
            // arrives in onActivityResult with REQUEST_CODE_GPS.
            handle.postDelayed(() -> {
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
            // Resets the adapter data so each scan lists only the devices found by that scan.
            mDeviceListAdapter.setDatas(null);
        }

        @Override
        public void scanning() {
            getBindingView().lyRefresh.setRefreshing(true);
        }

        @Override
        public void addDevice(BleDevice bleDevice) {
            mDeviceListAdapter.addDevice(bleDevice);
        }

        @Override
        public void stopScan() {
            getBindingView().lyRefresh.setRefreshing(false);
        }

        @Override
        public void foundDevice(BleDevice bleDevice) {
            Log.i("数据", "发现目标设备：" + bleDevice.getBleName());
            if (isAutoConnect) {
                // Only selects the matching row, which disables taps and shows its spinner. No
                // connect call is made in this callback.
                selectDevice(bleDevice);
            }
        }

        @Override
        public void onFailed() {
        }

    };


    @Override
    public void onConnecting(BleDevice device) {
        // Pull-to-refresh is disabled while a connection runs, so a new scan cannot start until
        // onConnectComplete re-enables it.
        getBindingView().lyRefresh.setEnabled(false);

    }

    @Override
    public void onMtuChanged(int mtu, int status) {
        super.onMtuChanged(mtu, status);

    }

    @Override
    public void onConnectSuccess(BleDevice device) {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // Passes the serial, not the connected BleDevice, to the next screen.
        intent.putExtra("device", deviceSn);
        intent.putExtra("autoRefreshTime", autoRefreshTime);
        intent.putExtra("isNeedRelease", false);
        startActivityForResult(intent, REQUEST_CODE_MAIN);
    }

    @Override
    public void onConnectFailed(int errorCode) {
        super.onConnectFailed(errorCode);
    }

    @Override
    public void onConnectComplete() {
        getBindingView().lyRefresh.setEnabled(true);
        // Clears the selection after every connection attempt, so rows become clickable again
        // whether or not the attempt succeeded.
        selectDevice(DEFAULT_SELECT_POSITION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MAIN) {
            // Restores this activity as the BLE connect listener on return from the main screen.
            BleHelper.getInstance().setBLEConnectListener(this);
        }
        // Scans again after a result, except when the Bluetooth prompt was declined or location
        // is still off: the scan would open the same prompt again at once. A pull scans again.
        if ((requestCode != REQUEST_CODE_BLE || resultCode == RESULT_OK)
                && (requestCode != REQUEST_CODE_GPS || BleScanConnectHelper.isLocationEnabled(this))) {
            startScan();
        }
    }

    @Override
    protected void onStop() {
        // Stops the scan whenever the screen is hidden. onActivityResult starts it again on
        // return.
        stopScan();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared BleHelper instance before the base class tears down.
        BleHelper.getInstance().release();
        super.onDestroy();
    }


}
