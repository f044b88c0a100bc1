/*
 * Shows a device's live-data page, its parameter page, or both, as fragments switched by two tabs
 * inside one container. The page type, device and password come from the launching intent.
 * initFragment builds only the fragments that type allows and hands each the device and password,
 * and updateUI shows only the tabs that have a fragment. setTab restyles the tabs and calls
 * loadFragment, which hides the fragment at fragmentPosition and adds or shows the chosen one. Tab
 * positions 0 and 1 mean live data and parameters even when only one fragment exists.
 */
package com.draradex.local.afore.single.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.view.params.ParamsFragment;
import com.draradex.local.afore.single.view.real.RealTimeFragment;

import java.util.ArrayList;

public class SJMainActivity extends AbstractActivity {

    /**
     * Chosen by the password check on the previous screen and passed in the "pageType" extra; it
     * decides which fragments initFragment creates.
     */
    public enum PageType{
        ONLY_REAL,
        ONLY_PARAM,
        BOTH
    }

    private String device;
    private String password;
    private PageType curPageType;

    private LinearLayout lyFunction;
    private TextView tvRealTime;
    private TextView tvParams;

    private AbstractFragment<SJMainActivity> realTimeFragment=null;
    private AbstractFragment<SJMainActivity> parametersFragment=null;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the tab currently shown. Starting at -1 keeps the first setTab call from hitting
     * its early return, and means there is nothing to hide yet.
     */
    private int fragmentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_sj_main_activity);

        getIntentData();
        initWidget();
        if (savedInstanceState != null) {
            // Fragments restored by the system are replaced by the fresh ones from initFragment.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.layoutContent) {
                    transaction.remove(f);
                }
            }
            // commitNow finishes the removal before initFragment adds the new fragments to the
            // same container, so old and new copies never sit there together.
            transaction.commitNow();
        }
        initFragment();
    }

    private void getIntentData() {
        device = getIntent().getStringExtra("device");
        password = getIntent().getStringExtra("password");
        curPageType = (PageType) getIntent().getSerializableExtra("pageType");
    }

    private void initWidget(){
        ImageView ivBack=(ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(onClickListener);
        TextView tvParentTitle=(TextView) findViewById(R.id.tvParentTitle);
        tvParentTitle.setText(R.string.local_logger);
        TextView tvChildTitle=(TextView) findViewById(R.id.tvChildTitle);
        tvChildTitle.setText(device);

        tvRealTime=(TextView) findViewById(R.id.tvRealTime);
        tvRealTime.setOnClickListener(onClickListener);
        tvParams=(TextView) findViewById(R.id.tvParams);
        tvParams.setOnClickListener(onClickListener);
        lyFunction=(LinearLayout) findViewById(R.id.layoutFunction);

        // This runs before any fragment exists, so here it hides the whole tab bar; initFragment
        // calls it again once the fragments are built.
        updateUI();

    }

    private void updateUI(){
        lyFunction.setVisibility(View.GONE);
        tvRealTime.setVisibility(View.GONE);
        tvParams.setVisibility(View.GONE);

        if(realTimeFragment!=null){
            lyFunction.setVisibility(View.VISIBLE);
            tvRealTime.setVisibility(View.VISIBLE);
        }

        if(parametersFragment!=null){
            lyFunction.setVisibility(View.VISIBLE);
            tvParams.setVisibility(View.VISIBLE);
        }
    }

    private void initFragment(){
        int position=0;

        // A null page type matches no branch: no fragment is made, the tab bar stays hidden and
        // loadFragment returns early.
        if(PageType.ONLY_REAL==curPageType){
            realTimeFragment = new RealTimeFragment();
            position=0;
        }else if(PageType.ONLY_PARAM==curPageType){
            parametersFragment = new ParamsFragment();
            // Position 1 is the parameters tab even though this fragment is the only entry in
            // fragments; getFragment maps the out-of-range index back to entry 0.
            position=1;
        }else if(PageType.BOTH==curPageType){
            realTimeFragment = new RealTimeFragment();
            parametersFragment = new ParamsFragment();
            position=0;
        }
        Bundle bundle=new Bundle();
        bundle.putString("device",device);
        bundle.putString("password",password);
        if(realTimeFragment!=null){
            realTimeFragment.setArguments(bundle);
            fragments.add(realTimeFragment);
        }
        if(parametersFragment!=null){
            parametersFragment.setArguments(bundle);
            fragments.add(parametersFragment);
        }

        updateUI();
        setTab(position);
    }

    private void setTab(int position){
        if (fragmentPosition == position) {
            return;
        }
        // Both tabs are reset to the disabled colour and icon first, so only the one picked below
        // ends up highlighted.
        tvRealTime.setTextColor(getResources().getColor(R.color.local_hintColor));
        tvRealTime.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.local_ic_realtime_disable), null, null);
        tvParams.setTextColor(getResources().getColor(R.color.local_hintColor));
        tvParams.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.local_ic_parameters_disable), null, null);
        switch (position){
            case 0:
                tvRealTime.setTextColor(getResources().getColor(R.color.local_theme));
                tvRealTime.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.local_ic_realtime_enable), null, null);
                break;
            case 1:
                tvParams.setTextColor(getResources().getColor(R.color.local_theme));
                tvParams.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.local_ic_parameters_enable), null, null);
                break;
        }
        // loadFragment runs before fragmentPosition is updated because it reads the old value to
        // know which fragment to hide.
        loadFragment(position);
        fragmentPosition = position;
    }

    protected final void loadFragment(int showPosition){
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Fragments are added once and then only hidden and shown, so a fragment that was switched
        // away from stays added rather than being removed.
        if (null != getFragment(fragmentPosition)){
            transaction.hide(getFragment(fragmentPosition));
        }
        if (null != getFragment(showPosition)){
            Fragment f = getFragment(showPosition);
            if (!f.isAdded()){
                transaction.add(R.id.layoutContent,f);
            }
            transaction.show(f);
        }
        transaction.commit();
    }

    protected final Fragment getFragment(int position) {
        // Trace for ONLY_PARAM: fragments holds one entry, so getFragment(1) finds size 1 not
        // greater than 1 and returns entry 0, the parameters fragment; getFragment(-1) returns
        // null before any lookup.
        if(fragments==null || fragments.isEmpty() || position < 0){
            return null;
        }
        if(fragments.size() > position){
            return fragments.get(position);
        }
        return fragments.get(0);
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId=v.getId();
            if(v.getId() == R.id.ivBack){
                finish();
            }else if(viewId== R.id.tvRealTime){
                setTab(0);
            }else if(viewId== R.id.tvParams){
                setTab(1);
            }
        }
    };
}
