/*
 * Shows the items of one catalog in a pull-to-refresh list. The catalog comes in as a fragment
 * argument, and on every onResume the fragment asks its own presenter for the item list.
 * onItemList fills the adapter and then requests the item values. onItemListLoading, onRefreshItem
 * and onRefreshable then push interim lists, single-row updates and the refresh on/off state. A
 * pull-to-refresh hides the spinner and requests the values again.
 */
package com.draradex.localControl.invt_ble.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.localControl.invt_ble.R;
import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.contract.IRealtimeContract;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleFragmentItemListBinding;
import com.draradex.localControl.invt_ble.presenter.RealtimePresenter;
import com.draradex.localControl.invt_ble.view.adapter.ItemListAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseFragment;

import java.util.List;

/**
 * 目录下Fragment
 */
public class RealtimeItemListFragment extends AbsBaseFragment<LocalInvtBleFragmentItemListBinding> {

    /**
     * The parent RealtimeFragment stores the catalog under this key when it creates each page.
     */
    public static final String ARGUMENT_KEY = "catalog";

    /**
     * Stays null when no arguments were set, and is then passed to the presenter as null.
     */
    private CatalogEntity mCatalog;
    private ItemListAdapter mItemListAdapter;

    private RealtimePresenter mPresenter;

    @Override
    protected LocalInvtBleFragmentItemListBinding bindingView(LayoutInflater layoutInflater, ViewGroup parent) {
        return LocalInvtBleFragmentItemListBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    protected void getArgumentData() {
        super.getArgumentData();

        Bundle args = getArguments();
        if (args != null) {
            mCatalog = (CatalogEntity) args.getSerializable(ARGUMENT_KEY);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Tints the refresh spinner with the module's theme color.
        getBindingView().lyRefresh.setColorSchemeColors(getResources().getColor(R.color.local_invt_ble_theme));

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

    /**
     * 这是SwipeRefreshLayout回调
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // The spinner is hidden before the request is sent, so it does not stay on while values
        // load.
        getBindingView().lyRefresh.setRefreshing(false);
        getItemListValues();
    };

    // IRealtimeContract.IViewCallback Start---------------------------------------------------------
    private final IRealtimeContract.IViewCallback mViewCallback
            = new IRealtimeContract.IViewCallback() {

        @Override
        public void onCatalogList(List<CatalogEntity> datas) {

        }

        @Override
        public void onItemList(List<BaseItemEntity> items) {
            // The rows must be in place before values are requested, because onRefreshItem updates
            // rows by their index.
            mItemListAdapter.setDatas(items);

            getItemListValues();
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> items) {
            mItemListAdapter.setDatas(items);
        }

        @Override
        public void onRefreshable(boolean enabled) {
            // Lets the presenter switch pull-to-refresh on and off.
            getBindingView().lyRefresh.setEnabled(enabled);
        }

        @Override
        public void onRefreshItem(BaseItemEntity item) {
            // item.getIndex() must be the row's position in the adapter. Passing the item as the
            // payload allows a partial rebind of that one row.
            mItemListAdapter.notifyItemChanged(item.getIndex(), item);
        }
    };
    // ----------------------------------------------------------------------------------------

    private void getItemList() {
        mPresenter.getItemList(mCatalog);
    }

    /**
     * 获取所有项的值
     */
    private void getItemListValues() {
        mPresenter.getItemListValues(mCatalog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the page to lay out again when it comes back into view.
        getBindingView().getRoot().requestLayout();
        // Reloads on every resume, and onItemList then chains into a fresh value read.
        getItemList();
    }

    @Override
    public void onDestroyView() {
        // Detaches the view callback before the views go away.
        mPresenter.detachView();
        super.onDestroyView();
    }
}
