/*
 * Main screen for one device: it reads the device name passed in the launching intent and shows it
 * under a fixed parent title. It supplies three function tabs to the base activity: real-time
 * values, parameters and detection.
 */
package com.draradex.local.east830c.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draradex.local.east830c.R;
import com.draradex.local.east_8306.base.bean.FunctionTab;
import com.draradex.local.east_8306.base.view.LocalMainActivity;

import java.util.ArrayList;
import java.util.List;

public final class EAST830CMainActivity extends LocalMainActivity {

    /**
     * Null when the intent has no "device" extra; fragments typed on this activity can read it
     * through getDevice.
     */
    private String mDevice;

    public String getDevice() {
        return mDevice;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mDevice = getIntent().getStringExtra("device");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tvParentTitle)).setText(R.string.local_logger);
        ((TextView) findViewById(R.id.tvChildTitle)).setText(mDevice);
    }

    @Override
    protected List<FunctionTab> getFunctionTabs() {
        // Each tab pairs enabled and disabled icons, a label, two color resources and its
        // fragment, and list order sets the tab order.
        List<FunctionTab> tabList = new ArrayList<>();
        tabList.add(new FunctionTab(
                R.drawable.local_830c_ic_realtime_enable,
                R.drawable.local_830c_ic_realtime_disable,
                getString(R.string.local_830c_realtime),
                R.color.local_theme,
                R.color.local_hintColor,
                getFragment(true)));
        tabList.add(new FunctionTab(
                R.drawable.local_830c_ic_params_enable,
                R.drawable.local_830c_ic_params_disable,
                getString(R.string.local_830c_params),
                R.color.local_theme,
                R.color.local_hintColor,
                getFragment(false)));
        tabList.add(new FunctionTab(
                R.drawable.local_830c_ic_detection_enable,
                R.drawable.local_830c_ic_detection_disable,
                getString(R.string.local_830c_detection),
                R.color.local_theme,
                R.color.local_hintColor,
                new DetectionFragment()));
        return tabList;
    }

    /**
     * The real-time and parameter tabs share one fragment class, and the "realTime" boolean
     * argument tells each instance which set to show. Arguments survive fragment re-creation,
     * unlike constructor parameters.
     */
    private RealTimeAndParamsFragment getFragment(boolean isRealTime) {
        RealTimeAndParamsFragment fragment = new RealTimeAndParamsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("realTime", isRealTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }
}
