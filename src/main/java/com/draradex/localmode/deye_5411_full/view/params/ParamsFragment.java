/*
 * Shows a horizontal strip of catalog tabs above a ViewPager2 that holds one
 * ParamsItemListFragment per catalog. The presenter loads the catalogs, and onCatalogList fills
 * the tab adapter and the page adapter from the same list, so tab i matches page i. Tapping a tab
 * and swiping a page both go through setSelectCatalog, which keeps the tab selection, the tab
 * scroll and the current page in sync. Child pages call onChangeCategoryEnable to lock or unlock
 * switching. onUpdate forwards a refresh to the selected page only.
 */
package com.draradex.localmode.deye_5411_full.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.contract.IChangeCategoryListener;
import com.draradex.localmode.deye_5411_full.contract.IParamsContract;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411FragmentRealtimeBinding;
import com.draradex.localmode.deye_5411_full.presenter.ParamsPresenter;
import com.draradex.localmode.deye_5411_full.view.adapter.CatalogAdapter;
import com.draradex.localmode.deye_5411_full.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * description：遥调列表页
 */

public final class ParamsFragment extends AbsBaseFragment<LocalDy5411FragmentRealtimeBinding> implements IChangeCategoryListener {
    private CatalogAdapter mCatalogAdapter;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Replaced as a whole when catalogs arrive. Index i holds the page for catalog i.
     */
    private List<AbstractFragment> mTabFragments = new ArrayList<>();

    /**
     * A tab tap takes the same path as a page swipe.
     */
    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, position) -> setSelectCatalog(position);

    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // A tab tap sets the current page, which fires this callback for the same position. On
            // that second pass setSelectPosition returns early because the position has not
            // changed.
            setSelectCatalog(position);
        }
    };

    /**
     * Only onCatalogList acts. This fragment asks its presenter for catalogs alone, and item
     * handling lives in the pages.
     */
    private final IParamsContract.IViewCallback mViewCallback = new IParamsContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> defaultItemEntities) {
            mCatalogAdapter.setDatas(defaultItemEntities);
            // Pages are built from the same list just given to the tab adapter, so tab and page
            // positions line up.
            mTabFragments = getItemListFragments(defaultItemEntities);
            mViewPagerAdapter.setFragments(mTabFragments);
        }

        @Override
        public void onItemList(List<BaseItemEntity> defaultItemEntities) {

        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> defaultItemEntities) {

        }

        @Override
        public void onRefreshItem(BaseItemEntity itemEntity) {

        }

        @Override
        public void onRefreshable(boolean isEnabled) {

        }

        @Override
        public void setChangeCategoryEnable(boolean isEnabled) {

        }

        @Override
        public void onInputDialog(boolean isShow, BaseItemEntity itemEntity) {

        }

        @Override
        public void onSingleChoiceDialog(boolean isShow, BaseItemEntity itemEntity) {

        }

        @Override
        public void onTimePicker(boolean isShow, BaseItemEntity itemEntity) {

        }

        @Override
        public void onWriteLoading(boolean isRefresh, BaseItemEntity itemEntity) {

        }

        @Override
        public void onWriteSuccess() {

        }

        @Override
        public void onWriteFailed(String msg) {

        }

        @Override
        public void showLoading(boolean show) {

        }
    };
    private ParamsPresenter mParamsPresenter;

    @Override
    protected LocalDy5411FragmentRealtimeBinding bindingView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LocalDy5411FragmentRealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // A horizontal layout turns the catalog list into a tab strip.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        getBindingView().lvCatalogList.setLayoutManager(linearLayoutManager);
        mCatalogAdapter = new CatalogAdapter();
        getBindingView().lvCatalogList.setAdapter(mCatalogAdapter);
        // The pager adapter is built on this fragment, so the pages live in its child manager.
        mViewPagerAdapter = new ViewPagerAdapter(this);
        getBindingView().vpContent.setAdapter(mViewPagerAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCatalogAdapter.setOnItemClickListener(mOnItemClickListener);
        getBindingView().vpContent.registerOnPageChangeCallback(mPageChangeCallback);
    }

    private void setSelectCatalog(int position) {
        mCatalogAdapter.setSelectPosition(position);
        // Scrolls so the selected tab is visible even when the strip is wider than the screen.
        getBindingView().lvCatalogList.scrollToPosition(position);
        getBindingView().vpContent.setCurrentItem(position);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter is attached here, before initData calls getCatalogs.
        mParamsPresenter = new ParamsPresenter(getContext());
        mParamsPresenter.attachView(mViewCallback);
    }

    @Override
    protected void initData() {
        super.initData();
        getCatalogs();
    }

    private void getCatalogs() {
        mParamsPresenter.getCatalogs();
    }

    /**
     * Builds one page per catalog. Each page gets its catalog as a serializable argument under
     * ARGUMENT_KEY and this fragment as its listener. For example, three catalogs give three pages
     * in the same order; an empty list gives no pages.
     */
    private List<AbstractFragment> getItemListFragments(List<CatalogEntity> datas) {
        List<AbstractFragment> fragments = new ArrayList<>();
        for (int i = 0, size = datas.size(); i < size; i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ParamsItemListFragment.ARGUMENT_KEY, datas.get(i));
            ParamsItemListFragment fragment = new ParamsItemListFragment();
            fragment.setArguments(bundle);
            fragment.setChangeCategoryListener(this);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public void onChangeCategoryEnable(boolean isEnabled) {
        // Sets the tab adapter's clickable flag and turns swiping on or off, so both ways of
        // switching catalogs change together.
        mCatalogAdapter.setItemClickable(isEnabled);
        getBindingView().vpContent.setUserInputEnabled(isEnabled);
    }

    @Override
    public void onDestroyView() {
        // The view callback is detached before the view is torn down.
        mParamsPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        onRefresh();
    }

    private void onRefresh() {
        // Falls back to page 0 if the tab adapter does not exist yet. For example, with tab 2
        // selected and three pages, page 2 is updated. With no pages, or a position past the end,
        // nothing happens.
        int position = mCatalogAdapter != null ? mCatalogAdapter.getSelectPosition() : 0;
        if (mTabFragments != null && mTabFragments.size() > position) {
            if (mTabFragments.get(position) != null) {
                mTabFragments.get(position).onUpdate();
            }
        }
    }

}
