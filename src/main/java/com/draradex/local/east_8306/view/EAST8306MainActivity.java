/*
 * Specialises LocalMainActivity for one device. It reads a device string from the launching
 * intent, shows it as the child title under a fixed parent title, and supplies three function
 * tabs: realtime, params and detection. The realtime and params tabs use the same fragment class,
 * told apart by a boolean argument.
 */
package com.draradex.local.east_8306.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.bean.FunctionTab;
import com.draradex.local.east_8306.base.view.LocalMainActivity;

import java.util.ArrayList;
import java.util.List;

public final class EAST8306MainActivity extends LocalMainActivity {

    /**
     * Set from the "device" intent extra and read by fragments through getDevice; it is null if
     * the extra is absent.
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
        // The child title shows mDevice, so it is set only if getIntentData has already run.
        super.initWidget();
        TextView titleName = findViewById(R.id.tvParentTitle);
        titleName.setText(R.string.local_logger);
        TextView title = findViewById(R.id.tvChildTitle);
        title.setText(mDevice);
    }

    @Override
    protected List<FunctionTab> getFunctionTabs() {
        List<FunctionTab> functionTabs = new ArrayList<>();
        // Realtime and params tabs share the enabled and disabled colors; only icons, label and
        // fragment argument differ.
        functionTabs.add(new FunctionTab(R.drawable.local_8306_ic_realtime_enable, R.drawable.local_8306_ic_realtime_disable, getString(R.string.local_8306_realtime), R.color.local_theme, R.color.local_hintColor, getFragment(true)));
        functionTabs.add(new FunctionTab(R.drawable.local_8306_ic_params_enable, R.drawable.local_8306_ic_params_disable, getString(R.string.local_8306_params), R.color.local_theme, R.color.local_hintColor, getFragment(false)));
        functionTabs.add(new FunctionTab(R.drawable.local_8306_ic_detection_enable, R.drawable.local_8306_ic_detection_disable, getString(R.string.local_8306_detection), R.color.local_theme, R.color.local_hintColor, new DetectionFragment()));
        return functionTabs;
    }

    private RealTimeAndParamsFragment getFragment(boolean isRealTime) {
        RealTimeAndParamsFragment realTimeFragment = new RealTimeAndParamsFragment();
        Bundle bundle = new Bundle();
        // The "realTime" key is the flag RealTimeAndParamsFragment receives, true for the realtime
        // tab and false for params.
        bundle.putBoolean("realTime", isRealTime);
        realTimeFragment.setArguments(bundle);
        return realTimeFragment;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }
}
