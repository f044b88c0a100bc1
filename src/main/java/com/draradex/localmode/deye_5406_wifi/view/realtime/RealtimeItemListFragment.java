/*
 * Shows the items of a single catalog, which it reads from its arguments. Each onResume asks the
 * presenter for the item list. The onItemList callback fills the adapter and then requests the
 * values, onRefreshItem updates one row at a time, and onComplete resets MainActivity's timer with
 * true. Pull-to-refresh and onUpdate only reread the values and never reload the list. The
 * presenter can turn pull-to-refresh on or off, and can enable or disable category switching,
 * which is passed on to the parent.
 */
package com.draradex.localmode.deye_5406_wifi.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.contract.IRealtimeContract;
import com.draradex.localmode.deye_5406_wifi.contract.OnChangeCategoryListener;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406FragmentItemListBinding;
import com.draradex.localmode.deye_5406_wifi.presenter.RealtimePresenter;
import com.draradex.localmode.deye_5406_wifi.view.MainActivity;
import com.draradex.localmode.deye_5406_wifi.view.adapter.ItemListAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseFragment;

import java.util.List;

public class RealtimeItemListFragment extends AbsBaseFragment<LocalDeye5406FragmentItemListBinding> {

    /**
     * RealtimeFragment stores each page's CatalogEntity under this key.
     */
    public static final String ARGUMENT_KEY = "catalog";

    private RealtimePresenter mPresenter;

    /**
     * Stays null when no arguments are set, and is passed to the presenter as it is.
     */
    private CatalogEntity mCatalog;

    private OnChangeCategoryListener mChangeCategoryListener;

    public void setChangeCategoryListener(OnChangeCategoryListener listener) {
        mChangeCategoryListener = listener;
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
    protected LocalDeye5406FragmentItemListBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        return LocalDeye5406FragmentItemListBinding.inflate(inflater, container, false);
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

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // The swipe indicator is hidden at once, and the reread itself runs through
        // getItemListValues.
        getBindingView().lyRefresh.setRefreshing(false);

        getItemListValues();
    };

    private ItemListAdapter mItemListAdapter;

    private void getItemList() {
        mPresenter.getItemList(mCatalog);
    }

    private void getItemListValues() {
        mPresenter.getItemListValues(mCatalog);
    }

    private final IRealtimeContract.IViewCallback mViewCallback = new IRealtimeContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> entities) {
        }

        @Override
        public void setChangeCategoryEnable(boolean enable) {
            // The listener is set by the parent when it builds each page; a page restored by the
            // fragment manager may not have one.
            if (mChangeCategoryListener != null) {
                mChangeCategoryListener.onChangeEnable(enable);
            }
        }

        @Override
        public void onRefreshable(boolean enabled) {
            getBindingView().lyRefresh.setEnabled(enabled);
        }

        @Override
        public void onItemList(List<BaseItemEntity> entities) {
            mItemListAdapter.setDatas(entities);

            getItemListValues();
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> entities) {
            mItemListAdapter.setDatas(entities);
        }

        @Override
        public void onRefreshItem(BaseItemEntity itemEntity) {
            // Uses the item as a payload for a partial rebind. getIndex must equal the row's
            // position in the adapter's data.
            mItemListAdapter.notifyItemChanged(itemEntity.getIndex(), itemEntity);
        }

        @Override
        public void onComplete() {
            // Pairs with the parent's resetTimer(false) in onRefresh, which runs before this
            // update started.
            if (mPActivity instanceof MainActivity) {
                ((MainActivity) mPActivity).resetTimer(true);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The item list is fetched again on every resume, and not only the first time, so
        // returning to the page reloads the list and then its values.
        getBindingView().getRoot().requestLayout();

        getItemList();
    }

    @Override
    public void onDestroyView() {
        mPresenter.detachView();

        super.onDestroyView();
    }

    @Override
    public void onUpdate() {
        // Called by the parent for the selected page only, and rereads values without reloading
        // the list.
        super.onUpdate();

        getItemListValues();
    }

}
