/*
 * Shows a device's resource directories as a horizontal tab strip above a swipeable pager that has
 * one item-list page per directory. onCreateView reads the device serial, builds both widgets,
 * creates the presenter and requests the directory list. The answer comes back through
 * mViewCallback, which fills the strip and then rebuilds the pages. Tab taps move the pager and
 * page changes move the strip selection, so the tab position and the page index stay equal.
 */
package com.draradex.local.syw.c802.view.real;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.view.adapter.DirectoryListAdapter;
import com.draradex.local.syw.base.view.adapter.OnItemClickListener;
import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.presenter.resource.ResourceContract;
import com.draradex.local.syw.c802.presenter.resource.ResourcePresenter;
import com.draradex.local.syw.c802.view.SJMainActivity;
import com.draradex.local.syw.c802.view.adapter.ViewPagerAapter;

import java.util.ArrayList;
import java.util.List;

public class RealTimeFragment extends AbstractFragment<SJMainActivity> {

    private RecyclerView mLVDirectoryList;
    private ViewPager mVPContent;

    private DirectoryListAdapter mDirectoryListAdapter;
    private ViewPagerAapter mViewPagerAapter;

    private ResourcePresenter mResourcePresenter;

    /**
     * Device serial read from the "device" argument, or null when the fragment has no arguments.
     * It is passed to the presenter and copied into every page's arguments.
     */
    private String mDeviceSN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.localmode_syw_c802_syw_c802_fragment_params, container, false);
        // Order matters here. The serial must be read before the presenter is built with it, and
        // both adapters must exist before the list request because the callback writes into them.
        getBundleData();
        initWidget(rootView);
        initPresenter();
        getDirectoryList();
        return rootView;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mDeviceSN = bundle.getString("device");
    }

    private void initWidget(View rootView) {
        mLVDirectoryList = (RecyclerView) rootView.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mLVDirectoryList.setLayoutManager(linearLayoutManager);

        mDirectoryListAdapter = new DirectoryListAdapter(getContext());
        mDirectoryListAdapter.setOnItemClickListener(mItemClickListener);
        mLVDirectoryList.setAdapter(mDirectoryListAdapter);

        mVPContent = (ViewPager) rootView.findViewById(R.id.vpContent);
        mViewPagerAapter = new ViewPagerAapter(getChildFragmentManager());
        mVPContent.setAdapter(mViewPagerAapter);
        mVPContent.addOnPageChangeListener(mPageChangeListener);
    }

    private void initPresenter() {
        // Results reach this fragment through mViewCallback, which is attached here before
        // getDirectoryList runs in onCreateView.
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN, 2);
        mResourcePresenter.attachView(mViewCallback);
    }

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only taps on the title view switch pages. setCurrentItem triggers onPageSelected,
            // which then updates the strip through switchDirectory.
            if (view.getId() == R.id.tvDirTitle) {
                if (mVPContent.getCurrentItem() != position) {
                    mVPContent.setCurrentItem(position);
                }
            }
        }

        @Override
        public void onChangeState(boolean isOpenning, int position) {

        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Swipes and tab taps both end here, so the highlighted tab follows the visible page.
            switchDirectory(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void switchDirectory(int position) {
        // An unchanged index is skipped. Otherwise the tab is selected and scrolled into view; for
        // example, swiping from page 0 to page 1 selects tab 1 and scrolls the strip to it.
        if (position == mDirectoryListAdapter.getSelectIndex()) {
            return;
        }
        mDirectoryListAdapter.setSelectIndex(position);
        mLVDirectoryList.scrollToPosition(position);
    }

    private void getDirectoryList() {
        mResourcePresenter.getDirectoryList(2);
    }

    private ResourceContract.IResourceViewCallback mViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void showLoading(boolean visible) {

        }

        @Override
        public void setDirectoryList(List<BaseItem> list) {
            // New directories replace the strip contents, then the pages are rebuilt so that page
            // i matches directory i.
            mDirectoryListAdapter.setDirectoryList(list);
            setItemListViews();
        }

        @Override
        public void setItemList(List<BaseItem> list) {

        }

        @Override
        public void toGetItemListValues() {

        }

        @Override
        public void refreshEnable(boolean enable) {

        }
    };

    private void setItemListViews() {
        // Builds one ItemListFragment per directory, and each gets the serial and its own
        // directory item. The items are cast to Parcelable, so each must implement it or a
        // ClassCastException is thrown. Three directories give pages 0 to 2, which match the tab
        // positions.
        int count = mDirectoryListAdapter.getItemCount();
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("device", mDeviceSN);
            bundle.putParcelable("directory", (Parcelable) mDirectoryListAdapter.getDirectoryList().get(i));
            ItemListFragment itemListFragment = new ItemListFragment();
            itemListFragment.setArguments(bundle);
            fragmentList.add(itemListFragment);
        }
        mViewPagerAapter.setPageList(fragmentList);
    }

    @Override
    public void onDestroy() {
        // Detaches the callback that was attached in initPresenter before the fragment is torn
        // down.
        mResourcePresenter.detachView();
        super.onDestroy();
    }
}
