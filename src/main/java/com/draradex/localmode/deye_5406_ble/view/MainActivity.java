/*
 * Shows the connected device's serial number and a tab bar that switches between a realtime
 * fragment and a parameters fragment inside one container. The tab index, the adapter selection
 * and the fragments list share one order, and mFragmentPosition tracks which fragment is shown.
 * While the first tab is shown and the activity is resumed, a java.util.Timer fires once after
 * autoRefreshTime and posts a message to mHandler, which then refreshes the current fragment; the
 * refresh button does the same at once. A BLE disconnect finishes the activity, and onDestroy
 * disconnects all devices and releases BleHelper unless the caller asked it not to.
 */
package com.draradex.localmode.deye_5406_ble.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.javautil.StringUtils;
import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.TabEntity;
import com.draradex.localmode.deye_5406_ble.constant.MainTabConsts;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406ActivityMainBinding;
import com.draradex.localmode.deye_5406_ble.view.adapter.TabAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseActivity;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_ble.view.params.ParamsFragment;
import com.draradex.localmode.deye_5406_ble.view.realtime.RealtimeFragment;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.util.BleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AbsBaseActivity<LocalDeye5406ActivityMainBinding> {

    /**
     * Tab definitions shared by all instances; their order must match fragments, since a tab's
     * index is used directly as the fragment index.
     */
    private static final List<TabEntity> tabs = MainTabConsts.getTabs();
    private String deviceSn;
    /**
     * Index into fragments of the one shown; it is 0 before any switch, which loadFragment relies
     * on when it first hides fragment 0.
     */
    private int mFragmentPosition;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private TabAdapter mTabAdapter;
    private Timer mTimer;
    /**
     * Fallback refresh delay of 15000 ms, used when the intent has no autoRefreshTime extra.
     */
    private static final long INTERVAL_TIME = 15 * 1000L;
    private long autoRefreshTime = 0;
    /**
     * False when started by DeviceListActivity, which then releases BleHelper itself; true by
     * default, so a caller without the extra gets the release here.
     */
    private boolean isNeedRelease = true;

    @Override
    protected LocalDeye5406ActivityMainBinding bindingView() {
        return LocalDeye5406ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            deviceSn = getIntent().getStringExtra("deviceSN");
            autoRefreshTime = getIntent().getLongExtra("autoRefreshTime", INTERVAL_TIME);
            isNeedRelease = getIntent().getBooleanExtra("isNeedRelease", true);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // 初始化名字和sn
        if (BleHelper.getInstance().getConnectDevice() != null) {
            String bleName = BleHelper.getInstance()
                    .getConnectDevice()
                    .getBleName();
            // An SN from the intent wins; only when it is empty is one parsed from the connected
            // device's BLE name, and with no connected device it stays as given.
            if (TextUtils.isEmpty(deviceSn) && !TextUtils.isEmpty(bleName)) {
                deviceSn = BleUtil.parseDeviceSn(bleName);
            }
        }
        getBindingView().tvSn.setText(
                String.format(
                        getResources().getString(R.string.local_deye_5406_sn_title), StringUtils.formatStr(deviceSn)
                )
        );
        // 初始化 TabBar
        getBindingView().lvTablist.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));
        // The grid gets one column per tab, which keeps every tab in a single row.
        mTabAdapter = new TabAdapter();
        getBindingView().lvTablist.setAdapter(mTabAdapter);
        mTabAdapter.setDatas(tabs);
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().ivBack.setOnClickListener(mOnClickListener);
        getBindingView().ivRefresh.setOnClickListener(mOnClickListener);
        mTabAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    private final View.OnClickListener mOnClickListener = view -> {
        if (view.getId() == R.id.ivBack) {
            finish();
        } else if (view.getId() == R.id.ivRefresh) {
            onRefreshFragment();
        }
    };

    @Override
    protected void initData() {
        super.initData();
        // 初始化 Fragments
        fragments.add(new RealtimeFragment());
        // Insertion order fixes the tab mapping: index 0 is the realtime view and index 1 the
        // parameters view.
        fragments.add(new ParamsFragment());
        // 默认选中第一个
        loadFragment(0);
    }

    /**
     * 设置 Fragment 切换
     *
     * @param position 位置
     */
    private void setTab(int position) {
        // Tapping the current tab does nothing, so repeat taps neither reload the fragment nor
        // reset the timer.
        if (mFragmentPosition == position) {
            return;
        }
        mTabAdapter.setSelectPosition(position);
        // loadFragment runs before mFragmentPosition changes because it hides the fragment at the
        // old position; swapping these two lines would hide the new fragment instead.
        loadFragment(position);
        mFragmentPosition = position;
        if (mFragmentPosition == 0) {
            resetTimer(true);
        } else {
            stopTimer();
        }
    }

    /**
     * Tab 列表点击监听
     */
    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener =
            (view, corePosition) -> setTab(corePosition);

    /**
     * 显示指定位置的 Fragment
     *
     * @param position 位置
     */
    private void loadFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On the first call both mFragmentPosition and position are 0, so fragment 0 is hidden
        // before it is added, then added and shown in the same transaction.
        transaction.hide(fragments.get(mFragmentPosition));
        if (!fragments.get(position).isAdded()) {
            transaction.add(R.id.lyContent, fragments.get(position));
        }
        transaction.show(fragments.get(position));
        transaction.commit();
    }

    @Override
    public void onDisconnect(BleDevice bleDevice) {
        super.onDisconnect(bleDevice);
        // Closing on disconnect returns to the caller; when that is DeviceListActivity, it scans
        // again from onActivityResult.
        finish();
    }

    // 刷新当前 Fragment
    private void onRefreshFragment() {
        // The cast requires every fragment in the list to extend AbstractFragment; the size check
        // skips the call if the position is past the end of the list.
        if (fragments != null && fragments.size() > mFragmentPosition
                && fragments.get(mFragmentPosition) != null) {
            ((AbstractFragment) fragments.get(mFragmentPosition)).onUpdate();
        }
    }

    /**
     * 启动刷新定时器
     */
    private void startTimer() {
        // A non-positive autoRefreshTime turns auto-refresh off entirely.
        if (autoRefreshTime <= 0) {
            stopTimer();
            return;
        }
        mTimer = new Timer();
        // schedule(task, delay) runs the task once, so with 15000 ms the fragment refreshes 15 s
        // after the timer starts and not again until resetTimer runs, for example on resume or on
        // switching back to tab 0.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts message 1; the refresh itself runs on mHandler's
                // looper.
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }, autoRefreshTime);
    }

    /**
     * 定时器消息代理
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                onRefreshFragment();
            }
        }
    };

    /**
     * 停止刷新定时器
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 重置定时器
     * @param isStart 是否重新启动定时器
     */
    public void resetTimer(boolean isStart) {
        // 停止已有定时器
        stopTimer();
        // 启动定时器
        if (isStart) {
            // Starting only after stopTimer keeps at most one Timer alive in mTimer.
            startTimer();
        }
    }

    @Override
    protected void onResume() {
        // On resume the timer restarts only for tab 0, so coming back to the activity brings one
        // refresh after autoRefreshTime.
        super.onResume();
        // 启动定时刷新
        resetTimer(mFragmentPosition == 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause keeps refresh messages from arriving while the activity is not in the
        // foreground.
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        // All devices are disconnected on every exit, whatever isNeedRelease says.
        BleHelper.getInstance().disconnectAllDevice();
        if (isNeedRelease) {
            BleHelper.getInstance().release();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            // Pending refresh messages are dropped, so none reaches onRefreshFragment after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
