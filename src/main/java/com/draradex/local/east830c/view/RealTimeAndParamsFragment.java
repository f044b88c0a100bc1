/*
 * Shows a horizontal strip of directory titles above a ViewPager that holds one ItemListFragment
 * per directory, filled from a ResourcePresenter. onCreateView reads the realTime argument, builds
 * both adapters, attaches the presenter and only then asks it for the directory list. The order
 * matters because the presenter's setData callback writes straight into both adapters. The list
 * and the pager stay in step both ways: a tap on a title moves the pager, and a page change moves
 * the list's selection and scroll position.
 */
package com.draradex.local.east830c.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.east830c.R;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.view.adapter.DirectoryListAdapter;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;
import com.draradex.local.east830c.base.view.adapter.ViewPagerAapter;
import com.draradex.local.east830c.contract.ResourceContract;
import com.draradex.local.east830c.presenter.ResourcePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Both the list adapter and the pager adapter are indexed by the same directory position, so
 * position i in one always matches page i in the other.
 */
public class RealTimeAndParamsFragment extends AbstractFragment<EAST830CMainActivity> {
    private RecyclerView mLVDirectoryList;
    private DirectoryListAdapter mDirectoryListAdapter;
    private ViewPager mVPContent;
    private ViewPagerAapter mViewPagerAapter;
    private ResourcePresenter mResourcePresenter;

    /**
     * Sent to the presenter to choose which directory list to load; it stays false when the
     * fragment has no arguments at all.
     */
    private boolean realTime;

    /**
     * Only a tap on the title view counts; any other view id passed in is ignored.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (view.getId() == R.id.tvDirTitle) {
                // Skipping the call when the page is already shown avoids a needless page change;
                // a real change fires onPageSelected, which then updates the list's selection.
                if (mVPContent.getCurrentItem() != position) {
                    mVPContent.setCurrentItem(position);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_830c_fragment_real_params, container, false);
        // Arguments must be read before the load is requested, and the widgets must exist before
        // the presenter can call back into them.
        getBundleData();
        initWidget(view);
        initPresenter();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Defaults to true when a bundle exists without the key, unlike the no-bundle case above.
        realTime = bundle.getBoolean("realTime", true);
    }

    private void initWidget(View view) {
        // 目录列表
        mLVDirectoryList = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLVDirectoryList.setLayoutManager(layoutManager);
        mDirectoryListAdapter = new DirectoryListAdapter(getContext());
        mDirectoryListAdapter.setOnItemClickListener(mOnItemClickListener);
        mLVDirectoryList.setAdapter(mDirectoryListAdapter);
        // 不需要显示All
        TextView tvAll = view.findViewById(R.id.tvAll);
        tvAll.setVisibility(View.GONE);
        // 详情
        mVPContent = view.findViewById(R.id.vpContent);
        // The child fragment manager makes the ItemListFragment pages nested fragments owned by
        // this fragment.
        mViewPagerAapter = new ViewPagerAapter(getChildFragmentManager());
        mVPContent.setAdapter(mViewPagerAapter);
        mVPContent.addOnPageChangeListener(mOnPageChangeListener);
    }

    private void initPresenter() {
        mResourcePresenter = new ResourcePresenter(getContext());
        mResourcePresenter.attachView(mViewCallback);
    }


    @Override
    public void onDestroy() {
        // Detaching stops the presenter from calling back into views that are being destroyed.
        mResourcePresenter.detachView();
        super.onDestroy();
    }

    private void getDirectoryList() {
        mResourcePresenter.getDirectoryList(realTime);
    }

    private ResourceContract.IView mViewCallback = new ResourceContract.IView() {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showError(String msg) {

        }

        @Override
        public void setData(List<BaseItem> baseItemList) {
            // The adapter's list becomes the single source for the pages built next, so the page
            // count always equals the directory count.
            mDirectoryListAdapter.setDirectoryList(baseItemList);
            setItemListViews();
        }
    };

    private void setItemListViews() {
        int count = mDirectoryListAdapter.getItemCount();
        List<Fragment> itemListFragments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bundle bundle = new Bundle();
            // Each directory item must implement Serializable, or this cast throws
            // ClassCastException; the page reads it back under the "directory" key.
            bundle.putSerializable("directory", (Serializable) mDirectoryListAdapter.getDirectoryList().get(i));
            ItemListFragment itemListFragment = new ItemListFragment();
            itemListFragment.setArguments(bundle);
            itemListFragments.add(itemListFragment);
        }
        // Replaces every page at once, for example three directories give three pages at indexes 0
        // to 2.
        mViewPagerAapter.setPageList(itemListFragments);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            switchDirectory(index);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void switchDirectory(int index) {
        int selectIndex = mDirectoryListAdapter.getSelectIndex();
        // Returning early when the index is already selected avoids redrawing the list and
        // scrolling again for no change.
        if (index == selectIndex) {
            return;
        }
        mDirectoryListAdapter.setSelectIndex(index);
        mLVDirectoryList.scrollToPosition(index);
    }
}
