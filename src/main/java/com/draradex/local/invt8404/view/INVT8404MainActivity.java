/*
 * Hosts a two-tab screen for one device, whose identifier arrives as the "device" intent extra and
 * is passed to both tab fragments as the same argument. onCreate fixes the order: read the extra,
 * bind the header and tab views, build the fragment list, then show tab 0. The list holds the
 * real-time fragment at index 0 and the parameters fragment at index 1, matching the positions
 * setTab uses, and fragmentPosition tracks which one is visible. Switching tabs hides the visible
 * fragment and adds or shows the other in one transaction, so both fragments keep their state.
 */
package com.draradex.local.invt8404.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.local.invt8404.R;
import com.draradex.local.invt8404.view.parameters.ParametersFragment;
import com.draradex.local.invt8404.view.realtime.RealTimeFragment;

import java.util.ArrayList;

public class INVT8404MainActivity extends AbstractActivity implements View.OnClickListener {

    private String device;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index into fragments of the visible tab; it starts at 0, the tab onCreate loads.
     */
    private int fragmentPosition;
    private TextView tvRealTime;
    private TextView tvParameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_invt8404_activity_main);
        getIntentData();
        initWidget();
        initFragment();
        loadFragment(0);
    }

    private void getIntentData() {
        device = getIntent().getStringExtra("device");
    }

    private void initFragment() {
        Bundle args = new Bundle();
        args.putString("device", device);

        Fragment realTime = null;
        Fragment parameters = null;
        // After a recreation the fragment manager already holds the restored fragments, so they
        // are reused instead of being added twice; only new ones get the device argument.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof RealTimeFragment) realTime = f;
            else if (f instanceof ParametersFragment) parameters = f;
        }

        Fragment fragment = realTime;
        if (fragment == null) {
            fragment = new RealTimeFragment();
            fragment.setArguments(args);
        }
        fragments.add(fragment);

        fragment = parameters;
        if (fragment == null) {
            fragment = new ParametersFragment();
            fragment.setArguments(args);
        } else {
            // A restored parameters fragment may still be visible, and hiding it leaves only tab 0
            // shown once loadFragment(0) runs.
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
        fragments.add(fragment);
    }

    private void initWidget() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvParentTitle)).setText(R.string.logger);
        TextView childTitle = findViewById(R.id.tvChildTitle);
        childTitle.setVisibility(View.VISIBLE);
        childTitle.setText(device);
        tvRealTime = findViewById(R.id.tvRealTime);
        tvParameters = findViewById(R.id.tvParameters);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ivBack) {
            this.finish();
        } else if (vId == R.id.tvRealTime) {
            setTab(0);
        } else if (vId == R.id.tvParameters) {
            setTab(1);
        }
    }

    private void setTab(int position) {
        // Tapping the tab already shown does nothing.
        if (this.fragmentPosition == position) return;

        setSelect(tvRealTime,false);
        setSelect(tvParameters,false);

        switch (position) {
            case 0:
                setSelect(tvRealTime,true);
                break;
            case 1:
                setSelect(tvParameters,true);
                break;
            default:break;
        }

        // loadFragment hides fragments.get(fragmentPosition), so the position must change only
        // afterwards; going from 0 to 1 hides the real-time fragment, then shows the parameters
        // one.
        loadFragment(position);
        this.fragmentPosition = position;
    }

    private void setSelect(TextView tv, boolean isChecked) {
        tv.setTextColor(isChecked ? getResources().getColor(R.color.theme) : getResources().getColor(R.color.hintColor));

        // A view other than the two tabs gets no top drawable.
        Drawable topDrawable = null;
        int tvId = tv.getId();
        if (tvId == R.id.tvRealTime) {
            topDrawable = getResources().getDrawable(isChecked ? R.drawable.localmode_ic_realtime_enable : R.drawable.localmode_ic_realtime_disable);
        } else if (tvId == R.id.tvParameters) {
            topDrawable = getResources().getDrawable(isChecked ? R.drawable.localmode_ic_parameters_enable : R.drawable.localmode_ic_parameters_disable);
        }
        tv.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
    }

    protected final void loadFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On the first call both indexes are 0, so the same fragment is hidden and then shown in
        // one transaction, which leaves it visible.
        transaction.hide(fragments.get(fragmentPosition));

        // Each fragment is added to layoutContent once; later switches only hide and show it.
        if (!fragments.get(position).isAdded()) {
            transaction.add(R.id.layoutContent, fragments.get(position));
        }

        transaction.show(fragments.get(position));
        transaction.commit();
    }
}
