/*
 * Shows the items of one catalog in a list with pull-to-refresh, through its own presenter. The
 * catalog comes from the fragment arguments. Each onResume asks for the item list, which arrives
 * through onItemListLoading and then onItemList. onItemList stores the items and then requests
 * their values, which come back one item at a time through onRefreshItem and redraw single rows.
 * Pull-to-refresh and the parent's onUpdate request values again without reloading the list. Lock
 * requests go to the parent, and onComplete resets the activity timer with true.
 */
package com.draradex.localmode.deye_5406_ble.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.contract.IRealtimeContract;
import com.draradex.localmode.deye_5406_ble.contract.OnChangeCategoryListener;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406FragmentItemListBinding;
import com.draradex.localmode.deye_5406_ble.presenter.RealtimePresenter;
import com.draradex.localmode.deye_5406_ble.view.MainActivity;
import com.draradex.localmode.deye_5406_ble.view.adapter.ItemListAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseFragment;

import java.util.List;

public class RealtimeItemListFragment extends AbsBaseFragment<LocalDeye5406FragmentItemListBinding> {

    /**
     * RealtimeFragment stores each page's catalog under this key.
     */
    public static final String ARGUMENT_KEY = "catalog";
    private final IRealtimeContract.IViewCallback mViewCallback = new IRealtimeContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> catalogs) {
        }

        @Override
        public void onItemList(List<BaseItemEntity> items) {
            mItemListAdapter.setDatas(items);
            // Values are requested only after the list is in the adapter, so the rows that
            // onRefreshItem addresses by index already exist.
            getItemListValues();
        }

        @Override
        public void onRefreshItem(BaseItemEntity item) {
            // item.getIndex() must equal the item's adapter position; the item is passed as the
            // payload, so only that row is rebound.
            mItemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> items) {
            mItemListAdapter.setDatas(items);
        }

        @Override
        public void setChangeCategoryEnable(boolean enable) {
            // The listener is set by the parent when it creates the page; a page restored by the
            // fragment manager may not have one.
            if (mChangeCategoryListener != null) {
                mChangeCategoryListener.onChangeEnable(enable);
            }
        }

        @Override
        public void onRefreshable(boolean enable) {
            // The presenter can turn pull-to-refresh off and on again.
            getBindingView().lyRefresh.setEnabled(enable);
        }

        @Override
        public void onComplete() {
            if (mPActivity instanceof MainActivity) {
                ((MainActivity) mPActivity).resetTimer(true);
            }
        }
    };
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener
            = () -> {
        // The spinner is hidden at once rather than kept until values return; results still arrive
        // through onRefreshItem.
        getBindingView().lyRefresh.setRefreshing(false);
        getItemListValues();
    };
    private RealtimePresenter mPresenter;
    private CatalogEntity mCatalog;
    private ItemListAdapter mItemListAdapter;
    private OnChangeCategoryListener mChangeCategoryListener;

    @Override
    protected LocalDeye5406FragmentItemListBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        return LocalDeye5406FragmentItemListBinding.inflate(inflater, container, false);
    }

    public void setChangeCategoryListener(OnChangeCategoryListener listener) {
        this.mChangeCategoryListener = listener;
    }

    @Override
    protected void getArgumentData() {
        super.getArgumentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments mCatalog stays null and is passed to the presenter as it is.
            mCatalog = (CatalogEntity) bundle.getSerializable(ARGUMENT_KEY);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        getBindingView().lyRefresh.setColorSchemeColors(getResources().getColor(R.color.local_deye_5406_theme));
        getBindingView().lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemListAdapter = new ItemListAdapter();
        getBindingView().lvItemList.setAdapter(mItemListAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().lyRefresh.setOnRefreshListener(mOnRefreshListener);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new RealtimePresenter(getContext());
        mPresenter.attachView(mViewCallback);
    }

    private void getItemList() {
        mPresenter.getItemList(mCatalog);
    }

    private void getItemListValues() {
        mPresenter.getItemListValues(mCatalog);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBindingView().getRoot().requestLayout();
        // Each resume reloads the full list, and through onItemList that also triggers a fresh
        // read of the values.
        getItemList();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the view is torn down, because the callbacks use
        // getBindingView.
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        getItemListValues();
    }
}
