/*
 * Shows a horizontal strip of catalogs above a ViewPager2 that holds one RealtimeItemListFragment
 * page per catalog. The presenter's onCatalogList callback fills the strip and builds the pages.
 * Tapping a catalog and swiping to a page both go through setSelectCatalog, which keeps the
 * strip's selection and the pager's page on the same index. Pages report when they are busy
 * through OnChangeCategoryListener, and while they are busy both tapping and swiping are locked.
 * An onUpdate refreshes only the page that is currently selected.
 */
package com.draradex.localmode.deye_5406_wifi.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.contract.IRealtimeContract;
import com.draradex.localmode.deye_5406_wifi.contract.OnChangeCategoryListener;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406FragmentRealtimeBinding;
import com.draradex.localmode.deye_5406_wifi.presenter.RealtimePresenter;
import com.draradex.localmode.deye_5406_wifi.view.MainActivity;
import com.draradex.localmode.deye_5406_wifi.view.adapter.CatalogAdapter;
import com.draradex.localmode.deye_5406_wifi.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class RealtimeFragment extends AbsBaseFragment<LocalDeye5406FragmentRealtimeBinding>
        implements OnChangeCategoryListener {

    private CatalogAdapter mCatalogAdapter;
    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * Pages are kept in catalog order, so a catalog's index in the strip is also its page index;
     * onRefresh depends on this to find the selected page.
     */
    private List<AbstractFragment> mTabFragments = new ArrayList<>();

    private RealtimePresenter mRealtimePresenter;

    @Override
    protected LocalDeye5406FragmentRealtimeBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        return LocalDeye5406FragmentRealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getBindingView().lvCatalogList.setLayoutManager(linearLayoutManager);
        mCatalogAdapter = new CatalogAdapter();
        getBindingView().lvCatalogList.setAdapter(mCatalogAdapter);

        mViewPagerAdapter = new ViewPagerAdapter(this);
        getBindingView().vpContent.setAdapter(mViewPagerAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mCatalogAdapter.setOnItemClickListener(mOnItemClickListener);
        getBindingView().vpContent.registerOnPageChangeCallback(mPageChangeCallback);
    }

    /**
     * Runs for both a tab tap and a page swipe. On a tap of catalog 2, the strip selects and
     * scrolls to 2 and the pager moves to page 2. The pager's onPageSelected then calls back here
     * with 2, and that reapplies the same state.
     */
    private void setSelectCatalog(int position) {
        mCatalogAdapter.setSelectPosition(position);

        getBindingView().lvCatalogList.scrollToPosition(position);

        getBindingView().vpContent.setCurrentItem(position);
    }

    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, position) -> {
        setSelectCatalog(position);
    };

    /**
     * Only onPageSelected does any work; the other two overrides only call super.
     */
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

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // Each page creates its own RealtimePresenter, and this fragment's presenter is used only
        // to load the catalog list.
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
     * Builds one page per catalog, in the same order as the catalogs. Each catalog goes into the
     * page's arguments under ARGUMENT_KEY, where the page reads it back in getArgumentData. Each
     * page also gets this fragment as its busy-state listener. An empty catalog list gives no
     * pages.
     */
    private List<AbstractFragment> getItemListFragments(List<CatalogEntity> catalogs) {
        List<AbstractFragment> list = new ArrayList<>();
        for (int i = 0, length = catalogs.size(); i < length; i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RealtimeItemListFragment.ARGUMENT_KEY, catalogs.get(i));
            RealtimeItemListFragment fragment = new RealtimeItemListFragment();
            fragment.setArguments(bundle);
            fragment.setChangeCategoryListener(this);
            list.add(fragment);
        }

        return list;
    }

    /**
     * Of all the callbacks, only onCatalogList acts here; the item-level callbacks are handled by
     * each page's own presenter.
     */
    private final IRealtimeContract.IViewCallback mViewCallback = new IRealtimeContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> entities) {
            mCatalogAdapter.setDatas(entities);

            // Replaces the whole page list, so pages built from an earlier catalog list are
            // dropped.
            mTabFragments = getItemListFragments(entities);

            mViewPagerAdapter.setFragments(mTabFragments);
            // The pager is told to rebuild only after it has been given the new list.
            mViewPagerAdapter.notifyDataSetChanged();
        }

        @Override
        public void setChangeCategoryEnable(boolean enable) {
        }

        @Override
        public void onRefreshable(boolean enabled) {
        }

        @Override
        public void onItemList(List<BaseItemEntity> item) {
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> item) {
        }

        @Override
        public void onRefreshItem(BaseItemEntity itemEntity) {

        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Called by a page through setChangeCategoryEnable. Passing false stops tab taps and user
     * swiping, so the category cannot change while a page is working; passing true restores both.
     */
    @Override
    public void onChangeEnable(boolean enable) {
        mCatalogAdapter.setItemClickable(enable);

        getBindingView().vpContent.setUserInputEnabled(enable);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views go away, so it no longer calls back into this
        // fragment.
        mRealtimePresenter.detachView();

        super.onDestroyView();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        onRefresh();
    }

    /**
     * First asks MainActivity to reset its timer with false; the page's onComplete later resets it
     * with true. Then it forwards the update to the selected page only. The size check covers the
     * time before catalogs arrive: with an empty list of size 0, nothing is forwarded. If the
     * adapter has not been created yet, position 0 is used.
     */
    private void onRefresh() {

        if (mPActivity instanceof MainActivity) {
            ((MainActivity) mPActivity).resetTimer(false);
        }

        int selectPosition = mCatalogAdapter == null ? 0 : mCatalogAdapter.getSelectPosition();

        if (mTabFragments != null && mTabFragments.size() > selectPosition && mTabFragments.get(selectPosition) != null) {
            mTabFragments.get(selectPosition).onUpdate();
        }

    }

}
