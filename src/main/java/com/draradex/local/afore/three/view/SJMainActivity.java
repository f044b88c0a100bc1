/*
 * Shows a real-time tab and a parameters tab for one device, with the tabs chosen by the page type
 * passed in the launching intent. onCreate reads the device, password and page type, then binds
 * the title and tab views, then builds only the fragments that page type calls for and gives each
 * the device and password as arguments. The fragments sit in a list that setTab indexes by tab
 * position: setTab recolors the tab labels, and loadFragment hides the previous fragment and adds
 * or shows the new one in the content container.
 */
package com.draradex.local.afore.three.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.view.params.ParamsFragment;
import com.draradex.local.afore.three.view.real.RealTimeFragment;

import java.util.ArrayList;

public class SJMainActivity extends AbstractActivity {
    /**
     * Decides which fragments initFragment creates: ONLY_REAL gives the real-time tab alone,
     * ONLY_PARAM gives the parameters tab alone, and BOTH gives both.
     */
    public enum PageType {
        ONLY_REAL, ONLY_PARAM, BOTH
    }

    private String device;
    private String password;

    private LinearLayout lyFunction;
    private TextView tvRealTime;
    private TextView tvParams;

    private AbstractFragment<SJMainActivity> realTimeFragment = null;
    private AbstractFragment<SJMainActivity> parametersFragment = null;

    /**
     * Holds the created fragments in order, real-time first. With ONLY_PARAM it holds one entry,
     * so tab position 1 has no slot of its own.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Position of the tab currently shown. It starts at -1 so the first setTab call is never
     * skipped and loadFragment has nothing to hide.
     */
    private int fragmentPosition = -1;

    private PageType curPageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_sj_main_activity);

        getIntentData();
        initWidget();
        initFragment();
    }

    private void getIntentData() {
        Intent intent = getIntent();

        device = intent.getStringExtra("device");
        password = intent.getStringExtra("password");

        // Stays null if the extra is missing. In that case initFragment creates no fragments and
        // the whole tab bar stays hidden.
        curPageType = (PageType) intent.getSerializableExtra("pageType");
    }

    private void initWidget() {
        ((ImageView)findViewById(R.id.ivBack)).setOnClickListener(onClickListener);
        ((TextView)findViewById(R.id.tvParentTitle)).setText(R.string.local_logger);
        ((TextView)findViewById(R.id.tvChildTitle)).setText(device);

        tvRealTime = (TextView) findViewById(R.id.tvRealTime);
        tvRealTime.setOnClickListener(onClickListener);
        tvParams = (TextView) findViewById(R.id.tvParams);
        tvParams.setOnClickListener(onClickListener);
        lyFunction = (LinearLayout) findViewById(R.id.layoutFunction);

        // Both fragments are still null here, so this call hides the whole function bar;
        // initFragment calls updateUI again once the fragments exist.
        updateUI();
    }

    /**
     * The bar is shown if at least one fragment exists, and each tab label only when its own
     * fragment exists.
     */
    private void updateUI() {
        lyFunction.setVisibility(View.GONE);
        tvRealTime.setVisibility(View.GONE);
        tvParams.setVisibility(View.GONE);

        if (null != realTimeFragment) {
            lyFunction.setVisibility(View.VISIBLE);
            tvRealTime.setVisibility(View.VISIBLE);
        }
        if (null != parametersFragment) {
            lyFunction.setVisibility(View.VISIBLE);
            tvParams.setVisibility(View.VISIBLE);
        }
    }

    private void initFragment() {
        int defaultTab = 0;
        if (PageType.ONLY_REAL == curPageType) {
            realTimeFragment = new RealTimeFragment();
        } else if (PageType.ONLY_PARAM == curPageType) {
            // With only the parameters fragment, the list is [params]. setTab(1) asks getFragment
            // for position 1, which is past the end, so it falls back to index 0 and still gets
            // the parameters fragment.
            defaultTab = 1;
            parametersFragment = new ParamsFragment();
        } else if (PageType.BOTH == curPageType) {
            realTimeFragment = new RealTimeFragment();
            parametersFragment = new ParamsFragment();
        }

        // The same Bundle instance is set as the arguments of both fragments.
        Bundle bundle = new Bundle();
        bundle.putString("device", device);
        bundle.putString("password", password);

        if (null != realTimeFragment) {
            realTimeFragment.setArguments(bundle);
            fragments.add(realTimeFragment);
        }
        if (null != parametersFragment) {
            parametersFragment.setArguments(bundle);
            fragments.add(parametersFragment);
        }

        updateUI();
        // Fragments restored by the system after recreation are removed, since new ones were
        // created above.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // Only fragments placed in the content container are removed; fragments in other
            // containers are left alone.
            if (f.getId() == R.id.layoutContent) {
                ft.remove(f);
            }
        }
        // This commit is queued before the one made by setTab below, so the removals are applied
        // before the new fragment is added.
        ft.commit();
        setTab(defaultTab);
    }

    /**
     * 设置当前选中的tab
     */
    private void setTab(int position) {
        // A click on the tab that is already selected does nothing and does not reload the
        // fragment.
        if (fragmentPosition == position) {
            return;
        }
        // Both tabs are first reset to the hint color and the disabled icon, then only the
        // selected one is switched to the theme color and the enabled icon.
        tvRealTime.setTextColor(getResources().getColor(R.color.local_hintColor));
        tvRealTime.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.local_ic_realtime_disable), null, null);
        tvParams.setTextColor(getResources().getColor(R.color.local_hintColor));
        tvParams.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.local_ic_parameters_disable), null, null);

        switch (position) {
            case 0:
                tvRealTime.setTextColor(getResources().getColor(R.color.local_theme));
                tvRealTime.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.local_ic_realtime_enable), null, null);

                break;
            case 1:
                tvParams.setTextColor(getResources().getColor(R.color.local_theme));
                tvParams.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.local_ic_parameters_enable), null, null);

                break;
        }

        loadFragment(position);

        // This is set only after loadFragment, because loadFragment uses the old value to find the
        // fragment it should hide.
        fragmentPosition = position;
    }

    /**
     * Does nothing when the list is empty. Otherwise it hides the old fragment and shows the new
     * one in a single transaction, so the two never show together.
     */
    protected final void loadFragment(int newFragmentPosition) {
        if (null == fragments || fragments.isEmpty()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragmentPosition >= 0) {
            Fragment oldFragment = getFragment(fragmentPosition);
            if (null != oldFragment) {
                ft.hide(oldFragment);
            }
        }
        Fragment newFragment = getFragment(newFragmentPosition);
        if (null != newFragment) {
            // A fragment is added to the container only the first time it is shown; after that it
            // is just hidden and shown again, which keeps its state.
            if (!newFragment.isAdded()) {
                ft.add(R.id.layoutContent, newFragment);
            }
            ft.show(newFragment);
        }
        ft.commit();
    }

    /**
     * Returns null for an empty list or a negative position. A position past the end falls back to
     * the first fragment.
     */
    protected final Fragment getFragment(int fragmentPosition) {
        if (fragments == null || fragments.isEmpty() || fragmentPosition < 0) {
            return null;
        }
        if (fragments.size() > fragmentPosition) {
            return fragments.get(fragmentPosition);
        } else {
            // 参数位置意外，默认返回第一个Fragment
            return fragments.get(0);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (v.getId() == R.id.ivBack) {
                finish();
            } else if (id == R.id.tvRealTime) {
                setTab(0);

            } else if (id == R.id.tvParams) {
                setTab(1);

            }
        }
    };

}
