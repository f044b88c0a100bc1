/*
 * Shows a horizontal strip of directory tabs above a ViewPager that holds one ItemListFragment per
 * directory, loading either the realtime set or the parameter set depending on an argument.
 * ResourcePresenter loads the directory list. The result first fills the tab adapter, and the
 * pages are then rebuilt from it, so tabs and pages share the same indexes. Tapping a tab moves
 * the pager, and every page change, whether by tap or swipe, selects and scrolls to the matching
 * tab.
 */
package com.draradex.local.east_8306.view;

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
import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.view.adapter.DirectoryListAdapter;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;
import com.draradex.local.east_8306.base.view.adapter.ViewPagerAapter;
import com.draradex.local.east_8306.contract.ResourceContract;
import com.draradex.local.east_8306.presenter.ResourcePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RealTimeAndParamsFragment extends AbstractFragment<EAST8306MainActivity> {

    private ViewPagerAapter mViewPagerAapter;
    private ViewPager mVPContent;

    private RecyclerView mLVDirectoryList;
    private DirectoryListAdapter mDirectoryListAdapter;

    /**
     * This selects which directory set to load. With no arguments at all it stays false, while
     * arguments that lack the key give true.
     */
    private boolean realTime;

    private ResourcePresenter mResourcePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_8306_fragment_real_params, container, false);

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

        realTime = bundle.getBoolean("realTime", true);
    }

    private void initWidget(View view) {
        // RecyclerView + DirectoryListAdapter
        mLVDirectoryList = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLVDirectoryList.setLayoutManager(layoutManager);
        mDirectoryListAdapter = new DirectoryListAdapter(getContext());
        mDirectoryListAdapter.setOnItemClickListener(mOnItemClickListener);
        mLVDirectoryList.setAdapter(mDirectoryListAdapter);

        TextView tvAll = view.findViewById(R.id.tvAll);
        // The all-directories tab in the layout is hidden on this screen.
        tvAll.setVisibility(View.GONE);

        mVPContent = view.findViewById(R.id.vpContent);
        // The pages are child fragments, so their lifecycle follows this fragment.
        mViewPagerAapter = new ViewPagerAapter(getChildFragmentManager());
        mVPContent.setAdapter(mViewPagerAapter);
        mVPContent.addOnPageChangeListener(mOnPageChangeListener);
    }

    private void initPresenter() {
        mResourcePresenter = new ResourcePresenter(getContext());
        mResourcePresenter.attachView(mViewCallback);
    }

    private void getDirectoryList() {
        mResourcePresenter.getDirectoryList(realTime);
    }

    private void switchDirectory(int position) {
        // Returning early skips a redundant select and scroll when the tab is already current, for
        // example when the page change came from tapping that tab.
        if (position == mDirectoryListAdapter.getSelectIndex()) {
            return;
        }
        mDirectoryListAdapter.setSelectIndex(position);
        mLVDirectoryList.scrollToPosition(position);
    }

    /**
     * One page is built for each directory, at the same index as its tab, so tab i and page i
     * refer to the same directory. Each directory is passed under the key that ItemListFragment
     * reads, and the cast requires it to be Serializable.
     */
    private void setItemListViews() {
        int count = mDirectoryListAdapter.getItemCount();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("directory", (Serializable) mDirectoryListAdapter.getDirectoryList().get(i));
            ItemListFragment fragment1 = new ItemListFragment();
            fragment1.setArguments(bundle);
            fragments.add(fragment1);
        }

        mViewPagerAapter.setPageList(fragments);
    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // Only clicks on the tab title switch pages. The tab highlight then follows through
            // onPageSelected, not through the click itself.
            switch (itemView.getId()) {
                case R.id.tvDirTitle:
                    if (mVPContent.getCurrentItem() != position) {
                        mVPContent.setCurrentItem(position);
                    }
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // This runs for taps and swipes alike, which keeps the tab strip in step with the
            // pager.
            switchDirectory(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private ResourceContract.IView mViewCallback = new ResourceContract.IView() {
        @Override
        public void setData(List<BaseItem> data) {
            // The tabs must be filled first, because setItemListViews counts and reads its
            // directories from the tab adapter.
            mDirectoryListAdapter.setDirectoryList(data);
            setItemListViews();
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showError(String message) {

        }
    };

    @Override
    public void onDestroy() {
        // This pairs with the attachView call in initPresenter.
        mResourcePresenter.detachView();
        super.onDestroy();
    }
}
