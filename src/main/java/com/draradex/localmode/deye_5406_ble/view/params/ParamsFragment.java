/*
 * Shows the parameter catalogs as a horizontal tab strip above a ViewPager2 that holds one
 * item-list page per catalog. Its presenter is used only to fetch the catalogs; the callback then
 * fills the strip and creates the pages. Tapping a tab and swiping a page both go through
 * setSelectCatalog, which keeps the tab selection, the strip's scroll position and the current
 * page in step. A page can turn off tab taps and swiping through onChangeEnable, and onUpdate is
 * forwarded to the page of the selected tab.
 */
package com.draradex.localmode.deye_5406_ble.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.contract.IParamsContract;
import com.draradex.localmode.deye_5406_ble.contract.OnChangeCategoryListener;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406FragmentRealtimeBinding;
import com.draradex.localmode.deye_5406_ble.presenter.ParamsPresenter;
import com.draradex.localmode.deye_5406_ble.view.adapter.CatalogAdapter;
import com.draradex.localmode.deye_5406_ble.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class ParamsFragment extends AbsBaseFragment<LocalDeye5406FragmentRealtimeBinding>
        implements OnChangeCategoryListener {
    private ParamsPresenter mParamsPresenter;

    private CatalogAdapter mCatalogAdapter;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Replaced as a whole by each catalog list. It stays empty until the first list arrives, which
     * onRefresh has to allow for.
     */
    private List<AbstractFragment> mTabFragments = new ArrayList<>();
    private final IParamsContract.IViewCallback mViewCallback = new IParamsContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> list) {
            mCatalogAdapter.setDatas(list);
            // Each catalog gets a new page, so a second catalog list rebuilds every page instead
            // of reusing the old ones.
            mTabFragments = getItemListFragments(list);
            mViewPagerAdapter.setFragments(mTabFragments);
            mViewPagerAdapter.notifyDataSetChanged();
        }

        // The remaining callbacks serve the item-list pages, which create their own presenter;
        // this view ignores them.
        @Override
        public void onRefreshable(boolean refreshable) {
        }

        @Override
        public void onItemList(List<BaseItemEntity> list) {
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> list) {
        }

        @Override
        public void onListLoading(boolean visible) {
        }

        @Override
        public void onRefreshItem(BaseItemEntity item) {
        }

        @Override
        public void onWriteLoading(boolean visible, BaseItemEntity entity) {
        }

        @Override
        public void onWriteSuccess() {
        }

        @Override
        public void onWriteFailed(String msg) {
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
        public void setChangeCategoryEnable(boolean enable) {
        }
    };

    @Override
    protected LocalDeye5406FragmentRealtimeBinding bindingView(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup container) {
        return LocalDeye5406FragmentRealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal, so the catalog list reads as a row of tabs.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        getBindingView().lvCatalogList.setLayoutManager(manager);
        mCatalogAdapter = new CatalogAdapter();
        getBindingView().lvCatalogList.setAdapter(mCatalogAdapter);

        // The pager adapter gets its pages only when onCatalogList arrives.
        mViewPagerAdapter = new ViewPagerAdapter(this);
        getBindingView().vpContent.setAdapter(mViewPagerAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both listeners are attached after initWidget has created the catalog adapter and set the
        // pager adapter.
        mCatalogAdapter.setOnItemClickListener(mOnItemClickListener);
        getBindingView().vpContent.registerOnPageChangeCallback(mPageChangeCallback);
    }

    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (v, position) -> setSelectCatalog(position);
    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // A swipe selects the matching tab. A tap calls setCurrentItem, which ends up here
            // again, and the early return in setSelectPosition keeps that second pass from
            // redrawing the strip.
            setSelectCatalog(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    /**
     * Tab positions and page positions match because both come from the same catalog list in the
     * same order.
     */
    private void setSelectCatalog(int position) {
        mCatalogAdapter.setSelectPosition(position);
        getBindingView().lvCatalogList.scrollToPosition(position);
        getBindingView().vpContent.setCurrentItem(position);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mParamsPresenter = new ParamsPresenter(getContext());
        // attachView runs before initData's getCatalogs, so the catalog result has a view to
        // report to.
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

    private List<AbstractFragment> getItemListFragments(List<CatalogEntity> list) {
        List<AbstractFragment> fragments = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            Bundle arguments = new Bundle();
            // The catalog travels in the page's arguments and is read back in getArgumentData. The
            // category listener is set directly and is not kept in the arguments.
            arguments.putSerializable(ParamsItemListFragment.ARGUMENT_KEY, list.get(i));
            ParamsItemListFragment fragment = new ParamsItemListFragment();
            fragment.setArguments(arguments);
            fragment.setChangeCategoryListener(this);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public void onChangeEnable(boolean enable) {
        // With false, the user can't leave the current catalog by tapping or swiping; true allows
        // both again.
        mCatalogAdapter.setItemClickable(enable);
        getBindingView().vpContent.setUserInputEnabled(enable);
    }

    @Override
    public void onDestroyView() {
        // Detached before super, so the presenter stops calling back into a view that is being
        // torn down.
        mParamsPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        onRefresh();
    }

    private void onRefresh() {
        // Falls back to 0 when the adapter does not exist yet. The size check covers the empty
        // page list before the catalogs arrive: for example, index 0 with no pages does nothing.
        int index = mCatalogAdapter != null ? mCatalogAdapter.getSelectPosition() : 0;
        if (mTabFragments != null && mTabFragments.size() > index) {
            if (mTabFragments.get(index) != null) {
                mTabFragments.get(index).onUpdate();
            }
        }
    }
}
