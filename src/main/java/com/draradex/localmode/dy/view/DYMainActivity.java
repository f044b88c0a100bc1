/*
 * Hosts three tab fragments (overview, real-time, parameters) for one device, switching them by
 * hiding and showing rather than replacing, and periodically asks the visible one to refresh.
 * onCreate reads the intent extras, binds the tab views, builds the fragments with a shared
 * argument bundle and shows tab 0. Tab clicks go through setTab, which recolours the labels, swaps
 * the fragment and starts the timer for tabs 0 and 1 or stops it for tab 2. The timer fires once
 * after autoRefreshTime and posts message 1 to mHandler, which calls onUpdate on the current
 * fragment; onResume and onPause restart and stop it.
 */
package com.draradex.localmode.dy.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy.utils.StringUtils;
import com.draradex.localmode.dy.view.overview.OverviewFragment;
import com.draradex.localmode.dy.view.parameters.ParametersFragment;
import com.draradex.localmode.dy.view.realtime.RealTimeFragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DYMainActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Default delay in milliseconds (15 s), used when the intent has no autoRefreshTime extra.
     */
    private static final long INTERVAL_TIME = 15000;

    private ImageView ivOverview;
    private ImageView ivRealTime;
    private ImageView ivParameters;
    private TextView tvOverview;
    private TextView tvRealTime;
    private TextView tvParameters;
    /**
     * Index into fragments of the visible tab; it starts at 0 to match the loadFragment(0) call in
     * onCreate.
     */
    private int fragmentPosition;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Delay in milliseconds; startTimer treats zero or less as auto refresh disabled.
     */
    private long autoRefreshTime = 0;
    private String device;
    private Timer mTimer;
    /**
     * Built on the looper of the thread constructing the activity, so the timer's background
     * thread hands work back to it; what == 1 is the refresh signal sent by startTimer.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_dy_activity_main);
        // Must run first: initWidget formats device into the title and initFragment puts device
        // into the bundle.
        getIntentData();
        initWidget();
        initFragment();
        // fragmentPosition is still 0, so loadFragment hides and then adds and shows the same
        // fragment; no timer starts here, onResume starts it because the position is 0.
        loadFragment(0);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            device = getIntent().getStringExtra("device");
            autoRefreshTime = getIntent().getLongExtra("autoRefreshTime", INTERVAL_TIME);
        }
    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("device", device);
        // All three fragments receive the same Bundle instance.
        AbstractFragment<DYMainActivity> overviewFragment = new OverviewFragment();
        overviewFragment.setArguments(bundle);
        fragments.add(overviewFragment);
        AbstractFragment<DYMainActivity> realTimeFragment = new RealTimeFragment();
        realTimeFragment.setArguments(bundle);
        fragments.add(realTimeFragment);
        AbstractFragment<DYMainActivity> parametersFragment = new ParametersFragment();
        parametersFragment.setArguments(bundle);
        fragments.add(parametersFragment);
    }

    private void initWidget() {
        findViewById(R.id.ivBack).setOnClickListener(this);

        ((TextView)findViewById(R.id.tvSn)).setText(String.format(getResources().getString(R.string.sn_title),StringUtils.formatStr(device)));

        tvOverview = (TextView) findViewById(R.id.tvOverview);
        tvRealTime = (TextView) findViewById(R.id.tvRealTime);
        tvParameters = (TextView) findViewById(R.id.tvParameters);
        ivOverview = (ImageView) findViewById(R.id.ivOverview);
        ivRealTime = (ImageView) findViewById(R.id.ivRealTime);
        ivParameters = (ImageView) findViewById(R.id.ivParameters);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // There is no return after finish, so the chain below still runs; ivBack matches none of
        // its ids.
        if (id == R.id.ivBack) {
            finish();
        }

        // A manual refresh updates the current fragment without restarting the timer.
        if(id == R.id.ivRefresh){
            onRefreshFragment();

        }else if (id == R.id.lyOverview) {
            setTab(0);

        } else if (id == R.id.lyRealTime) {
            setTab(1);

        } else if (id == R.id.lyParameters) {
            setTab(2);

        }
    }

    private void setTab(int index) {
        // Re-selecting the current tab does nothing: the fragment is not updated and the timer is
        // not reset.
        if (fragmentPosition == index) {
            return;
        }
        // Every label is reset before one is highlighted, so exactly one looks selected
        // afterwards.
        setSelect(tvOverview, false);
        setSelect(tvRealTime, false);
        setSelect(tvParameters, false);
        switch (index) {
            case 0:
                setSelect(tvOverview, true);
                break;
            case 1:
                setSelect(tvRealTime, true);
                break;
            case 2:
                setSelect(tvParameters, true);
                break;
        }
        // loadFragment reads fragmentPosition to find the fragment to hide, so the position must
        // be updated only after this call.
        loadFragment(index);
        this.fragmentPosition = index;
        // Only the overview and real-time tabs auto refresh.
        if (index == 0 || index == 1) {
            resetTimer(true);
        } else {
            stopTimer();
        }
    }

    private void setSelect(TextView label, boolean select) {
        label.setTextColor(getResources().getColor(select ? R.color.local_dy_5407_tab_selected_color : R.color.local_dy_5407_tab_normal_color));
        int id = label.getId();
        if (id == R.id.tvOverview) {
            ivOverview.setImageResource(select ? R.mipmap.local_dy_5407_ic_overview_selected : R.mipmap.local_dy_5407_ic_overview_normal);
        } else if (id == R.id.tvRealTime) {
            ivRealTime.setImageResource(select ? R.mipmap.local_dy_5407_ic_realtime_selected : R.mipmap.local_dy_5407_ic_realtime_normal);
        } else if (id == R.id.tvParameters) {
            ivParameters.setImageResource(select ? R.mipmap.local_dy_5407_ic_parameters_selected : R.mipmap.local_dy_5407_ic_parameters_normal);
        }
    }

    protected final void loadFragment(int index) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // On the first call this hides fragment 0, which is then shown again below.
        fragmentTransaction.hide(fragments.get(fragmentPosition));
        AbstractFragment fragment = (AbstractFragment) fragments.get(index);
        // The first visit adds the fragment; later visits refresh it with onUpdate instead of
        // adding it again.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.layoutContent, fragment);
        } else {
            fragment.onUpdate();
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    private void startTimer() {
        if (autoRefreshTime <= 0) {
            stopTimer();
            return;
        }
        mTimer = new Timer();
        // schedule with a delay runs the task once, e.g. 15000 gives one refresh 15 s later, and
        // nothing here reschedules it.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                // The refresh itself runs via the handler rather than on the Timer thread.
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

    public void resetTimer(boolean isNeedStart) {
        // Cancelling first keeps at most one Timer alive, so restarting never leaves an older one
        // firing.
        stopTimer();
        if (isNeedStart)
            startTimer();
    }


    private void onRefreshFragment() {
        // Guards the index before the cast and call.
        if (fragments != null && fragments.size() > fragmentPosition) {
            ((AbstractFragment) fragments.get(fragmentPosition)).onUpdate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same rule as setTab: the timer runs again only when tab 0 or 1 is showing.
        resetTimer(fragmentPosition == 0 || fragmentPosition == 1);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Prevents refreshes while the activity is not in the foreground.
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
            // A null token removes every pending message, so a refresh already queued never runs
            // after destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
