/*
 * Shows a parameter-settings tab made of a horizontal catalog strip above a ViewPager2, with one
 * item-list page per catalog. On startup the presenter is attached to mViewCallback and asked for
 * catalogs. onCatalogList then fills the strip and builds one page for each catalog from the same
 * list, so a strip index and a page index always name the same catalog. Tapping the strip and
 * swiping the pager both go through setSelectCatalog to keep the two in step. Child pages can lock
 * switching through onChangeEnable, and onUpdate is forwarded to whichever page is selected.
 */
package com.draradex.localmode.deye_5406_wifi.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.contract.IParamsContract;
import com.draradex.localmode.deye_5406_wifi.contract.OnChangeCategoryListener;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406FragmentRealtimeBinding;
import com.draradex.localmode.deye_5406_wifi.presenter.ParamsPresenter;
import com.draradex.localmode.deye_5406_wifi.view.adapter.CatalogAdapter;
import com.draradex.localmode.deye_5406_wifi.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数设置Tab内容
 */
public final class ParamsFragment
        extends AbsBaseFragment<LocalDeye5406FragmentRealtimeBinding>
        implements OnChangeCategoryListener {
    /**
     * Created in initPresenter and detached in onDestroyView.
     */
    private ParamsPresenter mParamsPresenter;

    private CatalogAdapter mCatalogAdapter;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Parallel to the catalog list: entry i is the page for catalog i, so onRefresh can index it
     * with the strip's selected position. It is replaced wholesale each time catalogs arrive.
     */
    private List<AbstractFragment> mTabFragments = new ArrayList<>();

    @Override
    protected LocalDeye5406FragmentRealtimeBinding bindingView(LayoutInflater inflater,
                                                               ViewGroup container) {
        return LocalDeye5406FragmentRealtimeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the catalog list behave as a scrolling tab strip.
        manager.setOrientation(RecyclerView.HORIZONTAL);

        getBindingView().lvCatalogList.setLayoutManager(manager);
        mCatalogAdapter = new CatalogAdapter();
        getBindingView().lvCatalogList.setAdapter(mCatalogAdapter);

        mViewPagerAdapter = new ViewPagerAdapter(this);
        getBindingView().vpContent.setAdapter(mViewPagerAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Needs mCatalogAdapter, which initWidget creates; if this ran first the call would hit a
        // null adapter.
        mCatalogAdapter.setOnItemClickListener(mOnItemClickListener);
        getBindingView().vpContent.registerOnPageChangeCallback(mPageChangeCallback);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        mParamsPresenter = new ParamsPresenter(getContext());
        // The view callback must be attached before initData calls getCatalogs, or the catalog
        // result has nowhere to go.
        mParamsPresenter.attachView(mViewCallback);
    }

    @Override
    protected void initData() {
        super.initData();
        getCatalogs();
    }

    /**
     * 事件回调
     */
    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener =
            (view, position) -> setSelectCatalog(position);

    /**
     * ViewPager2切页回调
     */
    private final ViewPager2.OnPageChangeCallback mPageChangeCallback =
            new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position,
                                           float positionOffset,
                                           int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // A swipe updates the strip highlight through the same path as a tap, so the
                    // two selections cannot drift apart.
                    setSelectCatalog(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            };

    /**
     * Keeps the highlight, the strip scroll and the visible page aligned; for example, tapping
     * catalog 2 highlights it, scrolls the strip to it and pages to fragment 2.
     */
    private void setSelectCatalog(int position) {
        mCatalogAdapter.setSelectPosition(position);
        getBindingView().lvCatalogList.scrollToPosition(position);
        getBindingView().vpContent.setCurrentItem(position);
    }

    /**
     * ViewCallback
     */
    private final IParamsContract.IViewCallback mViewCallback = new IParamsContract.IViewCallback() {
        @Override
        public void onListLoading(boolean loading) {

        }

        @Override
        public void onCatalogList(List<CatalogEntity> catalogs) {
            // The strip and the pager are both fed from this one list, which keeps their positions
            // matched.
            mCatalogAdapter.setDatas(catalogs);

            mTabFragments = getItemListFragments(catalogs);
            mViewPagerAdapter.setFragments(mTabFragments);
            // The full refresh lets the pager rebuild its pages from the newly set fragment list.
            mViewPagerAdapter.notifyDataSetChanged();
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
        public void onInputDialog(boolean show, BaseItemEntity item) {

        }

        @Override
        public void onSingleChoiceDialog(boolean show, BaseItemEntity item) {

        }

        @Override
        public void onTimePicker(boolean show, BaseItemEntity item) {

        }

        @Override
        public void onWriteLoading(boolean loading, BaseItemEntity item) {

        }

        @Override
        public void onWriteSuccess() {

        }

        @Override
        public void onWriteFailed(String message) {

        }

        @Override
        public void onRefreshable(boolean refreshable) {

        }

        @Override
        public void setChangeCategoryEnable(boolean enable) {

        }
    };

    private void getCatalogs() {
        mParamsPresenter.getCatalogs();
    }

    private List<AbstractFragment> getItemListFragments(List<CatalogEntity> catalogs) {
        List<AbstractFragment> fragments = new ArrayList<>();
        for (int i = 0, count = catalogs.size(); i < count; i++) {
            Bundle bundle = new Bundle();
            // Each page receives its catalog through its arguments, so CatalogEntity must be
            // Serializable.
            bundle.putSerializable(ParamsItemListFragment.ARGUMENT_KEY, catalogs.get(i));

            ParamsItemListFragment fragment = new ParamsItemListFragment();
            fragment.setArguments(bundle);
            // Lets each page call onChangeEnable on this fragment to lock or unlock switching.
            fragment.setChangeCategoryListener(this);
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * 启用/禁用切换分页
     */
    @Override
    public void onChangeEnable(boolean enable) {
        // Blocks both strip taps and pager swipes together, so the selected catalog cannot change
        // while a child page has switching disabled.
        mCatalogAdapter.setItemClickable(enable);
        getBindingView().vpContent.setUserInputEnabled(enable);
    }

    @Override
    public void onDestroyView() {
        // Detaching before the view is torn down stops the presenter from calling back into a
        // destroyed binding.
        mParamsPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        onRefresh();
    }

    private void onRefresh() {
        // The adapter is still null if an update arrives before initWidget; the code then falls
        // back to page 0.
        int position = mCatalogAdapter != null ? mCatalogAdapter.getSelectPosition() : 0;
        // Returns quietly when no catalogs are loaded or the index is out of range; for example,
        // position 3 with only 2 pages does nothing.
        if (mTabFragments == null || mTabFragments.size() <= position || mTabFragments.get(position) == null) {
            return;
        }
        mTabFragments.get(position).onUpdate();
    }
}
