/*
 * Hosts three tab fragments (overview, real-time and parameters) for one device: it stores the
 * launch extras in GlobalConfig and refreshes the visible fragment with a one-shot Timer. When the
 * Timer fires, it posts message 1 to a Handler, which calls onUpdate on the fragment at
 * mFragmentPosition; that fragment is cast to AbstractFragment. Tab clicks swap fragments with
 * hide and show transactions and arm the timer only on tab 0, while resume re-arms it and pause
 * stops it. A BLE disconnect closes the activity, and onDestroy disconnects the BLE helper and may
 * also release it.
 */
package com.draradex.localmode.deye_5411_full.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.DeviceEntity;
import com.draradex.localmode.deye_5411_full.bean.TabEntity;
import com.draradex.localmode.deye_5411_full.config.GlobalConfig;
import com.draradex.localmode.deye_5411_full.constant.MainTabConsts;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411ActivityMainBinding;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;
import com.draradex.localmode.deye_5411_full.view.adapter.TabAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseActivity;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5411_full.view.overview.OverviewFragment;
import com.draradex.localmode.deye_5411_full.view.params.ParamsFragment;
import com.draradex.localmode.deye_5411_full.view.realtime.RealtimeFragment;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.util.BleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设备参数界面
 */
public class MainActivity extends AbsBaseActivity<LocalDy5411ActivityMainBinding> {
    /**
     * Default auto-refresh delay in milliseconds, used when the intent has no "autoRefreshTime"
     * extra.
     */
    private static final long INTERVAL_TIME = 15000;
    private Timer mTimer;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private TabAdapter mTabAdapter;
    /**
     * Tab positions double as indexes into fragments, so the tab order must match the order in
     * initData.
     */
    private static final List<TabEntity> tabs = MainTabConsts.getTabs();
    /**
     * Index of the fragment now shown; it starts at 0 to match loadFragment(0).
     */
    private int mFragmentPosition;
    private final View.OnClickListener mOnClickListener = v -> {
        int vId = v.getId();
        if (vId == R.id.ivBack) {
            finish();
        } else if (vId == R.id.ivRefresh) {
            onRefreshFragment();
        }
    };
    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (v, position) -> setTab(position);
    /**
     * Bound to the looper of the constructing thread, so refreshes posted from the Timer thread
     * run there instead of on the Timer thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                onRefreshFragment();
            }
        }
    };

    @Override
    protected LocalDy5411ActivityMainBinding bindingView() {
        return LocalDy5411ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Launch extras go into the GlobalConfig singleton, which initWidget and the refresh timer
        // read later; BLE setup runs only when the channel is BLE.
        if (getIntent() != null) {
            GlobalConfig.getInstance().setDeviceName(getIntent().getStringExtra("deviceSN"));
            GlobalConfig.getInstance().setAutoRefreshTime(getIntent().getLongExtra("autoRefreshTime", INTERVAL_TIME));
            GlobalConfig.getInstance().setNeedRelease(getIntent().getBooleanExtra("isNeedRelease", true));
            GlobalConfig.getInstance().setCommunicateChannel(getIntent().getStringExtra("communicateChannel"));
            if (GlobalConfig.getInstance().isBLE()) {
                initBLE();
            }
        }
        // The device SN is copied to DeviceEntity even when there is no intent, in which case it
        // is whatever GlobalConfig already holds.
        DeviceEntity.getInstance().setDeviceSN(GlobalConfig.getInstance().getDeviceName());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        String sn = GlobalConfig.getInstance().getDeviceName();
        if (GlobalConfig.getInstance().isBLE()) {
            if (BleHelper.getInstance().getConnectDevice() != null) {
                String bleName = BleHelper.getInstance().getConnectDevice().getBleName();
                // If no SN was passed in, it is parsed from the connected device's BLE name.
                if (TextUtils.isEmpty(sn) && !TextUtils.isEmpty(bleName)) {
                    sn = BleUtil.parseDeviceSn(bleName);
                }
            }
        }
        getBindingView().tvSn.setText(String.format(getResources().getString(R.string.local_deye_5411_sn_title), StringUtils.formatStr(sn)));
        // One grid column per tab keeps all tabs on a single row.
        getBindingView().lvTablist.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));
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

    @Override
    protected void initData() {
        super.initData();
        // This order fixes positions 0, 1 and 2, which setTab and onRefreshFragment index by.
        fragments.add(new OverviewFragment());
        fragments.add(new RealtimeFragment());
        fragments.add(new ParamsFragment());
        loadFragment(0);
    }

    private void setTab(int position) {
        // Clicking the tab already shown does nothing, so no transaction runs and the timer is not
        // reset.
        if (mFragmentPosition == position) {
            return;
        }
        mTabAdapter.setSelectPosition(position);
        loadFragment(position);
        mFragmentPosition = position;
        // Only the first tab restarts the refresh timer; any other tab stops it.
        if (position == 0) {
            resetTimer(true);
        } else {
            stopTimer();
        }
    }

    private void loadFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // mFragmentPosition still holds the old tab here, which is why setTab updates it only
        // after this call. On the first load, 0 is hidden and then shown again. Each fragment is
        // added once and afterwards only hidden or shown, so it keeps its state.
        fragmentTransaction.hide(fragments.get(mFragmentPosition));
        if (!fragments.get(position).isAdded()) {
            fragmentTransaction.add(R.id.lyContent, fragments.get(position));
        }
        fragmentTransaction.show(fragments.get(position));
        fragmentTransaction.commit();
    }

    @Override
    public void onDisconnect(BleDevice device) {
        super.onDisconnect(device);
        finish();
    }

    private void onRefreshFragment() {
        // The bounds check guards the index; the fragment at that position is assumed to be an
        // AbstractFragment.
        if (fragments != null && (fragments.size() > mFragmentPosition) && fragments.get(mFragmentPosition) != null) {
            ((AbstractFragment) fragments.get(mFragmentPosition)).onUpdate();
        }
    }

    private void startTimer() {
        // A refresh time of zero or below turns auto refresh off.
        if (GlobalConfig.getInstance().getAutoRefreshTime() <= 0) {
            stopTimer();
            return;
        }
        Log.i("数据", "startTimer");
        mTimer = new Timer();
        // Timer.schedule with a delay runs the task once, not periodically, so another refresh
        // needs another resetTimer call.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                // Message 1 is the only message handleMessage reacts to.
                mHandler.sendMessage(message);
            }
        }, GlobalConfig.getInstance().getAutoRefreshTime());
    }

    private void stopTimer() {
        Log.i("数据", "stopTimer");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Stopping first ensures at most one timer is pending; resetTimer(false) just stops it.
     */
    public void resetTimer(boolean isTimer) {
        stopTimer();
        if (isTimer) {
            startTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is started on resume and stopped on pause, so no refresh fires while the
        // activity is in the background. It is not restarted on the parameters tab (2), which
        // never auto refreshes; the real-time tab re-arms it after each read as well.
        resetTimer(mFragmentPosition == 0 || mFragmentPosition == 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause keeps refreshes from firing while the activity is not in the
        // foreground.
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        // BLE devices are always disconnected on destroy; the helper is released only when
        // isNeedRelease is set, which defaults to true.
        if (GlobalConfig.getInstance().isBLE()) {
            BleHelper.getInstance().disconnectAllDevice();
            if (GlobalConfig.getInstance().isNeedRelease()) {
                BleHelper.getInstance().release();
            }
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Removes any refresh message already posted, so none reaches a destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
