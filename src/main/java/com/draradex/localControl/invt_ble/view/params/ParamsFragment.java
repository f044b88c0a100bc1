/*
 * Parameter settings screen that pairs a horizontal catalog strip with a ViewPager2 holding one
 * ParamsItemListFragment per catalog. The presenter delivers the catalog list through
 * mViewCallback, which fills both the strip and the pager from the same list, so position i means
 * the same catalog in both. Tapping a catalog or swiping to a page goes through setSelectCatalog,
 * which keeps the highlight, the scroll and the shown page in step. Only onCatalogList acts here;
 * the item, dialog and write callbacks are implemented by the child fragments, each of which has
 * its own presenter.
 */
package com.draradex.localControl.invt_ble.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.contract.IParamsContract;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleFragmentRealtimeBinding;
import com.draradex.localControl.invt_ble.presenter.ParamsPresenter;
import com.draradex.localControl.invt_ble.view.adapter.CatalogAdapter;
import com.draradex.localControl.invt_ble.view.adapter.ViewPagerAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数设置
 *
 */
public final class ParamsFragment extends AbsBaseFragment<LocalInvtBleFragmentRealtimeBinding> {

    private ParamsPresenter mParamsPresenter;
    private CatalogAdapter mCatalogAdapter;
    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    protected LocalInvtBleFragmentRealtimeBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        return LocalInvtBleFragmentRealtimeBinding.inflate(inflater, container, false);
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
        super.initListener();

        // Both listeners need the adapter and the pager built in initWidget, which the base class
        // calls before this.
        mCatalogAdapter.setOnItemClickListener(mOnItemClickListener);
        getBindingView().vpContent.registerOnPageChangeCallback(mPageChangeCallback);
    }

    /**
     * Catalog taps use the same path as page swipes, so one method keeps all three views aligned.
     */
    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (v, position) -> {
        setSelectCatalog(position);
    };

    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            // When a tap calls setCurrentItem, this callback can fire with the same position
            // again. setSelectPosition then returns early, because the position has not changed.
            setSelectCatalog(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    private void setSelectCatalog(int position) {
        // When the presenter reports that tabs cannot be changed, none of the three views is
        // touched.
        if (ParamsPresenter.isTabChangeable()) {
            mCatalogAdapter.setSelectPosition(position);
            getBindingView().lvCatalogList.scrollToPosition(position);
            // Example: tapping catalog 2 highlights entry 2, scrolls the strip to it and shows
            // page 2, because the strip and the pager share one index.
            getBindingView().vpContent.setCurrentItem(position);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // Created in initPresenter, which the base class runs before initData, so getCatalogs
        // always has a presenter.
        mParamsPresenter = new ParamsPresenter(getContext());
        mParamsPresenter.attachView(mViewCallback);
    }

    @Override
    protected void initData() {
        super.initData();

        getCatalogs();
    }

    /**
     * 获取项目目录列表
     */
    private void getCatalogs() {
        mParamsPresenter.getCatalogs();
    }

    /**
     * 获取项目Fragment列表
     */
    private List<Fragment> getItemListFragments(List<CatalogEntity> catalogEntities) {
        // One page per catalog, in list order. Each page receives its catalog as a serialized
        // argument under ARGUMENT_KEY, which that fragment reads back in getArgumentData.
        List<Fragment> fragments = new ArrayList<>();
        int size = catalogEntities.size();
        for (int i = 0; i < size; i++) {
            CatalogEntity catalogEntity = catalogEntities.get(i);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ParamsItemListFragment.ARGUMENT_KEY, catalogEntity);

            ParamsItemListFragment paramsItemListFragment = new ParamsItemListFragment();
            paramsItemListFragment.setArguments(bundle);
            fragments.add(paramsItemListFragment);
        }
        return fragments;
    }

    private final IParamsContract.IViewCallback mViewCallback = new IParamsContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> catalogEntities) {
            mCatalogAdapter.setDatas(catalogEntities);
            // The pages are rebuilt from the same list the strip receives, which keeps the indexes
            // in step. The pager adapter is then told to redraw.
            mViewPagerAdapter.setFragments(getItemListFragments(catalogEntities));
            mViewPagerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemList(List<BaseItemEntity> itemEntities) {
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> itemEntities) {

        }

        @Override
        public void onRefreshItem(BaseItemEntity itemEntity) {

        }

        @Override
        public void onRefreshable(boolean refreshable) {

        }

        @Override
        public void onInputDialog(boolean show, BaseItemEntity itemEntity) {

        }

        @Override
        public void onSingleChoiceDialog(boolean show, BaseItemEntity itemEntity) {

        }

        @Override
        public void onTimePicker(boolean show, BaseItemEntity itemEntity) {

        }

        @Override
        public void onWriteLoading(boolean show, BaseItemEntity itemEntity) {

        }

        @Override
        public void onWriteSuccess() {

        }

        @Override
        public void onWriteFailed(String message) {

        }
    };

    @Override
    public void onDestroyView() {
        // Detaches the callback bound to this view before the view is torn down.
        mParamsPresenter.detachView();
        super.onDestroyView();
    }
}
