/*
 * Hosts the main screen for one BLE-connected device: a header with its serial number, a
 * single-row tab bar and a content area with three fragments that are switched by hide and show.
 * The serial comes from the launching intent or, failing that, from the connected device's name,
 * and every fragment gets it as the "device" argument. A one-shot timer posts a message to a
 * handler, which asks the visible fragment to update; the refresh button runs the same update. The
 * timer runs only on the first two tabs and only while the activity is resumed. Destroying the
 * screen disconnects the BLE devices.
 */
package com.draradex.localmode.dy_5407_ble.view;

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
import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmode.dy_5407_ble.bean.TabEntity;
import com.draradex.localmode.dy_5407_ble.constant.MainTabConsts;
import com.draradex.localmode.dy_5407_ble.databinding.LocalDeye5407ActivityMainBinding;
import com.draradex.localmode.dy.utils.StringUtils;
import com.draradex.localmode.dy_5407_ble.view.base.AbsBaseActivity;
import com.draradex.localmode.dy_5407_ble.view.base.AbsBaseAdapter;
import com.draradex.localmode.dy_5407_ble.view.overview.OverviewFragment;
import com.draradex.localmode.dy_5407_ble.view.parameters.ParametersFragment;
import com.draradex.localmode.dy_5407_ble.view.realtime.RealTimeFragment;
import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.util.BleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AbsBaseActivity<LocalDeye5407ActivityMainBinding> {
    /**
     * Default auto refresh delay in milliseconds, used when the intent gives none.
     */
    private static final long INTERVAL_TIME = 15 * 1000;

    private static final List<TabEntity> tabs = MainTabConsts.getTabs();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private String deviceSn;
    private int mFragmentPosition;
    private TabAdapter mTabAdapter;
    /**
     * Created on the thread that builds the activity, so timer messages are handled there; only
     * what == 1 is acted on.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                onRefreshFragment();
            }
        }
    };
    private Timer mTimer;
    /**
     * Delay before an automatic refresh; zero or less turns auto refresh off in startTimer.
     */
    private long autoRefreshTime = 0L;
    /**
     * Whether onDestroy also releases the BLE helper after disconnecting.
     */
    private boolean isNeedRelease = true;

    @Override
    protected LocalDeye5407ActivityMainBinding bindingView() {
        return LocalDeye5407ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            deviceSn = getIntent().getStringExtra("device");
            // Missing extras fall back to the 15 s delay and to releasing on destroy.
            autoRefreshTime = getIntent().getLongExtra("autoRefreshTime", INTERVAL_TIME);
            isNeedRelease = getIntent().getBooleanExtra("isNeedRelease", true);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //解析SN
        if (BleHelper.getInstance().getConnectDevice() != null) {
            String bleName = BleHelper.getInstance().getConnectDevice().getBleName();
            // The name is parsed only when the intent gave no serial, so an explicit extra always
            // wins.
            if (TextUtils.isEmpty(deviceSn) && !TextUtils.isEmpty(bleName)) {
                deviceSn = BleUtil.parseDeviceSn(bleName);
            }
        }
        getBindingView().tvSn.setText(String.format(getResources().getString(R.string.sn_title), StringUtils.formatStr(deviceSn)));

        // The span count equals the tab count, so each tab takes one cell of a single row.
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
        // Relies on mTabAdapter having been created in initWidget.
        mTabAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    protected void initData() {
        super.initData();
        // One bundle is shared by all three fragments; each fragment's list index is the tab
        // position that setTab and the timer rules use.
        Bundle bundle = new Bundle();
        bundle.putString("device", deviceSn);

        OverviewFragment overviewFragment = new OverviewFragment();
        overviewFragment.setArguments(bundle);
        fragments.add(overviewFragment);

        RealTimeFragment realTimeFragment = new RealTimeFragment();
        realTimeFragment.setArguments(bundle);
        fragments.add(realTimeFragment);

        ParametersFragment parametersFragment = new ParametersFragment();
        parametersFragment.setArguments(bundle);
        fragments.add(parametersFragment);

        // With mFragmentPosition still 0, this hides the overview fragment, then adds and shows
        // that same fragment.
        loadFragment(0);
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

    private void setTab(int position) {
        // Selecting the visible tab again does nothing, so it neither reloads the fragment nor
        // restarts the timer.
        if (mFragmentPosition == position) {
            return;
        }
        mTabAdapter.setSelectPosition(position);
        // Must run before mFragmentPosition changes, because loadFragment hides the fragment at
        // the old position.
        loadFragment(position);
        mFragmentPosition = position;
        // Only the overview and real-time tabs refresh on their own; the parameters tab stops the
        // timer.
        if (position == 0 || position == 1) {
            resetTimer(true);
        } else {
            stopTimer();
        }
    }

    private void loadFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments.get(mFragmentPosition));
        // A fragment is added on its first visit and is only shown or hidden after that, so its
        // state survives tab switches.
        if (!fragments.get(position).isAdded()) {
            transaction.add(R.id.lyContent, fragments.get(position));
        }
        transaction.show(fragments.get(position));
        transaction.commit();
    }

    private void onRefreshFragment() {
        // Checks the position against the list before casting the visible fragment and calling its
        // onUpdate.
        if (fragments != null && fragments.size() > mFragmentPosition && fragments.get(mFragmentPosition) != null) {
            AbstractFragment fragment = (AbstractFragment) fragments.get(mFragmentPosition);
            fragment.onUpdate();
        }
    }

    private void startTimer() {
        if (autoRefreshTime <= 0) {
            stopTimer();
            return;
        }
        // schedule with only a delay fires once, so the next automatic refresh needs another
        // resetTimer call, such as from setTab or onResume.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's own thread, so it passes the refresh to mHandler
                // instead of touching fragments.
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }, autoRefreshTime);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Always cancels first, so at most one pending timer exists when a new one starts.
     */
    public void resetTimer(boolean isNeedStart) {
        stopTimer();
        if (isNeedStart) {
            startTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming restarts the delay only on the tabs that auto refresh, as setTab does.
        resetTimer(mFragmentPosition == 0 || mFragmentPosition == 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto refresh while the screen is in the background; onResume starts it again.
        stopTimer();
    }

    @Override
    public void onDisconnect(BleDevice device) {
        super.onDisconnect(device);
        // Losing the BLE connection closes the screen, which leads to the onDestroy cleanup.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disconnecting always happens; releasing the helper depends on the isNeedRelease extra.
        BleHelper.getInstance().disconnectAllDevice();
        if (isNeedRelease) {
            BleHelper.getInstance().release();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            // The timer is cancelled first so no new message arrives, then pending messages are
            // dropped before the handler is cleared.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
