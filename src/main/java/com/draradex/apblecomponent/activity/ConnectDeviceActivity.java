/*
 * Shows a screen that finds a BLE device by name, connects to it and, if asked, queries its sensor
 * type, then returns the outcome to the calling activity through setResult. The static startFrom
 * and startFromOnlyConnect overloads pack the options into a Bundle that onCreate reads back.
 * initHelper wires scan and connect callbacks that set mScanConnectStatus and call updateUI, which
 * switches the views and the looping progress bar. A Timer ends a stalled scan or connect after
 * mScanConnectTime. The user either retries through the Next button or picks AP mode, and each
 * outcome finishes the activity with its own result Intent.
 */
package com.draradex.apblecomponent.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.apblecomponent.R;
import com.draradex.apblecomponent.base.AbstractActivity;
import com.draradex.apblecomponent.helper.ConnectDeviceHelper;
import com.draradex.apblecomponent.utils.AppUtil;
import com.draradex.apblecomponent.widget.GradientProgressBar;
import com.draradex.commonutil.javautil.BigDecimalUtils;
import com.draradex.commonutil.javautil.StringUtils;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.helper.BleScanConnectHelper;
import com.draradex.localmodelibraryble.listener.BleCommListener;
import com.draradex.localmodelibraryble.listener.BleConnectListener;
import com.draradex.localmodelibraryble.listener.BleScanListener;
import com.draradex.localmodelibraryble.util.BleUtil;
import com.draradex.localmodelibraryble.util.HexConversionUtil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectDeviceActivity extends AbstractActivity implements View.OnClickListener{

    /**
     * Length of one sweep of the progress bar from 0 to MAX, 8 seconds; it only paces the
     * animation and is not the scan or connect timeout.
     */
    private static final long TOTAL_TIME = 8 * 1000;
    /**
     * Delay in milliseconds between two progress bar ticks posted on mHandler.
     */
    private static final long UPDATE_TIME = 100L;
    private static final float MAX = 100.0f;

    private SubImageButton btnBack;
    private SubTextView tvTitle;

    private LinearLayout lyConnect;
    private ImageView ivStatus;
    private GradientProgressBar pbProgress;
    private SubTextView tvStatus;
    private SubTextView tvTips;
    private SubButton btnNext;

    private LinearLayout lyConnectMode;
    private ImageView ivStatusBle;
    private GradientProgressBar pbProgressBle;
    private SubTextView tvStatusBle;
    private SubTextView tvTipsBle;
    private SubButton btnNextBle;
    private SubButton btnNextAp;

    private BleScanConnectHelper mScanConnectHelper;

    private String collectorSn = "";
    // 1: AP, 2: BLE
    private int localCommMode = 0;

    private boolean isNeedCheckGps = true;
    private String deviceName = "";
    // 0: init, 1: not supported, 3: open GPS, 4: open bluetooth, 5: scanning, 6: device found,
    // 7: connecting, 8: failed, 9: sensor received, 20/21: no permission
    private int mScanConnectStatus = 0;

    /**
     * Bound to the looper of the thread that creates the activity, normally the main thread, so
     * progress ticks run where views may be touched.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    private Timer mTimer;

    private UpdateProgressRunnable mProgressRunnable = null;
    private float mCurrentProgress = 0f;

    /**
     * Timeout for one scan or connect attempt, also handed to BleHelper.initBLE; onCreate forces
     * it back to 20 s when the extra is zero or negative.
     */
    private long mScanConnectTime = 20 * 1000;

    /**
     * 是否正在进度条显示
     */
    private boolean isProgressing = false;

    /**
     * 查询重试次数
     */
    private int mGetSensorTotalNum = 2;

    /**
     * 扫描成功且连接失败后，再扫描连接是否连接设备上一次扫描连接的bledevice
     */
    private BleDevice mTargetBleDevice = null;

    //连接次数
    private int mRetryConnectCount = 2;
    /**
     * Counts direct reconnects to the cached mTargetBleDevice; it returns to 0 only when
     * startScanConnect falls back to a fresh scan by name.
     */
    private int mRetryConnectIndex = 0;
    /**
     * Time the cached device was found; startScanConnect reuses that device only within 120 s of
     * this stamp.
     */
    private long mFoundDeviceTime = 0;
    //连接次数超过最大次数后，是否重新发现device
    private boolean isNeedRescan = false;

    //是否查询传感器
    private boolean isNeedSensor = true;
    //是否保持连接状态
    private boolean isKeepConnect = false;

    /**
     * Connect failures counted by scanConnectFailed while the status was 7; it is reset to 0 when
     * the close-Bluetooth dialog appears, by initHelper and after Bluetooth is enabled.
     */
    private int mConnectFailedCount = 0;
    /**
     * Failure count that triggers the close-Bluetooth dialog; 0 turns the dialog off. It is read
     * from the "closeTipsThreshold" extra, which none of the startFrom helpers here put in the
     * bundle.
     */
    private int mCloseTipsThreshold = 0;

    /**
     * Connect-only shortcut with a 20 s scan and connect timeout. It passes through the overloads
     * below and fills in GPS check on, two connect retries, no forced rescan and an empty device
     * name.
     */
    public static void startFromOnlyConnect(Activity activity, String collectorSn, int localCommMode, int requestCode) {
        startFromOnlyConnect(activity, collectorSn, localCommMode, 20 * 1000L, requestCode);
    }

    public static void startFromOnlyConnect(Activity activity, String collectorSn, int localCommMode, int requestCode, String deviceName) {
        startFromOnlyConnect(activity, collectorSn, localCommMode, 20 * 1000L, requestCode, deviceName);
    }

    public static void startFromOnlyConnect(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, int requestCode) {
        startFromOnlyConnect(activity, collectorSn, localCommMode, scanConnectTime, requestCode, "");
    }

    public static void startFromOnlyConnect(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, int requestCode, String deviceName) {
        startFromOnlyConnect(activity, collectorSn, localCommMode, scanConnectTime, true, 2, false, requestCode, deviceName);
    }

    public static void startFromOnlyConnect(Activity activity, String collectorSn, int localCommMode, long scanConnectTime,
                                            boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, int requestCode) {
        startFromOnlyConnect(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, requestCode, "");
    }

    // Connect only: no sensor query and the connection is kept after finishing
    public static void startFromOnlyConnect(Activity activity, String collectorSn, int localCommMode, long scanConnectTime,
                                            boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, int requestCode, String deviceName) {
        startFrom(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, false, true, requestCode, deviceName);
    }

    /**
     * Default launch: sensor query on, connection not kept, 20 s timeout. Each shorter overload
     * adds one default and calls the next longer one.
     */
    public static void startFrom(Activity activity, String collectorSn, int localCommMode, int requestCode) {
        startFrom(activity, collectorSn, localCommMode, requestCode, "");
    }

    public static void startFrom(Activity activity, String collectorSn, int localCommMode, int requestCode, String deviceName) {
        startFrom(activity, collectorSn, localCommMode, 20 * 1000L, requestCode, deviceName);
    }

    public static void startFrom(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, int requestCode) {
        startFrom(activity, collectorSn, localCommMode, scanConnectTime, requestCode, "");
    }

    public static void startFrom(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, int requestCode, String deviceName) {
        startFrom(activity, collectorSn, localCommMode, scanConnectTime, true, 2, false, requestCode, deviceName);
    }

    public static void startFrom(Activity activity, String collectorSn, int localCommMode, long scanConnectTime,
                                 boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, int requestCode) {
        startFrom(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, requestCode, "");
    }

    public static void startFrom(Activity activity, String collectorSn, int localCommMode, long scanConnectTime,
                                 boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, int requestCode, String deviceName) {
        startFrom(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, true, false, requestCode, deviceName);
    }

    public static void startFrom(Activity activity, String collectorSn, int localCommMode, long scanConnectTime,
                                 boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan,
                                 boolean isNeedSensor, boolean isKeepConnect, int requestCode) {
        startFrom(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, isNeedSensor, isKeepConnect, requestCode, "");
    }

    /**
     * All launch overloads end here. The bundle keys must match those read in onCreate, and
     * requestCode comes back to the caller's onActivityResult.
     */
    public static void startFrom(Activity activity, String collectorSn, int localCommMode, long scanConnectTime,
                                 boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan,
                                 boolean isNeedSensor, boolean isKeepConnect, int requestCode, String deviceName) {
        Bundle bundle = new Bundle();
        bundle.putString("collectorSn", collectorSn);
        bundle.putInt("localCommMode", localCommMode);
        bundle.putLong("scanConnectTime", scanConnectTime);
        bundle.putBoolean("isNeedCheckGps", isNeedCheckGps);
        bundle.putInt("retryConnectCount", retryConnectCount);
        bundle.putBoolean("isNeedRescan", isNeedRescan);
        bundle.putBoolean("isNeedSensor", isNeedSensor);
        bundle.putBoolean("isKeepConnect", isKeepConnect);
        bundle.putString("deviceName", deviceName);
        AppUtil.startActivityForResult_(activity, ConnectDeviceActivity.class, bundle, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.apble_connect_device_activity);

        // Without extras every field keeps its initializer, so deviceName stays empty here and is
        // filled in just below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            collectorSn = bundle.getString("collectorSn", "");
            // The fallback only applies when the key is absent; the launch helpers always put
            // "deviceName", often as "", which is why the empty check after this block is also
            // needed.
            deviceName = bundle.getString("deviceName", BleUtil.formatDeviceName(collectorSn));
            localCommMode = bundle.getInt("localCommMode", 0);
            mScanConnectTime = bundle.getLong("scanConnectTime", 20 * 1000);
            mRetryConnectCount = bundle.getInt("retryConnectCount", 2);
            isNeedCheckGps = bundle.getBoolean("isNeedCheckGps", true);
            isNeedRescan = bundle.getBoolean("isNeedRescan", false);
            isNeedSensor = bundle.getBoolean("isNeedSensor", true);
            // When the launcher gave no explicit value, the connection is kept exactly when no
            // sensor query is done.
            isKeepConnect = bundle.getBoolean("isKeepConnect", !isNeedSensor);

            mCloseTipsThreshold = bundle.getInt("closeTipsThreshold",0);
        }

        if(TextUtils.isEmpty(deviceName)) {
            deviceName = BleUtil.formatDeviceName(collectorSn);
        }
        // Bad values from the caller are reset to the defaults: a timeout of zero or less becomes
        // 20 s, and a negative retry count becomes 2.
        if(mScanConnectTime <= 0) {
            mScanConnectTime = 20 * 1000;
        }
        if(mRetryConnectCount < 0){
            mRetryConnectCount = 2;
        }

        initView();
        initHelper();

    }

    private void initView(){
        btnBack = (SubImageButton)findViewById(R.id.btnBack);
        tvTitle = (SubTextView)findViewById(R.id.tvTitle);

        lyConnect = (LinearLayout)findViewById(R.id.lyConnect);
        ivStatus = (ImageView)findViewById(R.id.ivStatus);
        pbProgress = (GradientProgressBar)findViewById(R.id.pbProgress);
        tvStatus = (SubTextView)findViewById(R.id.tvStatus);
        tvTips = (SubTextView)findViewById(R.id.tvTips);
        btnNext = (SubButton)findViewById(R.id.btnNext);

        lyConnectMode = (LinearLayout)findViewById(R.id.lyConnectMode);
        ivStatusBle = (ImageView)findViewById(R.id.ivStatusBle);
        pbProgressBle = (GradientProgressBar)findViewById(R.id.pbProgressBle);
        tvStatusBle = (SubTextView)findViewById(R.id.tvStatusBle);
        tvTipsBle = (SubTextView)findViewById(R.id.tvTipsBle);
        btnNextBle = (SubButton)findViewById(R.id.btnNextBle);
        btnNextAp = (SubButton)findViewById(R.id.btnNextAp);

        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnNextBle.setOnClickListener(this);
        btnNextAp.setOnClickListener(this);

        if(localCommMode == 2) {
            lyConnect.setVisibility(View.VISIBLE);
            lyConnectMode.setVisibility(View.GONE);
        }else{
            lyConnect.setVisibility(View.GONE);
            lyConnectMode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts from a clean state. The cached device and the failure count are cleared, every
     * existing connection and GATT is released, a new BleScanConnectHelper is built with the
     * listeners below, and then the first scan begins.
     */
    private void initHelper(){
        if(mTargetBleDevice != null) {
            mTargetBleDevice = null;
        }
        mConnectFailedCount = 0;

        // The same mScanConnectTime is passed for both time arguments, together with the retry
        // count read in onCreate.
        BleHelper.getInstance().initBLE(mAppContext, mScanConnectTime, mScanConnectTime,mRetryConnectCount);
        BleHelper.getInstance().disconnectAllDevice();
        Ble.getInstance().releaseGatts();
        // Each listener callback only maps a helper event to a status code and redraws. The codes
        // are then read by updateUI, onClick and onDestroy.
        mScanConnectHelper = new BleScanConnectHelper(mPActivity, new BleScanListener() {
            @Override
            public void notSupport() {
                mScanConnectStatus = 1;
                updateUI();
            }

            @Override
            public void noPermission() {
                // Android 12 and later use a separate status (21) from older releases (20); in
                // onClick both open the app's system settings page.
                if (BleUtil.checkDeviceIsAndroid12()) {
                    mScanConnectStatus = 21;
                } else {
                    mScanConnectStatus = 20;
                }
                updateUI();
            }

            @Override
            public void toOpenGPS() {
                mScanConnectStatus = 3;
                updateUI();
            }

            @Override
            public void toOpenBLE() {
                if(mTargetBleDevice != null) {
                    mTargetBleDevice = null;
                }
                mScanConnectStatus = 4;
                updateUI();
            }

            // The timeout timer starts when the scan starts. It is cancelled in onConnectComplete
            // or in stopScanConnect.
            @Override
            public void startScan() {
                startTimer();
                mScanConnectStatus = 5;
                updateUI();
            }

            @Override
            public void scanning() {
                mScanConnectStatus = 5;
                updateUI();
            }

            @Override
            public void stopScan() {

            }

            @Override
            public void addDevice(BleDevice device) {

            }

            // The found device is cached with a timestamp so that a later retry can reconnect to
            // it directly instead of scanning again.
            @Override
            public void foundDevice(BleDevice device) {
                mTargetBleDevice = device;
                mScanConnectStatus = 6;
                mFoundDeviceTime = System.currentTimeMillis();
                updateUI();
            }

            // A scan failure takes the same path as a timeout: the failure is recorded, scanning
            // and connecting stop, and the timer is cancelled.
            @Override
            public void onFailed() {
                stopScanConnect(true);
            }
        }, new BleConnectListener() {
            @Override
            public void onConnecting(BleDevice device) {
                mScanConnectStatus = 7;
                updateUI();
            }

            @Override
            public void onDisconnect(BleDevice device) {

            }

            // The status is still 7 (connecting) at this point, so scanConnectFailed counts the
            // failure and may show the close-Bluetooth dialog.
            @Override
            public void onConnectFailed(int errorCode) {
                scanConnectFailed(true);
            }

            // The sensor retry budget goes back to 2 for every new connection. Connect-only
            // launches skip the query and return at once.
            @Override
            public void onConnectSuccess(BleDevice device) {
                mGetSensorTotalNum = 2;

                if(isNeedSensor) {
                    getDeviceSensor();
                }else{
                    handleResultOk4Connect();
                }
            }

            // Once the connection attempt is over, the timeout no longer applies, so it cannot
            // interrupt the sensor query that follows.
            @Override
            public void onConnectComplete() {
                stopTimer();
            }

            @Override
            public void onMtuChanged(int mtu, int status) {

            }
        },isNeedCheckGps);

        startScanConnect();
    }

    /**
     * Picks one of three paths from the cached device. A device that is still connected goes
     * straight to the sensor query. A device found within 120 s, with rescanning not forced and
     * retries left, gets a direct reconnect. Anything else clears the cache and scans by name
     * again. Example with retryConnectCount 2: the first two retries reconnect directly (index 1,
     * then 2), and the third scans again and resets the index to 0.
     */
    private void startScanConnect() {
        isProgressing = false;
        mScanConnectStatus = 0;
        mGetSensorTotalNum = 2;

        if(mScanConnectHelper != null) {
            long time = System.currentTimeMillis();
            if(BleScanConnectHelper.isDeviceEffective(mTargetBleDevice) && mTargetBleDevice.isConnected()) {
                mGetSensorTotalNum = 2;
                getDeviceSensor();
            }else if (BleScanConnectHelper.isDeviceEffective(mTargetBleDevice) && !isNeedRescan
                && mRetryConnectIndex < mRetryConnectCount
                && (time - mFoundDeviceTime <= 120 * 1000)) {

                // A direct reconnect needs Bluetooth to be on. If it is off, status 4 turns the
                // Next button into the enable-Bluetooth action.
                if(!BleHelper.getInstance().isBleEnable()) {
                    mScanConnectStatus = 4;
                    updateUI();
                    return;
                }

                // Status 7 is set before the connect so that a failure or timeout in
                // scanConnectFailed is counted as a connect failure. The UI is not redrawn here;
                // it changes when onConnecting arrives.
                mScanConnectStatus = 7;
                mRetryConnectIndex ++;
                mScanConnectHelper.startConnectDevice(mTargetBleDevice);
                startTimer();
            } else {
                if(mTargetBleDevice != null) {
                    mTargetBleDevice = null;
                }
                // A fresh scan starts a new round of direct reconnects.
                mRetryConnectIndex = 0;
                mScanConnectHelper.scanDeviceByName(deviceName);
            }
        }
    }

    /**
     * Used both for the timeout and for scan failures. The failure is recorded first, while the
     * status may still read 7, and only then are scanning and connecting stopped and the timer
     * cancelled.
     */
    private void stopScanConnect(boolean isUpdateUI) {
        scanConnectFailed(isUpdateUI);

        if(mScanConnectHelper != null) {
            BleScanConnectHelper.stopScanDevice();
            BleScanConnectHelper.stopConnectDevice(mTargetBleDevice);
        }

        stopTimer();
    }

    /**
     * Only a failure during connecting (status 7) stops the connect and counts toward the dialog
     * threshold. Example with threshold 3: the third such failure shows the dialog, which resets
     * the count. The status always ends as 8.
     */
    private void scanConnectFailed(boolean isUpdateUI) {
        if(mScanConnectStatus == 7) {
            BleHelper.getInstance().stopConnect(mTargetBleDevice);
            mConnectFailedCount ++;
            if (mCloseTipsThreshold >0 && mConnectFailedCount>=mCloseTipsThreshold){
                showCloseBleTipDialog();
            }
        }
        mScanConnectStatus = 8;
        if(isUpdateUI) {
            updateUI();
        }
    }

    /**
     * The isProgressing guard keeps repeated updateUI calls during statuses 5 to 7 from restarting
     * the bar at 0. The first tick is posted after UPDATE_TIME.
     */
    private void startProgress() {
        if(isProgressing) {
            return;
        }

        isProgressing = true;
        mCurrentProgress = 0f;
        pbProgress.setProgress(0f);
        pbProgress.setMax(100.0f);
        pbProgressBle.setProgress(mCurrentProgress);
        pbProgressBle.setMax(100.0f);

        if(mProgressRunnable == null) {
            mProgressRunnable = new UpdateProgressRunnable();
        }
        if(mHandler != null) {
            mHandler.postDelayed(mProgressRunnable,UPDATE_TIME);
        }
    }

    /**
     * Clears isProgressing so the next startProgress starts a new sweep from 0. The stop flag
     * turns any tick still queued on the handler into a no-op.
     */
    private void stopProgress() {
        isProgressing = false;
        mCurrentProgress = 0f;
        pbProgress.setProgress(0f);
        pbProgressBle.setProgress(mCurrentProgress);

        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(mProgressRunnable);
        }
        if(mProgressRunnable != null) {
            mProgressRunnable.stop();
            mProgressRunnable = null;
        }
    }

    /**
     * The TimerTask runs on the Timer's own thread, so the stop is posted back to the UI thread
     * before any view is touched.
     */
    private void startTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopScanConnect(true);
                    }
                });
            }
        }, mScanConnectTime);
    }

    private void stopTimer() {
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void resetTimer() {
        stopTimer();
        startTimer();
    }

    /**
     * The failure counter is reset at once, so the dialog comes back only after another full run
     * of failures. The positive button asks BleHelper to turn Bluetooth off with request code 1.
     */
    private void showCloseBleTipDialog(){
        mConnectFailedCount = 0;
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(getResources().getString(R.string.apble_close_ble_tips_dialog_title))
                .setMessage(getResources().getString(R.string.apble_close_ble_tips_dialog_message))
                .setNegativeButton(getResources().getString(R.string.apble_close_ble_tips_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ;
                    }
                })
                .setPositiveButton(getResources().getString(R.string.apble_close_ble_tips_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BleHelper.getInstance().setBluetoothDisable(mPActivity, 1);
                    }
                })
                .create().show();
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        if(id == R.id.btnBack) {
            onBackKey();
        }else if(id == R.id.btnNext || id == R.id.btnNextBle) {

            // Both Next buttons act by the current status: a toast for unsupported BLE, a request
            // to enable Bluetooth, the app details page for missing permissions, or location
            // settings for GPS. Any other status, including failure (8), starts a new scan or
            // connect.
            if (mScanConnectStatus == 1) {
                ToastUtil.showShort(mPActivity, getResources().getString(R.string.apble_not_support_ble_tips));

            } else if (mScanConnectStatus == 4) {
                // Request code 1 matches the branch in onActivityResult that clears the cached
                // device and failure count before scanning again.
                BleHelper.getInstance().setBluetoothEnable(mPActivity, 1);

            } else if (mScanConnectStatus == 20) {
                // Request code 3 opens this app's system details page, where permissions can be
                // granted; coming back restarts the scan.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mAppContext.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 3);

            } else if (mScanConnectStatus == 21) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mAppContext.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent,3);
            } else if (mScanConnectStatus == 3) {
                // Request code 2 opens the location settings so GPS can be switched on; coming
                // back restarts the scan.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 2);

            } else{
                startScanConnect();
            }

        } else if(id == R.id.btnNextAp) {

            // Passing false records the failure and stops BLE work without redrawing, because the
            // activity finishes right away with the AP result.
            stopScanConnect(false);
            handleResultOk4Ap();
        }
    }

    /**
     * The resultCode is ignored: whatever the user did in the system screen, the scan or connect
     * is started again on return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the Bluetooth enable request a previously found device handle is no longer reused,
        // so the cached device and failure count are cleared and the next start runs a fresh scan.
        if(requestCode == 1) {
            if(mTargetBleDevice != null) {
                mTargetBleDevice = null;
            }
            mConnectFailedCount = 0;
            startScanConnect();
        }else if(requestCode == 2) {
            startScanConnect();
        }else if(requestCode == 3) {
            startScanConnect();
        }
    }

    /**
     * Text, button label and image come from ConnectDeviceHelper for the current status. Mode 2
     * uses the single BLE layout, and every other mode uses the layout that also offers the AP
     * button. An image resource of 0 leaves the current image in place.
     */
    private void updateUI() {
        int imageRes = ConnectDeviceHelper.parseScanConnectStatusImageRes(mScanConnectStatus, localCommMode);
        if(localCommMode == 2) {
            tvStatus.setText(ConnectDeviceHelper.parseScanConnectStatusStr(mPActivity, mScanConnectStatus, localCommMode));
            btnNext.setText(ConnectDeviceHelper.parseScanConnectNextStr(mPActivity, mScanConnectStatus, localCommMode));

            if(imageRes != 0) {
                ivStatus.setImageResource(imageRes);
            }
        }else{
            tvStatusBle.setText(ConnectDeviceHelper.parseScanConnectStatusStr(mPActivity, mScanConnectStatus, localCommMode));
            btnNextBle.setText(ConnectDeviceHelper.parseScanConnectNextStr(mPActivity, mScanConnectStatus, localCommMode));

            if(imageRes != 0) {
                ivStatusBle.setImageResource(imageRes);
            }
        }

        // States that wait for the user (idle, unsupported, no permission, GPS off, Bluetooth off)
        // stop the bar and show the Next button. Status 9 matches none of the three groups, so
        // only its text and image change.
        if(mScanConnectStatus == 0 ||
                mScanConnectStatus == 1||
                mScanConnectStatus == 20||
                mScanConnectStatus == 21||
                mScanConnectStatus == 3 ||
                mScanConnectStatus == 4) {

            stopProgress();

            if(localCommMode == 2) {
                ivStatus.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                pbProgress.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
            }else{
                ivStatusBle.setVisibility(View.VISIBLE);
                tvStatusBle.setVisibility(View.VISIBLE);
                tvTipsBle.setVisibility(View.GONE);
                pbProgressBle.setVisibility(View.GONE);
                btnNextBle.setVisibility(View.VISIBLE);
            }

        }else if(mScanConnectStatus == 5 ||
                mScanConnectStatus == 6 ||
                mScanConnectStatus == 7) {

            // Scanning, found and connecting hide the Next button and run the looping progress
            // bar, so the user cannot start a second attempt meanwhile.
            startProgress();

            if(localCommMode == 2) {
                ivStatus.setVisibility(View.GONE);
                pbProgress.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.GONE);
            }else{
                ivStatusBle.setVisibility(View.GONE);
                pbProgressBle.setVisibility(View.VISIBLE);
                tvStatusBle.setVisibility(View.VISIBLE);
                tvTipsBle.setVisibility(View.VISIBLE);
                btnNextBle.setVisibility(View.GONE);
            }

        }else if(mScanConnectStatus == 8) {

            // On failure the Next button comes back as the retry action. The tips text stays
            // visible only in the BLE-only layout.
            stopProgress();

            if(localCommMode == 2) {
                ivStatus.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
                pbProgress.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
            }else{
                ivStatusBle.setVisibility(View.VISIBLE);
                tvStatusBle.setVisibility(View.VISIBLE);
                tvTipsBle.setVisibility(View.GONE);
                pbProgressBle.setVisibility(View.GONE);
                btnNextBle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * At most two queries are sent per connection. mGetSensorTotalNum starts at 2, so the first
     * call leaves 1, the second leaves 0, and a third call drops below 0 and ends with status 8
     * without sending. Write failures, bad replies and notify timeouts all loop back through this
     * method and use up the same budget.
     */
    private void getDeviceSensor() {

        mGetSensorTotalNum-=1;
        if(mGetSensorTotalNum < 0) {
            mScanConnectStatus = 8;
            updateUI();
            return;
        }

        // The reply is expected as a notification that starts with "+ok=" and holds a
        // comma-separated list.
        byte[] buffer = "AT+DTYPE\r\n".getBytes();
        BleHelper.getInstance().write(buffer, new BleCommListener() {
            @Override
            public void onWriteSuccess(byte[] buffer) {

            }

            @Override
            public void onWriteFailed(int error) {
                getDeviceSensor();
            }

            @Override
            public void onNotifySuccess(byte[] buffer) {

                // Both branches decode the reply as UTF-8; StandardCharsets is only used from API
                // 19 on.
                String sResult = new String(buffer,Build.VERSION.SDK_INT>=19? StandardCharsets.UTF_8 : Charset.forName("UTF-8"));
                // A reply that does not parse is retried while budget is left. On the last attempt
                // (counter at 0) the activity still finishes with result OK in BLE mode, with an
                // empty sensor string.
                if(TextUtils.isEmpty(sResult) || !sResult.startsWith("+ok=") || !sResult.contains(",")) {
                    if(mGetSensorTotalNum < 1) {
                        mScanConnectStatus = 8;
                        stopProgress();
                        handleResultOk4Ble("");
                    }else{
                        getDeviceSensor();
                    }
                    return;
                }

                // Example: "+ok=A, 12\r\n" loses the prefix, line ending, NUL characters and
                // spaces and becomes "A,12". The second field "12" is numeric, so 12 goes through
                // decToHex_U16 and the result is returned as the sensor.
                sResult = sResult.replace("+ok=", "");
                sResult = sResult.replaceAll("\r\n", "");
                sResult = sResult.replaceAll("\0", "");
                sResult = sResult.replaceAll(" ","");

                String[] sResults = sResult.split(",");
                if(sResults.length > 1 && StringUtils.isNumeric(sResults[1])) {
                    String sensor = HexConversionUtil.decToHex_U16(StringUtils.getIntValue(sResults[1],0));

                    mScanConnectStatus = 9;
                    updateUI();

                    handleResultOk4Ble(sensor);

                }else{
                    getDeviceSensor();
                }
            }

            // A timeout re-queries only while no final state (8 failed, 9 received) has been
            // reached; otherwise it just redraws.
            @Override
            public void onNotifyTimeout() {
                if(mScanConnectStatus != 8 &&
                        mScanConnectStatus != 9) {

                    getDeviceSensor();
                }else{
                    updateUI();
                }
            }
        });
    }

    /**
     * Result code 0 (RESULT_CANCELED) still carries the serial number and the requested mode, so
     * the caller can tell which device was cancelled.
     */
    private void handleResultCancel() {
        Intent intent = new Intent();
        intent.putExtra("collectorSn", collectorSn);
        intent.putExtra("localCommMode",localCommMode);
        setResult(0,intent);
    }

    /**
     * Returns result code -1 (RESULT_OK) with mode forced to 1, whatever mode the screen was
     * opened with.
     */
    private void handleResultOk4Ap() {
        Intent intent = new Intent();
        intent.putExtra("collectorSn", collectorSn);
        intent.putExtra("localCommMode",1);

        setResult(-1,intent);
        AppUtil.finish_(mPActivity);
    }

    /**
     * Result OK with mode 2 and the sensor string, which is empty when the query gave no usable
     * reply.
     */
    private void handleResultOk4Ble(String sensor) {
        Intent intent = new Intent();
        intent.putExtra("collectorSn", collectorSn);
        intent.putExtra("localCommMode",2);
        intent.putExtra("sensor", sensor);

        setResult(-1,intent);
        AppUtil.finish_(mPActivity);
    }

    /**
     * Used for connect-only launches; the result has no "sensor" extra.
     */
    private void handleResultOk4Connect() {
        Intent intent = new Intent();
        intent.putExtra("collectorSn", collectorSn);
        intent.putExtra("localCommMode",2);
        setResult(-1,intent);
        AppUtil.finish_(mPActivity);
    }

    /**
     * The cancel result is set before the base class handles the back key, so the caller receives
     * it when the activity closes.
     */
    @Override
    public void onBackKey() {
        handleResultCancel();
        super.onBackKey();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an active scan (status 5) is stopped explicitly here.
        if(mScanConnectStatus == 5) {

            BleScanConnectHelper.stopScanDevice();
        }
        // The BLE connection is released unless the caller asked to keep it or a sensor reply was
        // received (status 9), in which case the link is left for the caller to use.
        if(!isKeepConnect && mScanConnectStatus != 9) {
            BleHelper.getInstance().release();
        }

        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // A null token removes every pending progress tick. mHandler becomes null, so the null
        // checks in startProgress and stopProgress skip posting after destruction.
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if(mProgressRunnable != null) {
            mProgressRunnable.stop();
            mProgressRunnable = null;
        }
    }

    /**
     * Advances the shared mCurrentProgress on each tick and posts itself again after UPDATE_TIME,
     * so the bar loops until stop() is called or the handler is cleared.
     */
    private class UpdateProgressRunnable implements Runnable {

        /**
         * Set by stop(); a tick that is already queued then returns without updating the bar or
         * posting again.
         */
        private boolean isStop = false;

        @Override
        public void run() {
            if(isStop) {
                return;
            }

            // The step is MAX times MAX divided by TOTAL_TIME, with 3 passed to both helper calls:
            // about 100 × (100 / 8000) ≈ 1.25 per 100 ms tick, so one sweep takes about 80 ticks,
            // roughly 8 seconds.
            mCurrentProgress += BigDecimalUtils.multiply(MAX, BigDecimalUtils.divide(MAX, TOTAL_TIME, 3),3);
            // Going past MAX wraps the bar back to 0, which makes it an endless busy indicator
            // rather than a measure of real progress.
            if(mCurrentProgress > MAX) {
                mCurrentProgress = 0f;
            }

            if(localCommMode == 2) {
                pbProgress.setProgress(mCurrentProgress);
            }else{
                pbProgressBle.setProgress(mCurrentProgress);
            }

            mHandler.postDelayed(this,UPDATE_TIME);
        }

        public void stop() {
            isStop = true;
        }
    }
}
