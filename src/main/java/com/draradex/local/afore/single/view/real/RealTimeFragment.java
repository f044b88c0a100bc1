/*
 * Shows a device's parameter directories as a horizontal tab strip above a pager that has one page
 * per directory. The device serial and password come from the fragment arguments. The serial
 * builds the presenter, the password goes with the directory request, and both are copied into
 * every page's arguments. When the presenter answers through the view callback, the tab adapter
 * gets the list and all pager pages are rebuilt from it. Tabs and pages are kept in step: a tab
 * click moves the pager, and the pager's page-selected event updates the tab selection.
 */
package com.draradex.local.afore.single.view.real;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.view.adapter.DirectoryListAdapter;
import com.draradex.local.afore.single.base.view.adapter.OnItemClickListener;
import com.draradex.local.afore.single.presenter.resource.ResourceContract;
import com.draradex.local.afore.single.presenter.resource.ResourcePresenter;
import com.draradex.local.afore.single.view.SJMainActivity;
import com.draradex.local.afore.single.view.adapter.ViewPagerAapter;
import com.draradex.local.afore.single.view.debug.DebuggingFragment;

import java.util.ArrayList;
import java.util.List;

public class RealTimeFragment extends AbstractFragment<SJMainActivity> {

    private RecyclerView mLVDirectoryList;
    private ViewPager mVPContent;

    private ResourcePresenter mResourcePresenter;

    private ViewPagerAapter mViewPagerAapter;

    private DirectoryListAdapter mDirectoryListAdapter;

    private String mDeviceSN;
    private String mPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_afore_1e0b_fragment_params, container, false);
        // Arguments are read first because initPresenter passes mDeviceSN to the presenter and
        // getDirectoryList sends mPassword.
        getBundleData();
        // Widgets must exist before the request is made, since the view callback writes into
        // mDirectoryListAdapter and mViewPagerAapter.
        initWidget(view);
        initPresenter();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        // Without arguments both fields stay null and are passed on as null.
        if (bundle != null) {
            mDeviceSN = bundle.getString("device");
            mPassword = bundle.getString("password");
        }
    }

    private void initWidget(View view) {
        mLVDirectoryList = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation turns the directory list into a scrolling row of tabs.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLVDirectoryList.setLayoutManager(layoutManager);
        mDirectoryListAdapter = new DirectoryListAdapter(getContext());
        mDirectoryListAdapter.setOnItemClickListener(mItemClickListener);
        mLVDirectoryList.setAdapter(mDirectoryListAdapter);


        mVPContent = (ViewPager) view.findViewById(R.id.vpContent);
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        mViewPagerAapter = new ViewPagerAapter(getChildFragmentManager());
        mVPContent.setAdapter(mViewPagerAapter);
        mVPContent.addOnPageChangeListener(mPageChangeListener);
    }

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only a click on the title view switches pages, and the position check skips a
            // redundant setCurrentItem. The pager then reports onPageSelected, which updates the
            // tab selection, so a click never sets the select index directly.
            if (view.getId() == R.id.tvDirTitle && mVPContent.getCurrentItem() != position) {
                mVPContent.setCurrentItem(position);
            }
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switchDirectory(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private ResourceContract.IResourceViewCallback mViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void toGetItemListValues() {

        }

        @Override
        public void showLoading(boolean isShow) {

        }

        @Override
        public void setDirectoryList(boolean isInit, List<BaseItem> itemList) {
            // Replaces the tab data first, because setItemListViews reads the pages back from this
            // adapter.
            mDirectoryListAdapter.setDirectoryList(itemList);
            setItemListViews();
        }

        @Override
        public void setItemList(List<BaseItem> itemList) {

        }

        @Override
        public void refreshEnable(boolean enable) {

        }
    };

    private void initPresenter() {
        // Needs mDeviceSN, which getBundleData has already set.
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN);
        mResourcePresenter.attachView(mViewCallback);
    }

    private void switchDirectory(int position) {
        // Stops re-selecting the current tab: selecting page 2 while index 2 is already selected
        // does nothing.
        if (position == mDirectoryListAdapter.getSelectIndex()) {
            return;
        }
        mDirectoryListAdapter.setSelectIndex(position);
        // Keeps the newly selected tab visible in the horizontal strip.
        mLVDirectoryList.scrollToPosition(position);
    }

    private void getDirectoryList() {
        mResourcePresenter.getDirectoryList(true,mPassword);
    }

    /**
     * Builds one fresh page per directory in tab order, so page index i matches tab index i. Tab
     * clicks and page changes rely on that match to share one position. The pager's whole page
     * list is replaced on each call.
     */
    private void setItemListViews() {
        int itemListNum = mDirectoryListAdapter.getItemCount();
        List<Fragment> fragmentList = new ArrayList<>();
        Bundle bundle = null;
        BaseItem item = null;
        for (int i = 0 ; i < itemListNum ; i++){
            item =  mDirectoryListAdapter.getDirectoryList().get(i);
            bundle = new Bundle();
            bundle.putString("device",mDeviceSN);
            bundle.putString("password",mPassword);
            // Each page gets the device serial, the password and its own directory item as a
            // Parcelable.
            bundle.putParcelable("directory",item);
            // Directories flagged as debug get a DebuggingFragment; all others get an
            // ItemListFragment.
            if(item.isDebug()){
                DebuggingFragment debuggingFragment = new DebuggingFragment();
                debuggingFragment.setArguments(bundle);
                fragmentList.add(debuggingFragment);
            }else{
                ItemListFragment itemListFragment = new ItemListFragment();
                itemListFragment.setArguments(bundle);
                fragmentList.add(itemListFragment);
            }
        }
        mViewPagerAapter.setPageList(fragmentList);
    }


    @Override
    public void onDestroy() {
        // Detaches the callback that initPresenter attached, before the fragment is torn down.
        mResourcePresenter.detachView();
        super.onDestroy();
    }
}
