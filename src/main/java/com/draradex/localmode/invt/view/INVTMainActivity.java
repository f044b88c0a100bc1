/*
 * Hosts two tabs for one logger, a live-readings view and a parameter-setting view, using the
 * serial number passed in the launching intent. onCreate reads the serial, binds the header and
 * tab widgets, builds or recovers both fragments, and then shows tab 0. Tab taps go through
 * setTab, which recolours the tab strip and swaps the visible fragment. The fragments list, its
 * index, the fragment tag and fragmentPosition all use the same number, so they must stay in step.
 */
package com.draradex.localmode.invt.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.invt.R;

import java.util.ArrayList;

public class INVTMainActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Read from the intent extra "loggerSN". It is shown in the header and also handed to each
     * fragment through its arguments bundle.
     */
    private String loggerSN;

    private TextView tvRealTimeData;
    private TextView tvParameterSettings;

    private ImageView ivRealTimeData;
    private ImageView ivParameterSettings;

    /**
     * Index 0 holds the real-time fragment and index 1 the parameter fragment. loadFragment and
     * setTab index straight into this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0, which matches the loadFragment(0) call in onCreate, so a first tap on tab 0
     * hits setTab's early return.
     */
    private int fragmentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invt_activity_main);
        // Must run before initWidget and initData, because both read loggerSN.
        getIntentData();
        initWidget();
        initData();
        loadFragment(0);
    }

    private void getIntentData() {
        loggerSN = getIntent().getStringExtra("loggerSN");
    }

    private void initData() {
        Bundle bundle = new Bundle();
        bundle.putString("loggerSN", loggerSN);
        // Looks up the tag that loadFragment assigns ("0" or "1"). After the activity is
        // recreated, the fragment the manager already holds is reused rather than a second copy
        // being added. Only a newly made fragment gets the arguments bundle.
        Fragment realTimeDataFragment = getSupportFragmentManager().findFragmentByTag("0");
        if (realTimeDataFragment == null) {
            realTimeDataFragment = new RealTimeDataFragment();
            realTimeDataFragment.setArguments(bundle);
        }
        fragments.add(realTimeDataFragment);
        Fragment paramSettingFragment = getSupportFragmentManager().findFragmentByTag("1");
        if (paramSettingFragment == null) {
            paramSettingFragment = new ParamSettingFragment();
            paramSettingFragment.setArguments(bundle);
        }
        fragments.add(paramSettingFragment);
    }

    private void initWidget() {
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvLoggerSN)).setText(loggerSN);
        tvRealTimeData = (TextView) findViewById(R.id.tvRealTimeData);
        ivRealTimeData = (ImageView) findViewById(R.id.ivRealTimeData);
        tvParameterSettings = (TextView) findViewById(R.id.tvParameterSettings);
        ivParameterSettings = (ImageView) findViewById(R.id.ivParameterSettings);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes the activity. The two tab layouts switch tabs by their fixed positions 0 and
        // 1.
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.layoutRealTimeData) {
            setTab(0);
        } else if (id == R.id.layoutParameterSettings) {
            setTab(1);
        }
    }

    private void setTab(int newPosition) {
        // Tapping the tab that is already visible does nothing, so no extra transaction is
        // committed.
        if (fragmentPosition == newPosition) {
            return;
        }
        switch (newPosition) {
            case 0:
                tvRealTimeData.setTextColor(getResources().getColor(R.color.theme));
                ivRealTimeData.setBackgroundColor(getResources().getColor(R.color.theme));
                tvParameterSettings.setTextColor(getResources().getColor(R.color.lightBlack));
                ivParameterSettings.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                tvRealTimeData.setTextColor(getResources().getColor(R.color.lightBlack));
                ivRealTimeData.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvParameterSettings.setTextColor(getResources().getColor(R.color.theme));
                ivParameterSettings.setBackgroundColor(getResources().getColor(R.color.theme));
                break;
            default:
                break;
        }
        // The new fragment is shown first, and only then is the stored position replaced.
        loadFragment(newPosition);
        fragmentPosition = newPosition;
    }

    private void loadFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment is hidden first and then only the chosen one is shown, so it is the one
        // left visible after commit.
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        // A fragment is added once, tagged with its list index. Later switches only toggle hide
        // and show, which keeps each fragment's views and loaded data.
        if (!fragments.get(position).isAdded()) {
            transaction.add(R.id.layoutContent, fragments.get(position), String.valueOf(position));
        }
        transaction.show(fragments.get(position));
        transaction.commit();
    }

}
