/*
 * Builds the real-time screen, with a horizontal directory tab strip above a ViewPager that holds
 * one ItemListFragment per directory. The resource presenter loads the directory list using the
 * password. gotoPretreatment then starts a value read for every directory marked need-pre, counts
 * them in mPendingPreReads, and calls updateUI once every read has completed. While those reads
 * run, refreshItem keeps isNeedRemovePv3 true only as long as every returned value is 0; in that
 * case the need-pre directories are dropped before the tabs and pages are built. Tab clicks move
 * the pager, and page changes move the tab highlight.
 */
package com.draradex.local.afore.three.view.real;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.util.StringUtils;
import com.draradex.local.afore.three.base.view.adapter.DirectoryListAdapter;
import com.draradex.local.afore.three.base.view.adapter.OnItemClickListener;
import com.draradex.local.afore.three.presenter.read.ReadContract;
import com.draradex.local.afore.three.presenter.read.ReadPresenter;
import com.draradex.local.afore.three.presenter.resource.ResourceContract;
import com.draradex.local.afore.three.presenter.resource.ResourcePresenter;
import com.draradex.local.afore.three.view.SJMainActivity;
import com.draradex.local.afore.three.view.adapter.ViewPagerAapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealTimeFragment extends AbstractFragment<SJMainActivity> {

    private String              mDeviceSN;
    private String              mPassword;
    private ReadPresenter       mReadPresenter;
    private ResourcePresenter   mResourcePresenter;
    private List<BaseItem>      mDirectoryList;
    private RecyclerView        mLVDirectoryList;
    private DirectoryListAdapter mDirectoryListAdapter;
    private ViewPager           mVPContent;
    private ProgressBar         mPBLoading;

    private ViewPagerAapter mViewPagerAapter;

    /**
     * Set true when pre-reads start and cleared by the first nonzero value; updateUI reads it.
     */
    private boolean isNeedRemovePv3 = false;//预处理项的值都为0时需要移除预处理目录

    /**
     * Number of pre-read directory reads that have not yet completed.
     */
    private int mPendingPreReads = 0;

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only clicks on the title view switch pages; the pager's onPageSelected then updates
            // the tab highlight.
            if (view.getId() == R.id.tvDirTitle) {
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
            // Keeps the tab strip in step with swipes as well as tab clicks.
            switchDirectory(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * 资源回调
     */
    private ResourceContract.IResourceViewCallback mViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void setDirectoryList(boolean isOnlyChangeName, List<BaseItem> directoryList) {
            // The list received here is the one later pruned and passed to the tab adapter.
            mDirectoryList = directoryList;
            gotoPretreatment();
        }

        @Override
        public void setItemList(List<BaseItem> itemList) {
        }

        @Override
        public void refreshEnable(boolean enable) {
        }

        @Override
        public void toGetItemListValues() {
        }

        @Override
        public void showLoading(boolean show) {
            mPBLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * 读响应回调
     */
    private ReadContract.IReadViewCallback mReadViewCallback = new ReadContract.IReadViewCallback() {
        @Override
        public void complete() {
            // With no pre-reads pending, any completion rebuilds the UI at once. With 3 pending,
            // the first two completions drop the count to 2 and then 1 and return; the third drops
            // it to 0 and calls updateUI.
            if (mPendingPreReads > 0 && --mPendingPreReads > 0) {
                return;
            }
            updateUI();
        }

        @Override
        public void prepare() {
        }

        @Override
        public void refreshItemList(List<BaseItem> itemList) {
        }

        @Override
        public void refreshItem(BaseItem item) {
            if (item != null ) {
                String value = item.getValue();
                // The flag only moves from true to false. For values "0", "0", "5", it stays true,
                // stays true, then becomes false and cannot return to true.
                boolean zeroIsTrue = StringUtils.getIntValue(value, 0) == 0 ? true : false;//判断这个Item值是不是0
                if (isNeedRemovePv3) {//如果已经存在要删除
                    isNeedRemovePv3 = zeroIsTrue;//值不为0时不再移除
                }

            }
        }
    };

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

        mLVDirectoryList = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Directory tabs scroll sideways.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mLVDirectoryList.setLayoutManager(layoutManager);

        mDirectoryListAdapter = new DirectoryListAdapter(getContext());
        mDirectoryListAdapter.setOnItemClickListener(mItemClickListener);
        mLVDirectoryList.setAdapter(mDirectoryListAdapter);

        // viewPager
        mVPContent = (ViewPager) view.findViewById(R.id.vpContent);
        // Pages are child fragments, so they belong to this fragment's child fragment manager.
        mViewPagerAapter = new ViewPagerAapter(getChildFragmentManager());

        mVPContent.setAdapter(mViewPagerAapter);
        mVPContent.addOnPageChangeListener(mPageChangeListener);

        mPBLoading = view.findViewById(R.id.pbLoading);
    }

    private void initPresenter() {
        // 资源
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN);
        mResourcePresenter.attachView(mViewCallback);
        // 获取值
        mReadPresenter = new ReadPresenter(getContext());
        mReadPresenter.attachView(mReadViewCallback);
    }

    private void switchDirectory(int index) {
        // Skips work when the tab is already selected; otherwise it highlights it and scrolls the
        // strip so it is visible.
        if (index == mDirectoryListAdapter.getSelectIndex()) {
            return;
        }
        mDirectoryListAdapter.setSelectIndex(index);
        mLVDirectoryList.scrollToPosition(index);
    }

    private void getDirectoryList() {
        mResourcePresenter.getDirectoryList(true, mPassword);//传入密码
    }

    /**
     * 获取需要预处理的目录的值
     */
    private void gotoPretreatment() {
        // Resets both the flag and the counter so a later directory list does not inherit state
        // from an earlier one.
        isNeedRemovePv3 = false;
        mPendingPreReads = 0;
        if (checkIsNeedPretreatment()) {//判断是不是需要预处理数据
            isNeedRemovePv3 = true;
            // Counts all pre-read directories before starting any read. A read that completed
            // while the loop was still starting reads would otherwise see a partial count and run
            // updateUI early.
            for (BaseItem directory : mDirectoryList) {
                if (directory != null && directory.isNeedPre()) {
                    mPendingPreReads++;
                }
            }
            for (BaseItem directory : mDirectoryList) {//遍历所有的Directory
                if (directory != null && directory.isNeedPre()) {//需要预处理的目录
                    // One read starts per pre-read directory, and updateUI runs once all of
                    // them have completed.
                    getItemValues(directory.getChildItemList(), directory.getFunctionCodeRead());//读取子Item的值
                }
            }
        } else {
            updateUI();//刷新界面
        }
    }

    /**
     * 是否存在需要预处理的目录
     */
    private boolean checkIsNeedPretreatment() {
        if (mDirectoryList != null && !mDirectoryList.isEmpty()) {
            for (BaseItem directory : mDirectoryList) {
                if (directory != null && directory.isNeedPre()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void getItemValues(List<BaseItem> itemList, String functionCode) {
        mReadPresenter.getItemListValues(mDeviceSN, itemList, functionCode);
    }

    /**
     * 移除需要隐藏的目录
     */
    private void removeNeedHiddenItem() {
        if (mDirectoryList != null && !mDirectoryList.isEmpty()) {
            Iterator<BaseItem> iterator = mDirectoryList.iterator();
            while (iterator.hasNext()) {
                BaseItem directory = iterator.next();
                // Removes every need-pre directory from the list the presenter delivered; the
                // caller runs this only when all pre-read values were 0.
                if (directory != null && directory.isNeedPre()) {
                    iterator.remove();
                }
            }
        }
    }

    private void updateUI() {
        if (isNeedRemovePv3) {
            removeNeedHiddenItem();
        }
        mPBLoading.setVisibility(View.GONE);
        // The adapter receives the list after any pruning, so hidden directories get neither a tab
        // nor a page.
        mDirectoryListAdapter.setDirectoryList(mDirectoryList);
        setItemListViews();
    }

    /**
     * 给viewPager设置各个页面.
     */
    private void setItemListViews() {
        // Pages are built from the adapter's count and list, so page i always matches tab i.
        int size = mDirectoryListAdapter.getItemCount();
        List<Fragment> pageList = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("device", mDeviceSN);
            bundle.putString("password", mPassword);
            // BaseItem must be Parcelable for this cast; the keys match the ones ItemListFragment
            // reads in getArgumentData.
            bundle.putParcelable("directory", (Parcelable) mDirectoryListAdapter.getDirectoryList().get(i));

            ItemListFragment fragment = new ItemListFragment();
            fragment.setArguments(bundle);

            pageList.add(fragment);

        }
        // Replaces the whole page set each time the directory list is shown.
        mViewPagerAapter.setPageList(pageList);

    }

    @Override
    public void onDestroy() {
        // Stops resource callbacks from reaching views after the fragment is destroyed.
        mResourcePresenter.detachView();
        super.onDestroy();
    }
}
