/*
 * Shows a device's advanced directory as a horizontal strip of directory titles above a pager that
 * holds one ItemListFragment per directory. onCreateView reads the device argument, builds both
 * views, attaches a ResourcePresenter and asks it for the directory list. The presenter's
 * setDirectoryList callback fills the strip and then rebuilds the pager pages. Tapping a title
 * moves the pager, and every page change, whether by tap or swipe, moves the strip highlight, so
 * the strip index and page index stay equal. Of the view callback's methods, only setDirectoryList
 * does any work.
 */
package com.draradex.local.syw.c802.view.advanced;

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

public class AdvancedFragment extends AbstractFragment<SJMainActivity> {

    //data
    private String mDeviceSN;

    /**
     * Created in initPresenter and detached in onDestroy; its results arrive through
     * mViewCallback.
     */
    private ResourcePresenter mResourcePresenter;

    //views
    private RecyclerView mLVDirectoryList;
    private DirectoryListAdapter mDirectoryListAdapter;

    private ViewPager mVPContent;
    private ViewPagerAapter mViewPagerAapter;

    //listener
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Only taps on the title view count. The position is also the page index because
            // setItemListViews builds pages in directory order, and the highlight itself is
            // updated later by onPageSelected.
            if (view.getId() == R.id.tvDirTitle) {
                if (mVPContent.getCurrentItem() != position) {
                    mVPContent.setCurrentItem(position);
                }
            }
        }

        @Override
        public void onChangeState(boolean state, int position) {

        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Runs both for taps, through setCurrentItem, and for swipes, so the strip highlight
            // follows the page.
            switchDirectory(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    private ResourceContract.IResourceViewCallback mViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void showLoading(boolean isShow) {

        }

        @Override
        public void setItemList(List<BaseItem> list) {

        }

        @Override
        public void setDirectoryList(List<BaseItem> list) {
            // The adapter must hold the new list before setItemListViews runs, since that method
            // reads its count and items.
            mDirectoryListAdapter.setDirectoryList(list);

            setItemListViews();
        }

        @Override
        public void refreshEnable(boolean enable) {

        }

        @Override
        public void toGetItemListValues() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_syw_c802_syw_c802_fragment_params, container, false);

        // Widgets are built before the presenter is created and asked for data, because the
        // callback writes into both adapters.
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
        }
    }

    private void initWidget(View view) {

        mLVDirectoryList = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        //first set layout manager
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLVDirectoryList.setLayoutManager(manager);
        mDirectoryListAdapter = new DirectoryListAdapter(getContext());
        mDirectoryListAdapter.setOnItemClickListener(mItemClickListener);
        mLVDirectoryList.setAdapter(mDirectoryListAdapter);

        mVPContent = (ViewPager) view.findViewById(R.id.vpContent);
        // Uses the child fragment manager because the item pages are nested inside this fragment.
        mViewPagerAapter = new ViewPagerAapter(getChildFragmentManager());
        mVPContent.setAdapter(mViewPagerAapter);
        mVPContent.addOnPageChangeListener(mPageChangeListener);
    }

    private void initPresenter() {
        // 3 selects the advanced directory
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN, 3);
        mResourcePresenter.attachView(mViewCallback);
    }

    @Override
    public void onDestroy() {
        mResourcePresenter.detachView();
        super.onDestroy();
    }

    private void switchDirectory(int position) {
        // Nothing to do when this directory is already the selected one.
        if (position == mDirectoryListAdapter.getSelectIndex()) {
            return;
        }

        mDirectoryListAdapter.setSelectIndex(position);
        // Keeps the selected title visible in the horizontal strip.
        mLVDirectoryList.scrollToPosition(position);
    }

    private void getDirectoryList() {
        // The result is delivered through mViewCallback.setDirectoryList.
        mResourcePresenter.getDirectoryList(3);
    }

    private void setItemListViews() {
        // With zero directories the page list stays empty, and setPageList then clears the pager.
        int count = mDirectoryListAdapter.getItemCount();

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("device", mDeviceSN);
            // Each directory item must be Parcelable for this cast to succeed; each page gets the
            // device plus its own directory.
            bundle.putParcelable("directory", (Parcelable) mDirectoryListAdapter.getDirectoryList().get(i));
            ItemListFragment itemListFragment = new ItemListFragment();
            itemListFragment.setArguments(bundle);
            fragments.add(itemListFragment);
        }
        mViewPagerAapter.setPageList(fragments);
    }
}
