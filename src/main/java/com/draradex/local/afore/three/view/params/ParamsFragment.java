/*
 * Builds the parameter screen: a horizontal strip of directory tabs above a ViewPager with one
 * page per directory. On creation it reads the device and password arguments, attaches a
 * ResourcePresenter and requests the directory list. The setDirectoryList callback fills the tab
 * strip and then builds the pages, a DebuggingFragment for debug directories and an
 * ItemListFragment for the rest, each given the device, password and directory. Tab clicks move
 * the pager and page changes move the tab selection, so both stay on the same index.
 */
package com.draradex.local.afore.three.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.view.adapter.DirectoryListAdapter;
import com.draradex.local.afore.three.base.view.adapter.OnItemClickListener;
import com.draradex.local.afore.three.presenter.resource.ResourceContract;
import com.draradex.local.afore.three.presenter.resource.ResourcePresenter;
import com.draradex.local.afore.three.view.SJMainActivity;
import com.draradex.local.afore.three.view.adapter.ViewPagerAapter;
import com.draradex.local.afore.three.view.debug.DebuggingFragment;

import java.util.ArrayList;
import java.util.List;

public class ParamsFragment extends AbstractFragment<SJMainActivity> {
    private String mDeviceSN;
    private String mPassword;
    private RecyclerView mLVDirectoryList;
    private DirectoryListAdapter mDirectoryListAdapter;
    private ViewPager mVPContent;
    private ViewPagerAapter mViewPagerAapter;
    private ResourcePresenter mResourcePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_afore_1e05_fragment_params, container, false);
        getBundleData();
        initWidget(view);
        initPresenter();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeviceSN = bundle.getString("device");
            mPassword = bundle.getString("password");
        }
    }

    private void initWidget(View view) {
        mLVDirectoryList = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getContext());
        // The directory list is laid out horizontally as a tab strip.
        linearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLVDirectoryList.setLayoutManager(linearlayoutmanager);
        mDirectoryListAdapter = new DirectoryListAdapter(getContext());
        mDirectoryListAdapter.setOnItemClickListener(mItemClickListener);
        mLVDirectoryList.setAdapter(mDirectoryListAdapter);

        mVPContent = (ViewPager) view.findViewById(R.id.vpContent);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mViewPagerAapter = new ViewPagerAapter(getChildFragmentManager());
        mVPContent.setAdapter(mViewPagerAapter);
        mVPContent.addOnPageChangeListener(mPageChangeListener);
    }

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (view.getId() == R.id.tvDirTitle) {
                // Moving the pager fires onPageSelected, which updates the tab selection; tapping
                // tab 2 sets page 2, then switchDirectory selects and scrolls to tab 2.
                if (mVPContent.getCurrentItem() != position) {
                    mVPContent.setCurrentItem(position);
                }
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

    private void initPresenter() {
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN);
        mResourcePresenter.attachView(mViewCallback);
    }

    private void switchDirectory(int position) {
        // Returns early when the index is already selected, so a repeat selection neither resets
        // the adapter nor scrolls the strip.
        if (position == mDirectoryListAdapter.getSelectIndex()) {
            return;
        }
        mDirectoryListAdapter.setSelectIndex(position);
        mLVDirectoryList.scrollToPosition(position);
    }

    private void getDirectoryList() {
        // Requests the directories; the result arrives in setDirectoryList on mViewCallback.
        mResourcePresenter.getDirectoryList(false, mPassword);
    }


    /**
     * Pages are built from the adapter's own directory list, so page i always matches tab i; the
     * bundle keys are the ones ItemListFragment reads back.
     */
    private void setItemListViews() {
        int itemCount = mDirectoryListAdapter.getItemCount();
        List<Fragment> pageList = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            BaseItem baseItem = mDirectoryListAdapter.getDirectoryList().get(i);
            Bundle bundle = new Bundle();
            bundle.putString("device", mDeviceSN);
            bundle.putString("password", mPassword);
            bundle.putParcelable("directory", baseItem);
            if (baseItem.isDebug()) {
                DebuggingFragment fragment = new DebuggingFragment();
                fragment.setArguments(bundle);
                pageList.add(fragment);
            } else {
                ItemListFragment itemListFragment = new ItemListFragment();
                itemListFragment.setArguments(bundle);
                pageList.add(itemListFragment);
            }
        }
        mViewPagerAapter.setPageList(pageList);
    }

    private ResourceContract.IResourceViewCallback mViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void refreshEnable(boolean enable) {

        }

        @Override
        public void showLoading(boolean isShow) {

        }

        @Override
        public void setDirectoryList(boolean success, List<BaseItem> directoryList) {
            // The adapter must receive the list first, because setItemListViews reads its count
            // and entries to build the pages.
            mDirectoryListAdapter.setDirectoryList(directoryList);
            setItemListViews();
        }

        @Override
        public void setItemList(List<BaseItem> itemList) {

        }

        @Override
        public void toGetItemListValues() {

        }
    };

    @Override
    public void onDestroy() {
        // The presenter is detached before super.onDestroy so it stops calling into this
        // fragment's views.
        mResourcePresenter.detachView();
        super.onDestroy();
    }
}
