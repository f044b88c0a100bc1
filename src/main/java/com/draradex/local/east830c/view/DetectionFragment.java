/*
 * Hosts two pages, the self-test page and the report page, in a ViewPager under two clickable tab
 * labels, and keeps the labels' text color and background in step with the selected page. Tab
 * clicks only move the pager. Styling happens in switchTab, which onPageSelected calls for both
 * clicks and swipes, and which is called once directly for the first page.
 */
package com.draradex.local.east830c.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.east830c.R;
import com.draradex.local.east830c.base.view.adapter.ViewPagerAapter;
import com.draradex.local.east830c.model.bean.DetectionTab;

import java.util.ArrayList;
import java.util.List;

public class DetectionFragment extends AbstractFragment<EAST830CMainActivity> {

    private ViewPagerAapter mViewPagerAapter;
    /**
     * Index 0 is the self-test tab and index 1 the report tab, matching the pager order.
     */
    private List<DetectionTab> mDetectionTabs;

    private TextView mTVTab0;
    private TextView mTVTab1;

    private ViewPager mVPContent;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_830c_fragment_detection, container, false);
        // Order matters here: the tab list must exist before switchTab reads it, and initWidget
        // creates the adapter that setViewPagers fills.
        getDetectionTabs();
        initWidget(view);
        setViewPagers();
        // Page 0 is the pager's starting page, so the first tab is styled as selected without
        // waiting for a page event.
        switchTab(0);
        return view;
    }

    private void getDetectionTabs() {
        mDetectionTabs = new ArrayList<>();
        mDetectionTabs.add(new DetectionTab(getString(R.string.local_830c_detection_tab0), R.drawable.local_830c_bg_detection_tab0_enable, R.drawable.local_830c_bg_detection_tab0_disable));
        mDetectionTabs.add(new DetectionTab(getString(R.string.local_830c_detection_tab1), R.drawable.local_830c_bg_detection_tab1_enable, R.drawable.local_830c_bg_detection_tab1_disable));
    }

    private void initWidget(View view) {
        mTVTab0 = (TextView) view.findViewById(R.id.tvDetectionTab0);
        mTVTab0.setOnClickListener(mOnClickListener);

        mTVTab1 = (TextView) view.findViewById(R.id.tvDetectionTab1);
        mTVTab1.setOnClickListener(mOnClickListener);

        mVPContent = (ViewPager) view.findViewById(R.id.vpContent);
        // The child fragment manager nests the page fragments under this fragment's lifecycle.
        mViewPagerAapter = new ViewPagerAapter(getChildFragmentManager());
        mVPContent.setAdapter(mViewPagerAapter);
        mVPContent.addOnPageChangeListener(mOnPageChangeListener);
    }

    private void setViewPagers() {
        List<Fragment> pageList = new ArrayList<>();
        pageList.add(new ItalySelfTestFragment());
        pageList.add(new ReportFragment());
        mViewPagerAapter.setPageList(pageList);
    }

    /**
     * These listener fields are set when the fragment object is constructed, so they already exist
     * when initWidget attaches them in onCreateView.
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
     * Index 0 enables the first tab and any other index enables the second, so only two tabs are
     * handled. Each label then reads its text, color resource and background back from its
     * DetectionTab after the flags change.
     */
    private void switchTab(int index) {
        if (index == 0) {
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
}
