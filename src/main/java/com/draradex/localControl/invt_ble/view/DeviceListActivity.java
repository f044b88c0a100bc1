/*
 * Scans for Bluetooth devices whose name comes from an SN passed in the intent, and lists them for
 * the user to tap and connect. The auto-connect flag is passed on to the scan, and the matching
 * row is selected once the target is found. The scan listener fills the list and runs the refresh
 * spinner. The connect callbacks lock and unlock the list and pull-to-refresh, and a successful
 * connection opens MainActivity. Returning from the Bluetooth prompt, location settings or the
 * main page reruns initData, which starts a new scan. Stopping the activity stops the scan, and
 * destroying it releases the shared BleHelper.
 */
package com.draradex.localControl.invt_ble.view;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localControl.invt_ble.R;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleActivityDeviceListBinding;
import com.draradex.localControl.invt_ble.view.adapter.DeviceListAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseActivity;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.helper.BleScanConnectHelper;
import com.draradex.localmodelibraryble.listener.BleScanListener;
import com.draradex.localmodelibraryble.util.BleUtil;

/**
 * 蓝牙设备扫描页<br>
 * 蓝牙设备扫描可采用自动连接或手动连接<br>
 * 使用自动连接可只传具体SN,或者配合手动连接使用<br>
 * */
public final class DeviceListActivity extends AbsBaseActivity<LocalInvtBleActivityDeviceListBinding> {
    /**
     * Request codes are distinct (1, 2, 3), so onActivityResult can tell the Bluetooth prompt and
     * location settings apart from the main page.
     */
    private final static int REQUEST_CODE_BLE = 0x01;
    private final static int REQUEST_CODE_GPS = REQUEST_CODE_BLE + 1;
    private final static int REQUEST_CODE_MAIN = REQUEST_CODE_GPS + 1;

    /**
     * Means "no row selected". selectDevice also treats it as the only position that keeps the
     * list clickable.
     */
    private final static int DEFAULT_SELECT_POSITION = -1;

    /**适配器*/
    private DeviceListAdapter mDeviceListAdapter;


    /**当前设备Sn，默认为空*/
    private String deviceSn;

    /**是否根据SN自动连接设备，默认false*/
    private boolean isAutoConnect;
    /**根据SN所得到的蓝牙名称*/
    private String deviceName;

    /**蓝牙辅助类*/
    private BleScanConnectHelper mScanConnectHelper;

    /**
     * These defaults hold only until getIntentData runs. getStringExtra returns null when the
     * "deviceSN" extra is absent, so deviceSn may become null there.
     */
    public DeviceListActivity() {
        deviceSn ="";
        isAutoConnect = false;
        deviceName = "";
    }

    @Override
    protected LocalInvtBleActivityDeviceListBinding bindingView() {
        return LocalInvtBleActivityDeviceListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if(getIntent() != null){
            this.deviceSn = getIntent().getStringExtra("deviceSN");
            this.isAutoConnect = getIntent().getBooleanExtra("isAutoConnect",false);
        }

        /**需要根据设备SN转化成对应的设备名称*/
        deviceName = BleUtil.formatDeviceName(deviceSn);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBindingView().lyTitle.tvParentTitle.setText(R.string.local_invt_ble_title_device_list);
        getBindingView().lyRefresh.setColorSchemeColors(getResources().getColor(R.color.local_invt_ble_theme));
        getBindingView().lvDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDeviceListAdapter = new DeviceListAdapter();
        getBindingView().lvDeviceList.setAdapter(mDeviceListAdapter);
        // Starts with no row selected, so the list accepts taps before any connection begins.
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
        if(view.getId() == R.id.ivBack){
            finish();
        }
    };

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // Hides the pull spinner at once. The scanning() callback turns it back on when the new
        // scan actually runs.
        getBindingView().lyRefresh.setRefreshing(false);
        initData();
    };

    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, position) -> {
        // Selecting a real row also makes the list unclickable until onConnectComplete resets it.
        // The scan is stopped before the connect call so the two do not overlap.
        selectDevice(position);
        stopScan();
        if(mScanConnectHelper != null){
            BleDevice bleDevice = mDeviceListAdapter.getData(position);
            mScanConnectHelper.startConnectDevice(bleDevice);
        }

    };

    /**
     * 选择设备，同时设置是否允许点击列表
     * @param position 选择项, -1为全部取消选择，并允许点击
     */
    private void selectDevice(int position){
        /**选中position代表正在连接设备，需要判定是否允许点击列表*/
        mDeviceListAdapter.setSelectPosition(position);
        // Only -1 enables clicks. For example, position 2 highlights row 2 and blocks further taps
        // while that device connects.
        boolean isClick = position == DEFAULT_SELECT_POSITION;
        mDeviceListAdapter.setItemClickable(isClick);
    }
    /**
     * 选择设备，同时设置是否允许点击列表，自动匹配选择项
     */
    private void selectDevice(BleDevice device){
        int position = DEFAULT_SELECT_POSITION;
        /**获取列表选择项，并设为选中*/
        if(mDeviceListAdapter.getDatas() != null && !mDeviceListAdapter.getDatas().isEmpty()){
            for(int i=0;i < mDeviceListAdapter.getDatas().size();i++){
                BleDevice bleDevice = mDeviceListAdapter.getDatas().get(i);
                // Matches by reference, so only the exact instance the adapter holds counts. If no
                // row matches, position stays -1: nothing is highlighted and the list stays
                // clickable.
                if(bleDevice == device){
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
        // Created here, so startScan and stopScan check for null and do nothing if called before
        // this runs. The activity itself is passed as the connect listener.
        mScanConnectHelper = new BleScanConnectHelper(this,this.scanListener,this);
    }

    @Override
    protected void initData() {
        super.initData();
        /**根据name扫描对应设备*/
        startScan();
    }

    /**根据name扫描对应设备*/
    private void startScan(){
        if(mScanConnectHelper != null) {
            // With isAutoConnect false, the scan only lists devices and waits for the user to tap
            // one.
            mScanConnectHelper.scanDeviceByName(deviceName,isAutoConnect);
        }
    }

    /**停止扫描*/
    private void stopScan(){
        if(mScanConnectHelper != null) {
            mScanConnectHelper.stopScanDevice();
        }
    }

    /**扫描状态监听*/
    private final BleScanListener scanListener = new BleScanListener() {
        @Override
        public void notSupport() {
            //手机蓝牙不可用
            showLongToast(R.string.local_invt_ble_not_support);
        }

        @Override
        public void noPermission() {
            //无蓝牙所需权限
            showLongToast(R.string.local_invt_ble_no_permission);
        }

        @Override
        public void toOpenGPS() {
            showLongToast(R.string.local_invt_ble_open_gps);

            /**延迟跳转打开GPS页面*/
            new Handler().postDelayed(() -> {
                // Opens location settings 500 ms after the toast. The result comes back to
                // onActivityResult under REQUEST_CODE_GPS.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, REQUEST_CODE_GPS);
            }, 500);
        }

        @Override
        public void toOpenBLE() {
            /**需要开启调用BleHelper来开启蓝牙*/
            BleHelper.getInstance().setBluetoothEnable(getActivity(),REQUEST_CODE_BLE);
        }

        @Override
        public void startScan() {
            // Empties the list at each scan start, so a pull-to-refresh rebuilds the rows from
            // nothing instead of appending to old ones.
            mDeviceListAdapter.setDatas(null);
        }

        @Override
        public void scanning() {
            getBindingView().lyRefresh.setRefreshing(true);
        }

        @Override
        public void addDevice(BleDevice device) {
            /**将设备显示在列表*/
            mDeviceListAdapter.addDevice(device);
        }

        @Override
        public void foundDevice(BleDevice device) {
            /**当扫描到目标设备*/
            Log.i("数据","发现目标设备："+device.getBleName());
            /**自动连接时选中此项*/
            if(isAutoConnect){
                // Without auto-connect the target is only logged. The user still has to tap it.
                selectDevice(device);
            }
        }

        @Override
        public void stopScan() {
            // Ends the spinner that scanning() started.
            getBindingView().lyRefresh.setRefreshing(false);
        }

        @Override
        public void onFailed() {
        }
    };

    @Override
    public void onConnecting(BleDevice bleDevice) {
        //正在连接
        getBindingView().lyRefresh.setEnabled(false);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {
        /**连接成功，跳转主页*/
        Intent intent = new Intent(getContext(),MainActivity.class);
        intent.putExtra("deviceSN",deviceSn);
        // false keeps MainActivity's onDestroy from releasing BleHelper, because this activity
        // releases it in its own onDestroy.
        intent.putExtra("isNeedRelease",false);
        startActivityForResult(intent,REQUEST_CODE_MAIN);
    }

    @Override
    public void onConnectComplete() {
        /**连接结束，恢复下拉与列表点击*/
        getBindingView().lyRefresh.setEnabled(true);
        // Clears the highlight and makes the list clickable again, whether the connection
        // succeeded or failed.
        selectDevice(DEFAULT_SELECT_POSITION);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after a result, except when the Bluetooth prompt was declined or location is
        // still off: the scan would open the same screen again at once. A pull scans again.
        if((requestCode != REQUEST_CODE_BLE || resultCode == RESULT_OK)
                && (requestCode != REQUEST_CODE_GPS || BleScanConnectHelper.isLocationEnabled(this))){
            // REQUEST_CODE_MAIN always passes both conditions, so returning from the main page
            // rescans. For example, coming back from the Bluetooth prompt with RESULT_CANCELED
            // skips the rescan.
            initData();
        }
    }
    @Override
    protected void onStop() {
        // Stops the scan whenever the page leaves the screen, including when MainActivity opens on
        // top of it.
        stopScan();
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // Releases the shared helper here because MainActivity was told not to.
        BleHelper.getInstance().release();
        super.onDestroy();
    }
}
