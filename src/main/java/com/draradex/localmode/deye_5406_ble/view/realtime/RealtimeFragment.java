/*
 * Shows a horizontal catalog strip above a ViewPager2 of pages, one per catalog, and keeps the two
 * on the same index. initData asks the presenter for catalogs. onCatalogList then fills the strip
 * and builds one RealtimeItemListFragment per catalog, each carrying its catalog and this fragment
 * as its listener. Strip taps and page swipes both go through setSelectCatalog, so the highlight,
 * strip scroll and current page stay together. onUpdate forwards a refresh only to the page at the
 * strip's selected index, and any page can lock both navigation paths through onChangeEnable.
 */
package com.draradex.localmode.deye_5406_ble.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.contract.IRealtimeContract;
import com.draradex.localmode.deye_5406_ble.contract.OnChangeCategoryListener;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406FragmentRealtimeBinding;
import com.draradex.localmode.deye_5406_ble.presenter.RealtimePresenter;
import com.draradex.localmode.deye_5406_ble.view.MainActivity;
import com.draradex.localmode.deye_5406_ble.view.adapter.CatalogAdapter;
import com.draradex.localmode.deye_5406_ble.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class RealtimeFragment extends AbsBaseFragment<LocalDeye5406FragmentRealtimeBinding> implements OnChangeCategoryListener {

    /**
     * Only the catalog callback does work here; each page attaches its own presenter and handles
     * the item-level callbacks there.
     */
    private final IRealtimeContract.IViewCallback mViewCallback = new IRealtimeContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> catalogs) {
            mCatalogAdapter.setDatas(catalogs);
            // The page list is replaced, not merged, and kept in mTabFragments so onRefresh can
            // reach a page by index; page i always shows catalogs.get(i), matching strip entry i.
            mTabFragments = getItemListFragments(catalogs);
            mViewPagerAdapter.setFragments(mTabFragments);
            mViewPagerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemList(List<BaseItemEntity> items) {
        }

        @Override
        public void onRefreshItem(BaseItemEntity item) {
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> items) {
        }

        @Override
        public void setChangeCategoryEnable(boolean enable) {
        }

        @Override
        public void onRefreshable(boolean enable) {
        }

        @Override
        public void onComplete() {
        }
    };
    /**
     * A strip tap goes through setSelectCatalog, which also moves the pager, so both views change
     * together.
     */
    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (v, position)
            -> setSelectCatalog(position);
    private RealtimePresenter mRealtimePresenter;
    private CatalogAdapter mCatalogAdapter;
    private ViewPagerAdapter mViewPagerAdapter;
    private List<AbstractFragment> mTabFragments = new ArrayList<>();
    private final ViewPager2.OnPageChangeCallback mPageChangeCallback
            = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // A swipe updates the strip the same way a tap does; setSelectCatalog then sets the
            // pager to the position it already shows.
            setSelectCatalog(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    @Override
    protected LocalDeye5406FragmentRealtimeBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        return LocalDeye5406FragmentRealtimeBinding.inflate(inflater, container, false);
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
        mCatalogAdapter.setOnItemClickListener(mOnItemClickListener);
        getBindingView().vpContent.registerOnPageChangeCallback(mPageChangeCallback);
    }

    /**
     * One index drives the strip selection, its scroll and the pager, so it must be valid for
     * both; that holds because both lists are built from the same catalogs list.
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
     * For catalogs [A, B, C] this returns three pages, and page 1 gets B under ARGUMENT_KEY; an
     * empty list gives no pages, and the pager shows nothing.
     */
    private List<AbstractFragment> getItemListFragments(List<CatalogEntity> catalogs) {
        List<AbstractFragment> fragments = new ArrayList<>();
        int catalogsSize = catalogs.size();
        for (int index = 0; index < catalogsSize; index++) {
            Bundle argument = new Bundle();
            argument.putSerializable(RealtimeItemListFragment.ARGUMENT_KEY, catalogs.get(index));
            RealtimeItemListFragment fragment = new RealtimeItemListFragment();
            fragment.setArguments(argument);
            // Each page reports its lock state back here through onChangeEnable.
            fragment.setChangeCategoryListener(this);
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * Disabling blocks both strip taps and pager swipes, so the user cannot leave the current page
     * by either path.
     */
    @Override
    public void onChangeEnable(boolean enable) {
        mCatalogAdapter.setItemClickable(enable);
        getBindingView().vpContent.setUserInputEnabled(enable);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the view is destroyed, so later catalog results are not
        // sent to a fragment whose binding is gone.
        mRealtimePresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        onRefresh();
    }

    /**
     * Tells MainActivity to reset its timer with false; the pages pass true when they finish. It
     * then refreshes only the selected page.
     */
    private void onRefresh() {
        if (mPActivity instanceof MainActivity) {
            ((MainActivity) mPActivity).resetTimer(false);
        }

        // Index 0 is the default if the adapter does not exist yet. The bounds check then covers
        // an empty page list: with no catalogs loaded, size 0 > 0 fails and nothing is updated,
        // while with three pages and selection 2, page 2 gets onUpdate.
        int selectIndex = 0;
        if (mCatalogAdapter != null) {
            selectIndex = mCatalogAdapter.getSelectPosition();
        }

        if (mTabFragments != null
                && mTabFragments.size() > selectIndex
                && mTabFragments.get(selectIndex) != null) {
            mTabFragments.get(selectIndex).onUpdate();
        }
    }
}
