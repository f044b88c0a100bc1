/*
 * Hosts two tab fragments for one device: a real-time view and a parameters view. The device
 * identifier arrives in the launching Intent under "device" and is passed to both fragments as an
 * argument. onCreate reads the extra, sets up the header, builds the fragment list and then shows
 * tab 0. Switching tabs hides and shows fragments rather than replacing them. fragmentPosition
 * records which tab is shown, so selecting the current tab again does nothing.
 */
package com.draradex.local.syl3005.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.local.syl3005.R;
import com.draradex.local.syl3005.view.parameters.ParametersFragment;
import com.draradex.local.syl3005.view.realtime.RealTimeFragment;

import java.util.ArrayList;

/**
 * Main Activity
 */

public class SYL3005Activity extends AbstractActivity implements View.OnClickListener {
    // UI
    private TextView tvRealTime, tvParameters;
    /**
     * Index of the tab on screen. It starts at 0, matching loadFragment(0) in onCreate, so a first
     * tap on the real-time tab is ignored by setTab.
     */
    private int fragmentPosition;
    //Data
    private String device;
    /**
     * A fragment's index in this list is its tab position and also its FragmentManager tag: 0 is
     * real-time and 1 is parameters.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_syl3005_activity_main);
        // Must run before initWidget and initFragment, because both read device.
        getIntentData();
        initWidget();
        initFragment();
        loadFragment(0);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Null when the extra is absent; the child title is then empty and both fragments receive
        // a null "device".
        device = intent.getStringExtra("device");
    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("device", device);

        // After the activity is recreated, the FragmentManager restores fragments under the tags
        // that loadFragment gave them. Reusing them keeps a second copy from being added to
        // layoutContent, and a restored fragment keeps its original arguments.
        RealTimeFragment realTimeFragment = (RealTimeFragment) getSupportFragmentManager().findFragmentByTag("0");
        if (realTimeFragment == null) {
            realTimeFragment = new RealTimeFragment();
            realTimeFragment.setArguments(bundle);
        }
        fragments.add(realTimeFragment);

        ParametersFragment parametersFragment = (ParametersFragment) getSupportFragmentManager().findFragmentByTag("1");
        if (parametersFragment == null) {
            parametersFragment = new ParametersFragment();
            parametersFragment.setArguments(bundle);
        }
        fragments.add(parametersFragment);
    }

    private void initWidget() {
        // Common
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvParentTitle)).setText(R.string.logger);
        TextView tvChildTitle = findViewById(R.id.tvChildTitle);
        tvChildTitle.setVisibility(View.VISIBLE);
        tvChildTitle.setText(device);
        // Tab
        tvRealTime = findViewById(R.id.tvRealTime);
        tvParameters = findViewById(R.id.tvParameters);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvRealTime) {
            setTab(0);
        } else if (id == R.id.tvParameters) {
            setTab(1);
        }
    }

    private void setTab(int position) {
        // A repeated tap on the shown tab skips both the restyling and the transaction.
        if (fragmentPosition == position) {
            return;
        }
        // Both tabs are reset before the chosen one is highlighted, so exactly one looks selected.
        setSelect(tvRealTime, false);
        setSelect(tvParameters, false);
        switch (position) {
            case 0:
                setSelect(tvRealTime, true);
                break;
            case 1:
                setSelect(tvParameters, true);
                break;
        }
        loadFragment(position);
        // Updated only after the transaction has been committed.
        fragmentPosition = position;
    }

    private void setSelect(TextView textview, boolean isSelect) {
        // The selected tab uses the theme color and the other uses hintColor.
        textview.setTextColor(getResources().getColor(isSelect ? R.color.theme : R.color.hintColor));
        Drawable drawable;
        int id = textview.getId();
        if (id == R.id.tvRealTime) {
            drawable = getResources().getDrawable(isSelect ? R.drawable.localmode_ic_realtime_enable : R.drawable.localmode_ic_realtime_disable);
        } else if (id == R.id.tvParameters) {
            drawable = getResources().getDrawable(isSelect ? R.drawable.localmode_ic_parameters_enable : R.drawable.localmode_ic_parameters_disable);
        } else {
            drawable = null;
        }
        // Places the icon above the text; a null drawable clears it for any other view.
        textview.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * Load fragment
     *
     * @param position
     */
    protected final void loadFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hides the other tabs rather than removing them, so their state is kept when switching
        // back.
        for (int i = 0; i < fragments.size(); i++) {
            // The isAdded check keeps the transaction from hiding a fragment that was never
            // attached, for example the parameters tab before its first visit.
            if (i != position && fragments.get(i).isAdded()) {
                ft.hide(fragments.get(i));
            }
        }
        if (!fragments.get(position).isAdded()) {
            // The tag is the position as a string, for example "1" for parameters, which is what
            // initFragment looks up after recreation.
            ft.add(R.id.layoutContent, fragments.get(position), String.valueOf(position));
        }
        ft.show(fragments.get(position));
        // commit is asynchronous, so the switch takes effect on a later pass of the main thread.
        ft.commit();
    }
}
