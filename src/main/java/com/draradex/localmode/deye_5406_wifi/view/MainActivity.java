/*
 * Hosts a two-tab screen for one device: a realtime fragment at tab 0 and a params fragment at tab
 * 1, switched by a single-row tab list. The device serial number and refresh delay come from the
 * launching intent, and the serial number is stored in the DeviceEntity singleton. Tab switches
 * hide and show fragments inside one container. On tab 0 a Timer thread posts a message to a
 * main-side Handler, which calls onUpdate on the visible fragment. The timer is armed in onResume
 * and setTab, stopped in onPause, and torn down with the handler in onDestroy.
 */
package com.draradex.localmode.deye_5406_wifi.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.javautil.StringUtils;
import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.DeviceEntity;
import com.draradex.localmode.deye_5406_wifi.bean.TabEntity;
import com.draradex.localmode.deye_5406_wifi.constant.MainTabConsts;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406ActivityMainBinding;
import com.draradex.localmode.deye_5406_wifi.view.adapter.TabAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseActivity;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_wifi.view.params.ParamsFragment;
import com.draradex.localmode.deye_5406_wifi.view.realtime.RealtimeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AbsBaseActivity<LocalDeye5406ActivityMainBinding> {

    // 定时查询数据的间隔时间 15000
    private final static long INTERVAL_TIME = 15 * 1000;

    /**
     * Shared by every instance; its size also sets the tab grid's span count.
     */
    private static final List<TabEntity> tabs = MainTabConsts.getTabs();
    /**
     * A fragment's index in this list equals its tab position, so the tab adapter positions and
     * this list must stay in the same order.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private String mDeviceSN;
    /**
     * Delay in milliseconds before an automatic refresh. A value of zero or less disables the
     * timer in startTimer.
     */
    private long autoRefreshTime = 0;
    private TabAdapter mTabAdapter;
    /**
     * Index of the fragment currently shown. It starts at 0, matching the fragment loaded in
     * initData.
     */
    private int mFragmentPosition;
    private Timer mTimer;

    @Override
    protected LocalDeye5406ActivityMainBinding bindingView() {
        return LocalDeye5406ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            mDeviceSN = getIntent().getStringExtra("deviceSN");
            // With no "autoRefreshTime" extra this falls back to INTERVAL_TIME, so 15 * 1000 =
            // 15000 ms.
            autoRefreshTime = getIntent().getLongExtra("autoRefreshTime", INTERVAL_TIME);
        }

        DeviceEntity.getInstance().setDeviceSN(mDeviceSN);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        getBindingView().tvSn.setText(String.format(getResources().getString(R.string.local_deye_5406_sn_title), StringUtils.formatStr(mDeviceSN)));

        // Span count equals the tab count, so two tabs give two columns and every tab sits in one
        // row.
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

        fragments.add(new RealtimeFragment());
        fragments.add(new ParamsFragment());
        // mFragmentPosition is still 0 here, so the transaction hides fragment 0 and then adds and
        // shows that same fragment.
        loadFragment(0);
    }

    private void setTab(int position) {

        if (mFragmentPosition == position) return;
        mTabAdapter.setSelectPosition(position);

        // Must run before mFragmentPosition is updated, because loadFragment hides the fragment at
        // the old position. Swapping the two lines would hide the new fragment instead.
        loadFragment(position);
        mFragmentPosition = position;

        // Auto refresh applies only to the realtime tab; any other tab stops the timer.
        if (mFragmentPosition == 0) {
            resetTimer(true);
        } else {
            stopTimer();
        }
    }


    private void loadFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments.get(mFragmentPosition));
        // Each fragment is added once. Later switches only hide and show it, so its views and
        // state survive tab changes.
        if (!fragments.get(position).isAdded()) {
            transaction.add(R.id.lyContent, fragments.get(position));
        }
        transaction.show(fragments.get(position));
        transaction.commit();
    }


    private void startTimer() {
        //自动刷新时间小于等于0，取消定时器
        if (autoRefreshTime <= 0) {
            stopTimer();
            return;
        }
        mTimer = new Timer();
        // schedule(task, delay) runs the task once after autoRefreshTime ms. It does not repeat,
        // so each resetTimer(true) yields at most one refresh.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread. It posts a message so that onUpdate
                // runs on the Handler's looper instead.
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

    public void resetTimer(boolean startTimer) {
        stopTimer();
        if (startTimer) {
            startTimer();
        }
    }

    /**
     * 刷新当前界面数据
     */
    private void onRefreshFragment() {
        if (fragments != null && fragments.size() > mFragmentPosition) {
            // Each element must be an AbstractFragment, otherwise this cast throws
            // ClassCastException.
            AbstractFragment fragment = (AbstractFragment) fragments.get(mFragmentPosition);
            fragment.onUpdate();
        }
    }

    private final View.OnClickListener mOnClickListener = view -> {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivRefresh) {
            onRefreshFragment();
        }
    };

    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, position) -> {
        setTab(position);
    };

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground re-arms the timer only when the realtime tab is showing.
        resetTimer(mFragmentPosition == 0);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any pending refresh while the activity is not in the foreground.
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            // Drops any queued refresh message so that onRefreshFragment does not run after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so message handling runs
     * there. Only what == 1 triggers a refresh.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                onRefreshFragment();
            }
        }
    };

}
