/*
 * Shows a horizontal catalog strip above a pager that holds one item-list page per catalog, and
 * keeps the two in step. initData asks the presenter for catalogs, and its onCatalogList callback
 * fills the strip and rebuilds the pager from the same list, so catalog index i is always page i.
 * A tap on the strip and a swipe on the pager both go through setSelectCatalog, which moves both
 * widgets only while RealtimePresenter.isTabChangeable() allows it. The presenter is attached in
 * initPresenter and detached in onDestroyView.
 */
package com.draradex.localControl.invt_ble.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.contract.IRealtimeContract;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleFragmentRealtimeBinding;
import com.draradex.localControl.invt_ble.presenter.RealtimePresenter;
import com.draradex.localControl.invt_ble.view.adapter.CatalogAdapter;
import com.draradex.localControl.invt_ble.view.adapter.ViewPagerAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时信息 Fragment
 */
public final class RealtimeFragment extends AbsBaseFragment<LocalInvtBleFragmentRealtimeBinding> {

    /**
     * Created in initWidget; initListener and the view callback read it, so both need initWidget
     * to have run first.
     */
    private CatalogAdapter mCatalogAdapter;
    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * Owned by this fragment and only used for the catalog list; each page creates its own
     * presenter for its items.
     */
    private RealtimePresenter mRealtimePresenter;

    @Override
    protected LocalInvtBleFragmentRealtimeBinding bindingView(LayoutInflater layoutInflater, ViewGroup parent) {
        return LocalInvtBleFragmentRealtimeBinding.inflate(layoutInflater, parent, false);
    }

    /**
     * 当点击目录选项时，回调此方法
     */
    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, position) -> setSelectCatalog(position);

    /**
     * ViewPager页面切换回调
     */
    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Keeps the strip's highlight on the page the user swiped to.
            setSelectCatalog(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    // IRealtimeContract.IViewCallback Start---------------------------------------------------------
    private final IRealtimeContract.IViewCallback mViewCallback
            = new IRealtimeContract.IViewCallback() {

        @Override
        public void onCatalogList(List<CatalogEntity> datas) {
            // The same list drives the strip and the pager pages, which keeps their positions
            // aligned.
            mCatalogAdapter.setDatas(datas);

            // Builds a fresh page for every catalog on each call, and notifyDataSetChanged then
            // redraws the pager with the new set.
            mViewPagerAdapter.setFragments(getItemListFragments(datas));
            mViewPagerAdapter.notifyDataSetChanged();
        }

        // Item callbacks stay empty here because each RealtimeItemListFragment page handles them
        // through its own presenter.
        @Override
        public void onItemList(List<BaseItemEntity> items) {

        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> values) {

        }

        @Override
        public void onRefreshable(boolean enabled) {

        }

        @Override
        public void onRefreshItem(BaseItemEntity item) {

        }
    };
    // ----------------------------------------------------------------------------------------

    @Override
    protected void initWidget() {
        super.initWidget();

        // Lays the catalog entries out in a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getBindingView().lvCatalogList.setLayoutManager(layoutManager);

        mCatalogAdapter = new CatalogAdapter();
        getBindingView().lvCatalogList.setAdapter(mCatalogAdapter);

        // The pager adapter is given this fragment as the host of its page fragments.
        mViewPagerAdapter = new ViewPagerAdapter(this);
        getBindingView().vpContent.setAdapter(mViewPagerAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Taps on a catalog entry select the matching page.
        mCatalogAdapter.setOnItemClickListener(mOnItemClickListener);
        getBindingView().vpContent.registerOnPageChangeCallback(mPageChangeCallback);
    }

    /**
     * 设置目录界面的选中项
     */
    private void setSelectCatalog(int position) {
        // While the flag is false, taps do nothing and a swipe can still move the pager, but the
        // strip's highlight stays where it was.
        if (RealtimePresenter.isTabChangeable()) {
            mCatalogAdapter.setSelectPosition(position);
            // Scrolls the strip so the selected entry is visible.
            getBindingView().lvCatalogList.scrollToPosition(position);

            // When this changes the page, onPageSelected calls back into this method with the same
            // position.
            getBindingView().vpContent.setCurrentItem(position);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // The presenter gets the context, and the view callback is attached to it right away.
        mRealtimePresenter = new RealtimePresenter(getContext());
        mRealtimePresenter.attachView(mViewCallback);
    }

    @Override
    protected void initData() {
        super.initData();
        // The result arrives asynchronously through mViewCallback.onCatalogList.
        getCatalogs();
    }

    /**
     * 获取目录列表
     */
    private void getCatalogs() {
        mRealtimePresenter.getCatalogs();
    }

    /**
     * Wraps each catalog in a Bundle under ARGUMENT_KEY, which the page reads back in
     * getArgumentData. An empty list gives a pager with no pages.
     */
    private List<Fragment> getItemListFragments(List<CatalogEntity> list) {
        List<Fragment> result = new ArrayList<>();

        int size = list.size();
        for (int i = 0; i < size; i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RealtimeItemListFragment.ARGUMENT_KEY, list.get(i));

            RealtimeItemListFragment fragment = new RealtimeItemListFragment();
            fragment.setArguments(bundle);
            result.add(fragment);
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        // Detaches before the views are torn down so the presenter stops calling into them.
        mRealtimePresenter.detachView();
        super.onDestroyView();
    }
}
