/*
 * Builds a two-tab screen: two text headers sit above a ViewPager whose pages are
 * ItalySelfTestFragment and ReportFragment. Tapping a header only moves the pager. The pager's
 * onPageSelected then calls switchTab, which restyles both headers from the DetectionTab list. The
 * calls in onCreateView run in a required order: the tab list must exist before switchTab reads
 * it, and the adapter created in initWidget must exist before setViewPagers fills it.
 */
package com.draradex.local.east_8306.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.view.adapter.ViewPagerAapter;
import com.draradex.local.east_8306.model.bean.DetectionTab;

import java.util.ArrayList;
import java.util.List;

public class DetectionFragment extends AbstractFragment<EAST8306MainActivity> {

    private ViewPagerAapter mViewPagerAapter;
    private List<DetectionTab> mDetectionTabs;
    private TextView mTVTab0;
    private TextView mTVTab1;
    private ViewPager mVPContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_8306_fragment_detection, container, false);
        // Must run before switchTab, which indexes mDetectionTabs at 0 and 1.
        getDetectionTabs();
        initWidget(view);
        setViewPagers();
        // Paints the header state for page 0 directly instead of waiting for a page change.
        switchTab(0);
        return view;
    }

    /**
     * Index 0 and 1 pair with header views mTVTab0 and mTVTab1 and with pager pages 0 and 1;
     * switchTab assumes exactly these two entries.
     */
    private void getDetectionTabs() {
        mDetectionTabs = new ArrayList<>();
        mDetectionTabs.add(new DetectionTab(getString(R.string.local_8306_detection_tab0), R.drawable.local_8306_bg_detection_tab0_enable, R.drawable.local_8306_bg_detection_tab0_disable));
        mDetectionTabs.add(new DetectionTab(getString(R.string.local_8306_detection_tab1), R.drawable.local_8306_bg_detection_tab1_enable, R.drawable.local_8306_bg_detection_tab1_disable));
    }

    private void initWidget(View view) {
        mTVTab0 = view.findViewById(R.id.tvDetectionTab0);
        mTVTab0.setOnClickListener(mOnClickListener);
        mTVTab1 = view.findViewById(R.id.tvDetectionTab1);
        mTVTab1.setOnClickListener(mOnClickListener);
        mVPContent = view.findViewById(R.id.vpContent);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mViewPagerAapter = new ViewPagerAapter(getChildFragmentManager());
        mVPContent.setAdapter(mViewPagerAapter);
        mVPContent.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Clicks never restyle headers themselves; the restyling comes from onPageSelected once the
     * pager changes page.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvDetectionTab0) {
                mVPContent.setCurrentItem(0);
            } else if (id == R.id.tvDetectionTab1) {
                mVPContent.setCurrentItem(1);
            }
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switchTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Any position other than 0 enables tab 1; for example, 1 enables tab 1 and disables tab 0.
     * The getters on each DetectionTab then supply the text, a color resource id resolved through
     * getResources, and the background for its enabled state.
     */
    private void switchTab(int selectPosition) {
        if (selectPosition == 0) {
            mDetectionTabs.get(0).setEnable(true);
            mDetectionTabs.get(1).setEnable(false);
        } else {
            mDetectionTabs.get(1).setEnable(true);
            mDetectionTabs.get(0).setEnable(false);

        }
        mTVTab0.setText(mDetectionTabs.get(0).getText());
        mTVTab0.setTextColor(getResources().getColor(mDetectionTabs.get(0).getTextColor()));
        mTVTab0.setBackgroundResource(mDetectionTabs.get(0).getBackground());

        mTVTab1.setText(mDetectionTabs.get(1).getText());
        mTVTab1.setTextColor(getResources().getColor(mDetectionTabs.get(1).getTextColor()));
        mTVTab1.setBackgroundResource(mDetectionTabs.get(1).getBackground());

    }

    /**
     * List order fixes the page positions, so it must match the header indexes used in the click
     * listener and switchTab.
     */
    private void setViewPagers() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ItalySelfTestFragment());
        fragmentList.add(new ReportFragment());
        mViewPagerAapter.setPageList(fragmentList);
    }

}
