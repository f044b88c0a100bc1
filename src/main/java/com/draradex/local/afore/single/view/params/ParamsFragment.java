/*
 * Shows a device's parameter directories as a horizontal strip of titles above a ViewPager with
 * one page per directory. On creation it reads the device serial and password from its arguments,
 * builds a ResourcePresenter and asks it for the directory list. When the presenter calls
 * setDirectoryList, the strip adapter is filled and one page fragment is built for each directory,
 * and each page gets the same serial, password and its own directory. Tapping a title moves the
 * pager, and selecting a page moves the strip's highlight and scroll, so both keep the same index.
 */
package com.draradex.local.afore.single.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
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

public class ParamsFragment extends AbstractFragment<SJMainActivity> {

    /**
     * Taken from the "device" argument, and null when there are no arguments; it is handed to the
     * presenter and to every page.
     */
    private String mDeviceSN;
    private String mPassword;

    // Views
    private RecyclerView mLVDirectoryList;
    private ViewPager mVPContent;

    // Others
    private DirectoryListAdapter mDirectoryListAdapter;
    private ViewPagerAapter mViewPagerAapter;

    // Presenters
    private ResourcePresenter mResourcePresenter;

    /**
     * Only taps on the title view change pages, and the current-item check skips a call that would
     * reselect the same page.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (view.getId() == R.id.tvDirTitle) {
                if (mVPContent.getCurrentItem() != position) mVPContent.setCurrentItem(position);
            }
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the strip in step when the page changes by swipe or by a title tap.
            switchDirectory(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Only setDirectoryList is acted on; this screen ignores the presenter's loading, refresh and
     * item callbacks.
     */
    private ResourceContract.IResourceViewCallback mViewCallback = new ResourceContract.IResourceViewCallback() {

        @Override
        public void showLoading(boolean isShow) {

        }

        @Override
        public void refreshEnable(boolean isEnable) {

        }

        @Override
        public void setDirectoryList(boolean isCombiner, List<BaseItem> directoryList) {
            mDirectoryListAdapter.setDirectoryList(directoryList);
            // Pages are rebuilt from the adapter's list just set, so page i and strip entry i
            // refer to the same directory.
            setItemListViews();
        }

        @Override
        public void setItemList(List<BaseItem> list) {

        }

        @Override
        public void toGetItemListValues() {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.local_afore_1e0b_fragment_params, container, false);
        // The order is needed: the arguments must be read before initPresenter uses mDeviceSN, and
        // the adapters must exist before the directory callback fills them.
        getBundleData();
        initWidget(containerView);
        initPresenter();
        getDirectoryList();
        return containerView;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeviceSN = bundle.getString("device");
            mPassword = bundle.getString("password");
        }
    }

    private void initWidget(View containerView) {
        mLVDirectoryList = containerView.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLVDirectoryList.setLayoutManager(linearLayoutManager);
        mDirectoryListAdapter = new DirectoryListAdapter(getContext());
        mDirectoryListAdapter.setOnItemClickListener(mItemClickListener);
        mLVDirectoryList.setAdapter(mDirectoryListAdapter);

        mVPContent = containerView.findViewById(R.id.vpContent);
        mViewPagerAapter = new ViewPagerAapter(getChildFragmentManager());
        mVPContent.setAdapter(mViewPagerAapter);
        mVPContent.addOnPageChangeListener(mPageChangeListener);
    }

    private void initPresenter() {
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN);
        mResourcePresenter.attachView(mViewCallback);
    }

    private void switchDirectory(int position) {
        // Skipping an unchanged index avoids reselecting and rescrolling. For example, tapping
        // title 2 calls setCurrentItem(2), then onPageSelected(2) sets the select index to 2 and
        // scrolls the strip to 2.
        if (position == mDirectoryListAdapter.getSelectIndex()) return;
        mDirectoryListAdapter.setSelectIndex(position);
        mLVDirectoryList.scrollToPosition(position);
    }

    private void getDirectoryList() {
        // Pages only appear once the presenter calls setDirectoryList on mViewCallback.
        mResourcePresenter.getDirectoryList(false, mPassword);
    }

    private void setItemListViews() {
        int count = mDirectoryListAdapter.getItemCount();
        List<Fragment> fragmentList = new ArrayList<>();
        // Each directory gets a fresh Bundle. For three directories where only the second is a
        // debug one, the pages are ItemListFragment, DebuggingFragment, ItemListFragment.
        for (int i = 0; i < count; i++) {
            BaseItem directory = mDirectoryListAdapter.getDirectoryList().get(i);
            Bundle bundle = new Bundle();
            bundle.putString("device", mDeviceSN);
            bundle.putString("password", mPassword);
            bundle.putParcelable("directory", directory);
            if (directory.isDebug()) {
                DebuggingFragment debuggingFragment = new DebuggingFragment();
                debuggingFragment.setArguments(bundle);
                fragmentList.add(debuggingFragment);
            } else {
                ItemListFragment itemListFragment= new ItemListFragment();
                itemListFragment.setArguments(bundle);
                fragmentList.add(itemListFragment);
            }
        }
        // Replaces the pager's whole page list with the newly built fragments.
        mViewPagerAapter.setPageList(fragmentList);
    }

    @Override
    public void onDestroy() {
        // Pairs with attachView in initPresenter and runs before super.onDestroy.
        mResourcePresenter.detachView();
        super.onDestroy();
    }
}
