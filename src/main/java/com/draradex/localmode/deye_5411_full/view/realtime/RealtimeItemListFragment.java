/*
 * Lists the items of one catalog, taken from the fragment arguments, and fills in their values
 * through its own presenter. Each onResume asks for the item list; onItemList shows the rows and
 * then requests values, which come back one row at a time through onRefreshItem. Swipe refresh and
 * parent onUpdate calls re-read values only. The presenter's callbacks also relay switching locks
 * to the parent, toggle the swipe gesture and reset the activity timer on completion.
 */
package com.draradex.localmode.deye_5411_full.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.contract.IChangeCategoryListener;
import com.draradex.localmode.deye_5411_full.contract.IRealtimeContract;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411FragmentItemListBinding;
import com.draradex.localmode.deye_5411_full.presenter.RealtimePresenter;
import com.draradex.localmode.deye_5411_full.view.MainActivity;
import com.draradex.localmode.deye_5411_full.view.adapter.ItemListAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseFragment;

import java.util.List;

/**
 * @define 实时数据子列表
 */
@SuppressWarnings("unused")
public class RealtimeItemListFragment extends com.draradex.localmode.deye_5411_full.view.base.AbsBaseFragment<LocalDy5411FragmentItemListBinding> {
    /**
     * Bundle key under which RealtimeFragment stores this page's catalog and getArgumentData reads
     * it back.
     */
    public static final String ARGUMENT_KEY = "catalog";

    private CatalogEntity mCatalog;

    private ItemListAdapter mItemListAdapter;
    private RealtimePresenter mPresenter;
    private IChangeCategoryListener mChangeCategoryListener;

    @Override
    protected LocalDy5411FragmentItemListBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        return LocalDy5411FragmentItemListBinding.inflate(inflater, container, false);
    }

    /**
     * Must be set before the presenter calls setChangeCategoryEnable, which uses it without a
     * check.
     */
    public void setChangeCategoryListener(IChangeCategoryListener changeCategoryListener) {
        mChangeCategoryListener = changeCategoryListener;
    }

    @Override
    protected void getArgumentData() {
        super.getArgumentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCatalog = (CatalogEntity) bundle.getSerializable(ARGUMENT_KEY);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBindingView().lyRefresh.setColorSchemeColors(getResources().getColor(R.color.local_deye_5411_theme));
        getBindingView().lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemListAdapter = new ItemListAdapter();
        getBindingView().lvItemList.setAdapter(mItemListAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().lyRefresh.setOnRefreshListener(mOnRefreshListener);
    }

    /**
     * Hides the swipe spinner at once and re-reads only the values, keeping the current rows.
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        getBindingView().lyRefresh.setRefreshing(false);
        getItemListValues();
    };

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new RealtimePresenter(getContext());
        mPresenter.attachView(mViewCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBindingView().getRoot().requestLayout();
        getItemList();
    }

    private void getItemList() {
        mPresenter.getItemList(mCatalog);
    }

    private void getItemListValues() {
        mPresenter.getItemListValues(mCatalog);
    }

    private final IRealtimeContract.IViewCallback mViewCallback = new IRealtimeContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> catalogList) {

        }

        @Override
        public void setChangeCategoryEnable(boolean enable) {
            mChangeCategoryListener.onChangeCategoryEnable(enable);
        }

        @Override
        public void onItemList(List<BaseItemEntity> itemList) {
            // Structure first, then values: the rows are shown, and then their values are
            // requested for the same catalog.
            mItemListAdapter.setDatas(itemList);
            getItemListValues();
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> itemList) {
            mItemListAdapter.setDatas(itemList);
        }

        @Override
        public void onRefreshItem(BaseItemEntity item) {
            // item.getIndex() must equal the row's adapter position; the item goes along as the
            // change payload for that row's rebind.
            mItemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onRefreshable(boolean refreshable) {
            getBindingView().lyRefresh.setEnabled(refreshable);
        }

        @Override
        public void onComplete() {
            // Pairs with resetTimer(false) in RealtimeFragment.onRefresh.
            if (mPActivity instanceof MainActivity) {
                ((MainActivity) mPActivity).resetTimer(true);
            }
        }
    };

    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onUpdate() {
        // Called by the parent for the visible page only; re-reads values as a swipe refresh does.
        super.onUpdate();
        getItemListValues();
    }
}
