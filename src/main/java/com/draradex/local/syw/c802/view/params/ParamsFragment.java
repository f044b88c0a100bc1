/*
 * Shows a horizontal strip of directory titles above a ViewPager that holds one ItemListFragment
 * page per directory, and keeps the strip and the pager in step. When the view is created, it
 * reads the device serial from the arguments, builds both widgets, attaches a ResourcePresenter
 * created with the value 1, and asks it for the directory list. When the presenter returns the
 * list through setDirectoryList, the titles fill the strip and the pages are built from the same
 * list. Tapping a title moves the pager, and each page change moves the strip's selection through
 * switchDirectory.
 */
package com.draradex.local.syw.c802.view.params;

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

/**
 * 参数设置
 * */
public class ParamsFragment extends AbstractFragment<SJMainActivity> {

    private ResourcePresenter mResourcePresenter;

    private String mDeviceSN;

    //子目录
    private RecyclerView mLVDirectoryList;
    private DirectoryListAdapter mDirectoryListAdapter;

    //子目录对应的列表
    private ViewPager mVPContent;
    private ViewPagerAapter mViewPagerAapter;


    /**
     * Only clicks on the tvDirTitle view are handled, and the pager is left alone when the tapped
     * page is already current. The resulting page change reaches switchDirectory through
     * mPageChangeListener, which is what moves the highlight.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if(view.getId() == R.id.tvDirTitle){
                if(mVPContent.getCurrentItem() != position){
                    mVPContent.setCurrentItem(position);
                }
            }
        }

        @Override
        public void onChangeState(boolean isOpen, int position) {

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


    /**
     * Only setDirectoryList does anything here. The adapter must receive the list before
     * setItemListViews runs, because that method reads both the count and the entries back from
     * the adapter.
     */
    private ResourceContract.IResourceViewCallback mViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void setDirectoryList(List<BaseItem> directoryList) {
            mDirectoryListAdapter.setDirectoryList(directoryList);
            setItemListViews();
        }

        @Override
        public void showLoading(boolean isShowLoading) {

        }

        @Override
        public void refreshEnable(boolean isEnable) {

        }

        @Override
        public void setItemList(List<BaseItem> itemList) {

        }

        @Override
        public void toGetItemListValues() {

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the serial must be read before the presenter is built with it, and the
        // adapter must exist before the directory result is written into it.
        View view = inflater.inflate(R.layout.localmode_syw_c802_syw_c802_fragment_params, container, false);
        getBundleData();
        initWidget(view);
        initPresenter();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();

        // Without arguments, mDeviceSN stays null and is passed on as null to the presenter and to
        // every page.
        if(bundle != null){
            mDeviceSN = bundle.getString("device");
        }
    }

    private void initWidget(View rootView) {
        mLVDirectoryList = rootView.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLVDirectoryList.setLayoutManager(linearLayoutManager);

        mDirectoryListAdapter = new DirectoryListAdapter(getContext());
        mDirectoryListAdapter.setOnItemClickListener(mItemClickListener);
        mLVDirectoryList.setAdapter(mDirectoryListAdapter);

        mVPContent = rootView.findViewById(R.id.vpContent);
        mViewPagerAapter = new ViewPagerAapter(getChildFragmentManager());
        mVPContent.setAdapter(mViewPagerAapter);
        mVPContent.addOnPageChangeListener(mPageChangeListener);
    }

    private void initPresenter() {
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN, 1);

        mResourcePresenter.attachView(mViewCallback);
    }

    //切换子目录
    private void switchDirectory(int position){
        // Returns early when the position is already selected, so a repeated selection does not
        // reset the adapter or scroll the strip again.
        if(position == mDirectoryListAdapter.getSelectIndex()) return;

        mDirectoryListAdapter.setSelectIndex(position);
        mLVDirectoryList.scrollToPosition(position);
    }

    //获取整个目录
    private void getDirectoryList() {
        mResourcePresenter.getDirectoryList(1);
    }

    //设置子目录所对应的列表的ViewPager
    private void setItemListViews() {
        int count = mDirectoryListAdapter.getItemCount();
        List<Fragment> itemListFragments = new ArrayList<>();

        // Page i gets directory i, so pager index and strip index always refer to the same
        // directory, which both listeners rely on.
        for(int i = 0; i < count; i ++){
            Bundle bundle = new Bundle();
            bundle.putString("device", mDeviceSN);
            // Each directory entry must be Parcelable at runtime, otherwise this cast throws
            // ClassCastException.
            bundle.putParcelable("directory", (Parcelable) mDirectoryListAdapter.getDirectoryList().get(i));

            ItemListFragment itemListFragment = new ItemListFragment();
            itemListFragment.setArguments(bundle);
            itemListFragments.add(itemListFragment);
        }

        mViewPagerAapter.setPageList(itemListFragments);
    }

    @Override
    public void onDestroy() {
        // Releases the callback attached in initPresenter.
        mResourcePresenter.detachView();
        super.onDestroy();
    }
}
