/*
 * Hosts three device screens as tabs (parameters, real-time and advanced) and switches among them
 * by hiding and showing fragments in one container rather than replacing them. onCreate reads the
 * device string from the intent and shows it as the subtitle. It then builds the three fragments
 * with that string as their argument and shows tab 0. Tab clicks go through setTab, which recolors
 * the labels and then calls loadFragment. fragmentPosition holds the index currently shown and
 * must change only after loadFragment has hidden the old tab. Each fragment is added with its
 * index as its tag, which lets initFragment reuse instances the fragment manager restored.
 */
package com.draradex.local.syw.c802.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.view.advanced.AdvancedFragment;
import com.draradex.local.syw.c802.view.params.ParamsFragment;
import com.draradex.local.syw.c802.view.real.RealTimeFragment;

import java.util.ArrayList;

public class SJMainActivity extends AbstractActivity {

    /**
     * Read from the intent extra "device"; it becomes the subtitle and the "device" argument of
     * every tab fragment, and stays null when the extra is absent.
     */
    private String device;

    private TextView tvParams;
    private TextView tvRealTime;
    private TextView tvAdvanced;

    /**
     * Tab fragments indexed by tab position 0 to 2; each index is also the tag used when that
     * fragment is added.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the tab now shown; it starts at 0 to match the loadFragment(0) call in onCreate.
     */
    private int fragmentPosition;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Back closes the activity; the other three ids map to the tab indexes in the order
            // initFragment adds the fragments.
            if (v.getId() == R.id.ivBack) {
                SJMainActivity.this.finish();
            } else if (id == R.id.tvParams) {
                setTab(0);
            } else if (id == R.id.tvRealTime) {
                setTab(1);
            } else if (id == R.id.tvAdvanced) {
                setTab(2);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_syw_c802_sj_main_activity);
        getIntentData();
        initWidget();
        // The list must be filled before loadFragment reads from it.
        initFragment();
        loadFragment(0);
    }

    private void getIntentData() {
        device = getIntent().getStringExtra("device");
    }

    private void initWidget() {
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(onClickListener);
        ((TextView) findViewById(R.id.tvParentTitle)).setText(R.string.localmode_syw_c802_logger);
        ((TextView) findViewById(R.id.tvChildTitle)).setText(device);
        tvRealTime = (TextView) findViewById(R.id.tvRealTime);
        tvRealTime.setOnClickListener(onClickListener);
        tvParams = (TextView) findViewById(R.id.tvParams);
        tvParams.setOnClickListener(onClickListener);

        tvAdvanced = (TextView) findViewById(R.id.tvAdvanced);
        tvAdvanced.setOnClickListener(onClickListener);
    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        // The same Bundle object is handed to all three fragments.
        bundle.putString("device", device);
        AbstractFragment<SJMainActivity> paramsFragment = new ParamsFragment();
        paramsFragment.setArguments(bundle);
        fragments.add(paramsFragment);
        AbstractFragment<SJMainActivity> realTimeFragment = new RealTimeFragment();
        realTimeFragment.setArguments(bundle);
        fragments.add(realTimeFragment);
        AbstractFragment<SJMainActivity> advancedFragment = new AdvancedFragment();
        advancedFragment.setArguments(bundle);
        fragments.add(advancedFragment);
        // Fragments restored by the fragment manager replace the new instances and start hidden.
        FragmentTransaction restoreTransaction = getSupportFragmentManager().beginTransaction();
        // For example, after recreation a fragment tagged "1" found here replaces the fresh
        // RealTimeFragment at index 1. The list then points at the instance the manager already
        // holds, so loadFragment will not add a second copy.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragments.set(i, restored);
                restoreTransaction.hide(restored);
            }
        }
        // This is committed before loadFragment(0) commits its own transaction, so restored tabs
        // are hidden first and tab 0 is shown after.
        restoreTransaction.commit();
    }

    private void setTab(int position) {
        // Reselecting the current tab does nothing, so loadFragment never hides and re-shows the
        // same fragment.
        if (fragmentPosition == position) {
            return;
        }
        // Every label is first reset to the hint color and a disabled icon; the switch below then
        // marks only the selected one with the theme color and enabled icon.
        tvParams.setTextColor(getResources().getColor(R.color.localmode_syw_c802_hintColor));
        tvParams.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.localmode_syw_c802_ic_parameters_disable), null, null);

        tvRealTime.setTextColor(getResources().getColor(R.color.localmode_syw_c802_hintColor));
        tvRealTime.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.localmode_syw_c802_ic_realtime_disable), null, null);

        tvAdvanced.setTextColor(getResources().getColor(R.color.localmode_syw_c802_hintColor));
        tvAdvanced.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.localmode_syw_c802_ic_parameters_disable), null, null);


        switch (position) {
            case 0:
                tvParams.setTextColor(getResources().getColor(R.color.localmode_syw_c802_theme));
                tvParams.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.localmode_syw_c802_ic_parameters_enable), null, null);
                break;

            case 1:
                tvRealTime.setTextColor(getResources().getColor(R.color.localmode_syw_c802_theme));
                tvRealTime.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.localmode_syw_c802_ic_realtime_enable), null, null);
                break;

            case 2:
                tvAdvanced.setTextColor(getResources().getColor(R.color.localmode_syw_c802_theme));
                tvAdvanced.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.localmode_syw_c802_ic_parameters_enable), null, null);
                break;
        }

        // loadFragment hides fragments.get(fragmentPosition), so this must still hold the old tab
        // here. For example, going from 0 to 2 hides index 0, adds index 2 under tag "2" if it is
        // not yet added, shows it, and only then stores 2.
        loadFragment(position);

        fragmentPosition = position;

    }

    /**
     * Adds a fragment to layoutContent only the first time it is shown and afterwards just shows
     * it, so each tab keeps its views while hidden.
     */
    protected final void loadFragment(int position) {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.hide(fragments.get(fragmentPosition));
        if (!fragments.get(position).isAdded()) {
            mTransaction.add(R.id.layoutContent, fragments.get(position), String.valueOf(position));
        }
        mTransaction.show(fragments.get(position));
        mTransaction.commit();
    }
}
