/*
 * Scans for BLE devices matching a name derived from the "device" extra, lists them, connects to
 * the one the user taps, and opens MainActivity once the connection succeeds. BleScanConnectHelper
 * drives scanning and connecting. Its scanListener callbacks fill the adapter and drive the
 * refresh spinner, while the onConnecting, onConnectSuccess and onConnectComplete overrides get
 * connection events because this activity is handed to the helper. A selected row blocks further
 * taps, and pull-to-refresh stays disabled until the connect attempt completes. initWidget must
 * run before initListener, because initListener uses the adapter built there.
 */
package com.draradex.localmode.aotai.view;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.aotai.R;
import com.draradex.localmode.aotai.databinding.Local3202ActivityDeviceListBinding;
import com.draradex.localmode.aotai.view.base.AbsBaseActivity;
import com.draradex.localmode.aotai.view.base.AbsBaseAdapter;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.helper.BleScanConnectHelper;
import com.draradex.localmodelibraryble.listener.BleScanListener;
import com.draradex.localmodelibraryble.util.BleUtil;

public final class DeviceListActivity extends AbsBaseActivity<Local3202ActivityDeviceListBinding> {
    /**
     * These request codes tell apart the BLE enable prompt, the location settings screen and
     * MainActivity in onActivityResult.
     */
    private static final int REQUEST_CODE_BLE = 1;
    private static final int REQUEST_CODE_GPS = 2;
    private static final int REQUEST_CODE_MAIN = 3;
    /**
     * Means no row is selected, and it is the only position that re-enables row clicks in
     * selectDevice(int).
     */
    private static final int DEFAULT_SELECT_POSITION = -1;

    private boolean isDebug = false;
    private String deviceSn = "";
    private boolean isAutoConnect = false;
    private String deviceName = "";
    /**
     * Defaults to 15000 ms when the caller sends no value, and is only passed on to MainActivity.
     */
    private long autoRefreshTime = 0; //自动刷新多久一次（毫秒）
    private DeviceListAdapter mDeviceListAdapter;
    private BleScanConnectHelper mScanConnectHelper;


    private final View.OnClickListener mOnClickListener = v -> {
        if(v.getId() == R.id.ivBack){
            finish();
        }
    };
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is turned off here and back on by the scanning() callback, so it only
            // shows while a scan is running.
            getBindingView().lyRefresh.setRefreshing(false);
            startScan();
        }
    };
    /**
     * Marks the row, which also blocks further taps, then stops the scan before asking the helper
     * to connect to that row's device.
     */
    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, position) -> {
        selectDevice(position);
        stopScan();

        if(mScanConnectHelper != null){
            mScanConnectHelper.startConnectDevice(mDeviceListAdapter.getData(position));
        }
    };

    @Override
    protected Local3202ActivityDeviceListBinding bindingView() {
        return Local3202ActivityDeviceListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        isDebug = getIntent().getBooleanExtra("isDebug", false);
        deviceSn = getIntent().getStringExtra("device");
        isAutoConnect = getIntent().getBooleanExtra("isAutoConnect", false);
        autoRefreshTime = getIntent().getLongExtra("autoRefreshTime",15000);
        deviceName = BleUtil.formatDeviceName(deviceSn);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBindingView().lyTitle.tvParentTitle.setText(R.string.local_title_device_list);
        getBindingView().lyRefresh.setColorSchemeColors(getResources().getColor(R.color.local_theme));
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
        mDeviceListAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    private void selectDevice(int position){
        mDeviceListAdapter.setSelectPosition(position);
        mDeviceListAdapter.setItemClickable(position == DEFAULT_SELECT_POSITION);
    }

    /**
     * Matches by reference, not equals, so only the same BleDevice instance stored through
     * addDevice is found. No match clears the selection.
     */
    private void selectDevice(BleDevice device){
        int position = DEFAULT_SELECT_POSITION;
        if(mDeviceListAdapter.getDatas() != null && !mDeviceListAdapter.getDatas().isEmpty()){
            for (int i = 0; i < mDeviceListAdapter.getDatas().size(); i++) {
                BleDevice disCoverDevice = mDeviceListAdapter.getDatas().get(i);
                if(disCoverDevice == device){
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
        // The activity is passed as well, which is how the connection callbacks below reach it.
        mScanConnectHelper = new BleScanConnectHelper(this, scanListener, this);
    }

    private final BleScanListener scanListener = new BleScanListener() {
        @Override
        public void notSupport() {
            showLongToast(R.string.local_not_support);
        }

        @Override
        public void noPermission() {
            showLongToast(R.string.local_no_permission);
        }

        @Override
        public void toOpenGPS() {
            // Opens the system location settings after 500 ms. The result returns as
            // REQUEST_CODE_GPS and rescans only if location is on by then.
            showLongToast(R.string.local_open_gps);
            //打开定位页面
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, REQUEST_CODE_GPS);
            }, 500);
        }

        @Override
        public void toOpenBLE() {
            BleHelper.getInstance().setBluetoothEnable(getActivity(),REQUEST_CODE_BLE);
        }

        @Override
        public void onFailed() {

        }

        @Override
        public void startScan() {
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
        public void foundDevice(BleDevice bleDevice) {
            Log.i("数据","发现目标设备："+bleDevice.getBleName());
            // With auto-connect, only the selection happens here: the matching row shows its
            // loading indicator and taps are blocked.
            if(isAutoConnect){
                selectDevice(bleDevice);
            }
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

    private void startScan(){
        // The helper is created in initPresenter, so a scan requested before then does nothing.
        if(mScanConnectHelper != null){
            mScanConnectHelper.scanDeviceByName(deviceName,isAutoConnect);
        }
    }

    private void stopScan(){
        if(mScanConnectHelper != null){
            // stopScanDevice is static, so the helper instance only serves as a check that
            // initPresenter has run.
            BleScanConnectHelper.stopScanDevice();
        }
    }

    @Override
    public void onConnecting(BleDevice bleDevice) {
        // Pull-to-refresh is disabled during a connection so no new scan can start;
        // onConnectComplete turns it back on.
        getBindingView().lyRefresh.setEnabled(false);
    }

    @Override
    public void onMtuChanged(int mtu, int status) {
        super.onMtuChanged(mtu, status);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {
        // Forwards the original device extra and the refresh interval; the result comes back as
        // REQUEST_CODE_MAIN.
        Intent intent = new Intent(getContext(),MainActivity.class);
        intent.putExtra("device",deviceSn);
        intent.putExtra("autoRefreshTime",autoRefreshTime);
        intent.putExtra("isNeedRelease",false);
        startActivityForResult(intent,REQUEST_CODE_MAIN);
    }

    @Override
    public void onConnectFailed(int connectState) {
        super.onConnectFailed(connectState);
    }

    @Override
    public void onConnectComplete() {
        // Restores pull-to-refresh and clears the selection, which also makes rows clickable
        // again.
        getBindingView().lyRefresh.setEnabled(true);
        selectDevice(DEFAULT_SELECT_POSITION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registers this activity again as BleHelper's connect listener after MainActivity
        // returns. This request code also passes the check below, so a new scan starts.
        if(requestCode == REQUEST_CODE_MAIN){
            BleHelper.getInstance().setBLEConnectListener(this);
        }
        // Rescans after a returned result, except when the BLE prompt was declined or location is
        // still off: the scan would open the same screen again at once. A pull scans again.
        if((requestCode != REQUEST_CODE_BLE || resultCode == RESULT_OK)
                && (requestCode != REQUEST_CODE_GPS || BleScanConnectHelper.isLocationEnabled(this))){
            startScan();
        }
    }

    @Override
    protected void onStop() {
        // Stops scanning whenever the activity leaves the screen, including while the location or
        // BLE screens are open; onActivityResult starts it again.
        stopScan();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared BleHelper before the base class tears the activity down.
        BleHelper.getInstance().release();
        super.onDestroy();
    }
}
