/*
 * Scans for Bluetooth LE devices whose name is derived from the serial number passed in the
 * intent, lists them, and connects to the one the user taps. Scan events arrive through
 * scanListener from BleScanConnectHelper and fill the adapter and drive the pull-to-refresh
 * spinner, while connection events arrive through onConnecting, onConnectSuccess and
 * onConnectComplete. The adapter's selected position also acts as a lock: while it is not -1, row
 * clicks are disabled, and onConnectComplete clears it. A successful connection opens MainActivity
 * for a result, and on return the activity registers itself again as connect listener and scans
 * again. The shared BleHelper is released when this activity is destroyed.
 */
package com.draradex.localmode.deye_5406_ble.view;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmode.deye_5406_ble.contract.IDeviceListContract;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406ActivityDeviceListBinding;
import com.draradex.localmode.deye_5406_ble.view.adapter.DeviceListAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseActivity;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.helper.BleScanConnectHelper;
import com.draradex.localmodelibraryble.listener.BleScanListener;
import com.draradex.localmodelibraryble.util.BleUtil;

public final class DeviceListActivity extends AbsBaseActivity<LocalDeye5406ActivityDeviceListBinding> {

    private boolean isDebug = false;
    /**
     * Serial number from the "deviceSN" extra; it is forwarded unchanged to MainActivity and
     * turned into the scan name in getIntentData.
     */
    private String deviceSn = "";
    private boolean isAutoConnect = false;
    private String deviceName = "";
    /**
     * Auto-refresh interval in milliseconds for MainActivity; it is 15000 when the extra is absent
     * and is passed on as MainActivity's "autoRefreshTime" extra.
     */
    private long autoRefreshTime = 0;
    /**
     * Request codes told apart in onActivityResult: 1 for the Bluetooth enable prompt, 2 for
     * location settings, 3 for MainActivity.
     */
    private static final int REQUEST_CODE_BLE = 1;
    private static final int REQUEST_CODE_GPS = 2;
    private static final int REQUEST_CODE_MAIN = 3;
    /**
     * Adapter position meaning no row is selected; selectDevice treats it as the only state in
     * which rows may be clicked.
     */
    private static final int DEFAULT_SELECT_POSITION = -1;

    private BleScanConnectHelper mScanConnectHelper;
    private DeviceListAdapter mDeviceListAdapter;

    @Override
    protected LocalDeye5406ActivityDeviceListBinding bindingView() {
        return LocalDeye5406ActivityDeviceListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            isDebug = getIntent().getBooleanExtra("isDebug", false);
            deviceSn = getIntent().getStringExtra("deviceSN");
            isAutoConnect = getIntent().getBooleanExtra("isAutoConnect", false);
            autoRefreshTime = getIntent().getLongExtra("autoRefreshTime", 15 * 1000L);
        }
        // startScan passes this formatted name to scanDeviceByName, so the scan looks for the
        // device named after deviceSn.
        deviceName = BleUtil.formatDeviceName(deviceSn);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBindingView().lyTitle.tvParentTitle.setText(R.string.local_deye_5406_title_device_list);
        getBindingView().lyRefresh.setColorSchemeColors(
                getResources().getColor(R.color.local_deye_5406_theme)
        );
        getBindingView().lvDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDeviceListAdapter = new DeviceListAdapter();
        getBindingView().lvDeviceList.setAdapter(mDeviceListAdapter);
        // Starts with no selection, so list rows accept clicks.
        selectDevice(DEFAULT_SELECT_POSITION);
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().lyTitle.ivBack.setOnClickListener(mOnClickListener);
        getBindingView().lyRefresh.setOnRefreshListener(mOnRefreshListener);
        mDeviceListAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    private final View.OnClickListener mOnClickListener = view -> {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    };

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // Hides the pull spinner at once; the scanning callback shows it again while the scan
        // runs, and the stopScan callback hides it.
        getBindingView().lyRefresh.setRefreshing(false);
        startScan();
    };

    /**
     * 列表点击监听
     */
    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, corePosition) -> {
        // Marks the tapped row and, through selectDevice, blocks further taps until
        // onConnectComplete resets the selection; scanning stops before connecting to the device
        // at that position.
        selectDevice(corePosition);
        stopScan();
        BleHelper.getInstance().connectDevice(mDeviceListAdapter.getData(corePosition));
    };

    /**
     * Selecting a row makes the whole list unclickable, and only -1 restores clicks:
     * selectDevice(2) highlights row 2 with clicks off, and selectDevice(-1) clears the highlight
     * and turns clicks back on.
     */
    private void selectDevice(int position) {
        mDeviceListAdapter.setSelectPosition(position);
        mDeviceListAdapter.setItemClickable(position == DEFAULT_SELECT_POSITION);
    }

    /**
     * Finds the device's row by reference equality (==), so the device must be the same instance
     * that addDevice put in the adapter; if nothing matches, including on an empty or null list,
     * the selection falls back to -1 and clicks stay enabled.
     */
    private void selectDevice(BleDevice device) {
        int selectPosition = DEFAULT_SELECT_POSITION;
        if (mDeviceListAdapter.getDatas() != null && !mDeviceListAdapter.getDatas().isEmpty()) {
            for (int index = 0; index < mDeviceListAdapter.getDatas().size(); index++) {
                if (mDeviceListAdapter.getDatas().get(index) == device) {
                    selectPosition = index;
                    break;
                }
            }
        }
        selectDevice(selectPosition);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Created here; startScan and stopScan check it for null, so calls made before it exists
        // do nothing.
        mScanConnectHelper = new BleScanConnectHelper(this, scanListener, this);
    }

    private final BleScanListener scanListener = new BleScanListener() {

        @Override
        public void notSupport() {
            showLongToast(R.string.local_deye_5406_not_support);
        }

        @Override
        public void onFailed() {
        }

        @Override
        public void noPermission() {
            showLongToast(R.string.local_deye_5406_no_permission);
        }

        @Override
        public void toOpenGPS() {
            showLongToast(R.string.local_deye_5406_open_gps);
            // Location settings open 500 ms after the toast, under REQUEST_CODE_GPS, so that on
            // return onActivityResult can check whether location is on before scanning.
            new Handler().postDelayed(() -> {
                Intent openGPSIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(openGPSIntent, REQUEST_CODE_GPS);
            }, 500);
        }

        @Override
        public void toOpenBLE() {
            // Asks the user to enable Bluetooth under REQUEST_CODE_BLE; onActivityResult scans
            // again only when the answer is RESULT_OK.
            BleHelper.getInstance().setBluetoothEnable(getActivity(), REQUEST_CODE_BLE);
        }

        @Override
        public void startScan() {
            // Each new scan empties the list, so devices found by an earlier scan are not kept.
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
            //发现目标蓝牙设备
            String deviceName = device.getBleName(); //蓝牙设备名字
            Log.i("数据", "发现目标设备：" + deviceName);
            // With auto-connect on, the matched device is highlighted and row clicks are blocked,
            // just as if it had been tapped.
            if (isAutoConnect) {
                selectDevice(device);
            }
        }

        @Override
        public void stopScan() {
            getBindingView().lyRefresh.setRefreshing(false);
        }

    };

    private final IDeviceListContract.IViewCallback mViewCallback = new IDeviceListContract.IViewCallback() {

        @Override
        public void noPermission() {
            showLongToast(R.string.local_deye_5406_no_permission);
        }

        @Override
        public void toOpenGPS() {
            showLongToast(R.string.local_deye_5406_open_gps);
            new Handler().postDelayed(() -> {
                Intent openGPSIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(openGPSIntent, REQUEST_CODE_GPS);
            }, 500);
        }

        @Override
        public void notSupport() {
            showLongToast(R.string.local_deye_5406_not_support);
        }

        @Override
        public void toOpenBLE() {
            BleHelper.getInstance().setBluetoothEnable(getActivity(), REQUEST_CODE_BLE);
        }

        @Override
        public void cleanList() {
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
        public void stopScan() {
            getBindingView().lyRefresh.setRefreshing(false);
        }

    };

    @Override
    protected void initData() {
        super.initData();
        startScan();
    }

    private void startScan() {
        if (mScanConnectHelper != null) {
            mScanConnectHelper.scanDeviceByName(deviceName, isAutoConnect);
        }
    }

    private void stopScan() {
        if (mScanConnectHelper != null) {
            mScanConnectHelper.stopScanDevice();
        }
    }

    @Override
    public void onConnecting(BleDevice bleDevice) {
        // Pull-to-refresh is disabled while connecting, so a pull cannot start a scan, which would
        // empty the list, in the middle of the connection.
        getBindingView().lyRefresh.setEnabled(false);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {
        // deviceSN and autoRefreshTime pass through unchanged; isNeedRelease false leaves the
        // shared BleHelper to be released by this activity's onDestroy instead of MainActivity's.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("deviceSN", deviceSn);
        intent.putExtra("autoRefreshTime", autoRefreshTime);
        intent.putExtra("isNeedRelease", false);
        startActivityForResult(intent, REQUEST_CODE_MAIN);
    }

    @Override
    public void onConnectComplete() {
        // Re-enables pull-to-refresh and clears the selection, which makes the rows clickable
        // again.
        getBindingView().lyRefresh.setEnabled(true);
        selectDevice(DEFAULT_SELECT_POSITION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MAIN) {
            // Registers this activity again as BleHelper's connect listener after MainActivity
            // returns, so later connection events reach onConnecting and the other callbacks here.
            BleHelper.getInstance().setBLEConnectListener(this);
        }
        // Every return from MainActivity starts a fresh scan, and so does a return from the
        // Bluetooth prompt or location settings unless it was declined or location is still off,
        // which would open the same prompt again at once. A pull scans again.
        if ((requestCode != REQUEST_CODE_BLE || resultCode == RESULT_OK)
                && (requestCode != REQUEST_CODE_GPS || BleScanConnectHelper.isLocationEnabled(this))) {
            startScan();
        }
    }

    @Override
    protected void onStop() {
        // Scanning stops whenever the activity is no longer visible, including while MainActivity
        // is on top; onActivityResult starts it again.
        stopScan();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared BleHelper; MainActivity was started with isNeedRelease false, so
        // this is where connections started from this list get released.
        BleHelper.getInstance().release();
        super.onDestroy();
    }
}
