/*
 * Hosts the main screen for one device: a row of tabs above a content area that shows one of two
 * fragments, real-time data or parameters, both given the same device serial. The base activity's
 * hooks collect intent extras, build the header and tab list, wire listeners and create the
 * fragments, so initWidget must run before initListener and initData. Picking a tab hides the
 * current fragment and shows the new one. A one-shot Timer posts to a main-thread Handler that
 * calls onUpdate on the visible fragment; it is restarted on resume and on tab switches and
 * cancelled on pause. Leaving the screen disconnects every device.
 */
package com.draradex.localmode.aotai.view;

import android.os.Bundle;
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
import com.draradex.localmode.aotai.R;
import com.draradex.localmode.aotai.bean.TabEntity;
import com.draradex.localmode.aotai.constant.MainTabConsts;
import com.draradex.localmode.aotai.databinding.Local3202ActivityMainBinding;
import com.draradex.localmode.dy.utils.StringUtils;
import com.draradex.localmode.aotai.view.base.AbsBaseActivity;
import com.draradex.localmode.aotai.view.base.AbsBaseAdapter;
import com.draradex.localmode.aotai.view.parameters.ParametersFragment;
import com.draradex.localmode.aotai.view.realTime.RealTimeFragment;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.util.BleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AbsBaseActivity<Local3202ActivityMainBinding> {

    /**
     * Tab definitions shared by all instances; their count also sets the grid's span count, so all
     * tabs fit in one row.
     */
    private final static List<TabEntity> tabs = MainTabConsts.getTabs();

    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private TabAdapter mTabAdapter;
    /**
     * Index of the fragment now shown; loadFragment reads it to know which fragment to hide, so it
     * must still hold the old index while loadFragment runs.
     */
    private int mFragmentPosition;

    private String deviceSn;
    /**
     * Delay in milliseconds before the visible fragment is refreshed; 0 or less, the default when
     * the extra is missing, turns the auto refresh off.
     */
    private long autoRefreshTime = 0;
    /**
     * Defaults to true, so BleHelper is released in onDestroy unless the caller passes false.
     */
    private boolean isNeedRelease = true;
    private static final long INTERVAL_TIME = 0;
    private Timer mTimer;

    @Override
    protected Local3202ActivityMainBinding bindingView() {
        return Local3202ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            deviceSn = getIntent().getStringExtra("device");
            autoRefreshTime = getIntent().getLongExtra("autoRefreshTime", 0);
            isNeedRelease = getIntent().getBooleanExtra("isNeedRelease", true);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // When no serial arrived in the intent, it is parsed from the connected device's name; an
        // empty name leaves deviceSn empty.
        if (BleHelper.getInstance().getConnectDevice() != null) {
            String deviceName = BleHelper.getInstance().getConnectDevice().getBleName();
            if (TextUtils.isEmpty(deviceSn) && !TextUtils.isEmpty(deviceName))
                deviceSn = BleUtil.parseDeviceSn(deviceName);
        }

        getBindingView().tvSn.setText(
                String.format(getResources().getString(R.string.sn_title), StringUtils.formatStr(deviceSn)));

        getBindingView().lvTabList.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));
        mTabAdapter = new TabAdapter();
        getBindingView().lvTabList.setAdapter(mTabAdapter);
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
        // Both fragments get the same Bundle, so each reads the same "device" serial.
        Bundle bundle = new Bundle();
        bundle.putString("device", deviceSn);
        RealTimeFragment realTimeFragment = new RealTimeFragment();
        realTimeFragment.setArguments(bundle);
        fragments.add(realTimeFragment);
        ParametersFragment parametersFragment = new ParametersFragment();
        parametersFragment.setArguments(bundle);
        fragments.add(parametersFragment);
        // mFragmentPosition is still 0 here, so the transaction hides fragment 0 and then adds and
        // shows it; the later show leaves it visible.
        loadFragment(0);
    }

    private void setTab(int position) {
        // Tapping the tab already shown does nothing, so the timer is not restarted.
        if (mFragmentPosition == position)
            return;
        mTabAdapter.setSelectPosition(position);
        loadFragment(position);
        mFragmentPosition = position;
        // Both tabs, indexes 0 and 1, restart the auto-refresh delay, so a new tab waits a full
        // autoRefreshTime before its first refresh.
        if (mFragmentPosition == 0 || mFragmentPosition == 1) {
            resetTimer(true);
        } else {
            stopTimer();
        }
    }

    private void loadFragment(int position) {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // Fragments are hidden rather than replaced, so each keeps its view and state after its
        // first add.
        fm.hide(fragments.get(mFragmentPosition));
        if (!fragments.get(position).isAdded()) {
            fm.add(R.id.lyContent, fragments.get(position));
        }
        fm.show(fragments.get(position));
        fm.commit();
    }

    private final View.OnClickListener mOnClickListener = v -> {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivRefresh) {
            onRefreshFragment();
        }
    };

    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, position) -> setTab(position);

    private void onRefreshFragment() {
        // Guards against an index past the end of the list, for example a refresh before initData
        // has added the fragments.
        if (fragments != null && fragments.size() > mFragmentPosition && fragments.get(mFragmentPosition) != null) {
            ((AbstractFragment<MainActivity>) fragments.get(mFragmentPosition)).onUpdate();
        }
    }

    private void startTimer() {
        if (autoRefreshTime <= 0) {
            stopTimer();
        } else {
            mTimer = new Timer();
            // schedule with only a delay runs the task once; the refresh repeats only when
            // resetTimer is called again.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so it posts a message and the
                    // Handler runs the refresh on the main thread.
                    Message message = Message.obtain();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            }, autoRefreshTime);
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Public so other code can restart the delay or, with false, just stop it.
     */
    public void resetTimer(boolean action) {
        stopTimer();
        if (action) {
            startTimer();
        }
    }

    /**
     * Created during field setup, which runs on the main thread, so messages are handled on the
     * main looper.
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
    protected void onResume() {
        super.onResume();
        resetTimer(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * When the device drops, the screen closes, which then runs the cleanup in onDestroy.
     */
    @Override
    public void onDisconnect(BleDevice device) {
        super.onDisconnect(device);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Devices are disconnected on every destroy, but the helper itself is released only when
        // isNeedRelease allows it.
        BleHelper.getInstance().disconnectAllDevice();
        if (isNeedRelease) {
            BleHelper.getInstance().release();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Removing queued messages stops a refresh posted just before the timer was cancelled from
        // running after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
