/*
 * Shows realtime data as a horizontal strip of catalog tabs above a ViewPager2 with one
 * RealtimeItemListFragment per catalog. initData asks the presenter for catalogs, and
 * onCatalogList fills the tab adapter and builds the pages from the same list, so tab and page
 * positions line up. Taps and swipes both go through setSelectCatalog to keep the two in step.
 * Pages lock and unlock tab taps and swiping through onChangeCategoryEnable. onUpdate resets the
 * activity timer and passes the update to the selected page only.
 */
package com.draradex.localmode.deye_5411_full.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.contract.IChangeCategoryListener;
import com.draradex.localmode.deye_5411_full.contract.IRealtimeContract;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411FragmentRealtimeBinding;
import com.draradex.localmode.deye_5411_full.presenter.RealtimePresenter;
import com.draradex.localmode.deye_5411_full.view.MainActivity;
import com.draradex.localmode.deye_5411_full.view.adapter.CatalogAdapter;
import com.draradex.localmode.deye_5411_full.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @define 实时数据
 */

public final class RealtimeFragment extends com.draradex.localmode.deye_5411_full.view.base.AbsBaseFragment<LocalDy5411FragmentRealtimeBinding> implements IChangeCategoryListener {
    private RealtimePresenter mRealtimePresenter;
    private CatalogAdapter mCatalogAdapter;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Starts empty so that onRefresh finds no page to update until the first catalog list arrives;
     * onCatalogList replaces the whole list.
     */
    private List<AbstractFragment> mTabFragments = new ArrayList<>();

    @Override
    protected LocalDy5411FragmentRealtimeBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        return LocalDy5411FragmentRealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getBindingView().lvCatalogList.setLayoutManager(layoutManager);

        mCatalogAdapter = new CatalogAdapter();
        getBindingView().lvCatalogList.setAdapter(mCatalogAdapter);

        mViewPagerAdapter = new ViewPagerAdapter(this);
        getBindingView().vpContent.setAdapter(mViewPagerAdapter);
    }

    @Override
    protected void initListener() {
        // Uses mCatalogAdapter and the binding, so initWidget must already have run.
        super.initListener();
        mCatalogAdapter.setOnItemClickListener(mOnItemClickListener);
        getBindingView().vpContent.registerOnPageChangeCallback(mPageChangeCallback);
    }

    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, position) -> setSelectCatalog(position);
    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            setSelectCatalog(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    /**
     * Keeps the tab strip and the pager on the same index whichever side started the change: a tap
     * moves the pager, and a swipe highlights the tab and scrolls to it. A tap also fires
     * onPageSelected, which re-enters here with the pager already on that page.
     */
    private void setSelectCatalog(int position) {
        mCatalogAdapter.setSelectPosition(position);
        getBindingView().lvCatalogList.scrollToPosition(position);
        getBindingView().vpContent.setCurrentItem(position);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mRealtimePresenter = new RealtimePresenter(getContext());
        mRealtimePresenter.attachView(mViewCallback);
    }

    @Override
    protected void initData() {
        super.initData();
        getCatalogs();
    }

    private void getCatalogs() {
        mRealtimePresenter.getCatalogs();
    }

    /**
     * Only the catalog list is used here; each page loads its items through its own presenter in
     * RealtimeItemListFragment.
     */
    private final IRealtimeContract.IViewCallback mViewCallback = new IRealtimeContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> catalogList) {
            // Tab i and page i come from the same list, so positions match one to one.
            mCatalogAdapter.setDatas(catalogList);

            mTabFragments = getItemListFragments(catalogList);
            mViewPagerAdapter.setFragments(mTabFragments);
        }

        @Override
        public void setChangeCategoryEnable(boolean enable) {

        }

        @Override
        public void onItemList(List<BaseItemEntity> itemList) {

        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> itemList) {

        }

        @Override
        public void onRefreshItem(BaseItemEntity item) {

        }

        @Override
        public void onRefreshable(boolean refreshable) {

        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Builds one page per catalog, in list order; an empty list gives no pages. The catalog
     * travels as a Serializable argument under ARGUMENT_KEY, while the listener is set directly on
     * the instance.
     */
    private List<AbstractFragment> getItemListFragments(List<CatalogEntity> catalogList) {
        List<AbstractFragment> temp = new ArrayList<>();
        for (int i = 0, len = catalogList.size(); i < len; i++) {
            Bundle bundle = new Bundle();
            RealtimeItemListFragment fragment = new RealtimeItemListFragment();
            bundle.putSerializable(RealtimeItemListFragment.ARGUMENT_KEY, catalogList.get(i));
            fragment.setArguments(bundle);
            fragment.setChangeCategoryListener(this);
            temp.add(fragment);
        }

        return temp;
    }

    /**
     * A page calls this with false to block tab taps and swiping, so the selected catalog cannot
     * change, and with true to restore both.
     */
    @Override
    public void onChangeCategoryEnable(boolean enable) {
        mCatalogAdapter.setItemClickable(enable);
        getBindingView().vpContent.setUserInputEnabled(enable);
    }

    @Override
    public void onDestroyView() {
        mRealtimePresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        onRefresh();
    }

    /**
     * Resets the timer with false, then forwards onUpdate to the selected page, whose onComplete
     * later calls resetTimer(true). With three tabs and position 2 selected, the check 3 > 2
     * passes and the third page updates. Before catalogs load, the size is 0 and nothing is
     * forwarded. A missing adapter falls back to position 0.
     */
    private void onRefresh() {
        if (mPActivity instanceof MainActivity) {
            ((MainActivity) mPActivity).resetTimer(false);
        }
        int selectPosition = 0;
        if (mCatalogAdapter != null) {
            selectPosition = mCatalogAdapter.getSelectPosition();
        }
        if (mTabFragments != null && mTabFragments.size() > selectPosition && mTabFragments.get(selectPosition) != null) {
            AbstractFragment fragment = mTabFragments.get(selectPosition);
            fragment.onUpdate();
        }
    }
}
