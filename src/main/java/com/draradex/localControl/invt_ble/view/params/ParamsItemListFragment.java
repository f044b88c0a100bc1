/*
 * Lists the parameter items of one catalog and lets the user edit them and write them back through
 * its own ParamsPresenter. Each onResume asks for the item list. The answer arrives in
 * mViewCallback, which shows the items, then requests their current values, and redraws a single
 * row whenever onRefreshItem delivers an updated item. Tapping a row hands its item to the
 * presenter, and the input dialog, single-choice dialog or date-time picker opened by the matching
 * callback turns the user's value into a hex string for write. A successful write reloads the
 * list, while the loading and refresh states lock or unlock pull-to-refresh and row clicks.
 */
package com.draradex.localControl.invt_ble.view.params;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.localControl.invt_ble.R;
import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.contract.IParamsContract;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleFragmentItemListBinding;
import com.draradex.localControl.invt_ble.presenter.ParamsPresenter;
import com.draradex.localControl.invt_ble.view.adapter.ItemListAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseFragment;
import com.draradex.localControl.invt_ble.widget.InputDialog;
import com.draradex.localControl.invt_ble.widget.SingleChoiceDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 参数设置列表
 *
 */
public class ParamsItemListFragment extends AbsBaseFragment<LocalInvtBleFragmentItemListBinding> {

    /**
     * Bundle key under which ParamsFragment stores this page's catalog.
     */
    public static final String ARGUMENT_KEY = "catalog";

    private ParamsPresenter mPresenter;
    private InputDialog mInputDialog;
    private SingleChoiceDialog mSingleChoiceDialog;
    private TimePickerView mTimePickerView;
    private ItemListAdapter mItemListAdapter;

    /**
     * Stays null when no arguments were set, and is passed as it stands to every presenter
     * request.
     */
    private CatalogEntity mCatalog;

    @Override
    protected LocalInvtBleFragmentItemListBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        return LocalInvtBleFragmentItemListBinding.inflate(inflater, container, false);
    }

    @Override
    protected void getArgumentData() {
        super.getArgumentData();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The base class runs this before the other hooks, so mCatalog is set before onResume
            // issues the first request.
            mCatalog = (CatalogEntity) bundle.getSerializable(ARGUMENT_KEY);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        getBindingView().lyRefresh.setColorSchemeColors(getResources().getColor(R.color.local_invt_ble_theme));

        getBindingView().lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemListAdapter = new ItemListAdapter();
        getBindingView().lvItemList.setAdapter(mItemListAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        getBindingView().lyRefresh.setOnRefreshListener(mOnRefreshListener);
        mItemListAdapter.setOnItemClickListener(mItemClickListener);
    }

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // The spinner is hidden at once. The refresh only re-reads values for the rows already
        // listed; it does not reload the list itself.
        getBindingView().lyRefresh.setRefreshing(false);
        getItemListValues();
    };

    private final AbsBaseAdapter.OnItemClickListener mItemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // No dialog opens here; dialogs open only from the show callbacks below.
            mPresenter.showDialog(mItemListAdapter.getData(position));
        }
    };

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // Each list page owns a presenter separate from the one in ParamsFragment, so that
        // presenter's callbacks reach only this page.
        mPresenter = new ParamsPresenter(getContext());
        mPresenter.attachView(mViewCallback);
    }

    /**
     * 获取参数项目列表
     */
    private void getItemList() {
        mPresenter.getItemList(mCatalog);
    }

    /**
     * 获取参数值列表
     */
    private void getItemListValues() {
        mPresenter.getItemListValues(mCatalog);
    }

    private final IParamsContract.IViewCallback mViewCallback = new IParamsContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> catalogEntityList) {
        }

        @Override
        public void onItemList(List<BaseItemEntity> itemEntities) {
            mItemListAdapter.setDatas(itemEntities);
            // Values are requested only after the items are in the adapter, since onRefreshItem
            // addresses rows by their index in that list.
            getItemListValues();
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> itemEntities) {
            mItemListAdapter.setDatas(itemEntities);
            // Rows shown while loading cannot be tapped; onRefreshable(true) turns clicks back on.
            mItemListAdapter.setItemClickable(false);
        }

        @Override
        public void onRefreshItem(BaseItemEntity itemEntity) {
            // The item's own index is used as the adapter position, with the item itself as
            // payload, so getIndex must match its place in the list. For example, index 3 redraws
            // only the fourth row.
            mItemListAdapter.notifyItemChanged(itemEntity.getIndex(), itemEntity);
        }

        @Override
        public void onRefreshable(boolean refreshable) {
            getBindingView().lyRefresh.setEnabled(refreshable);
            mItemListAdapter.setItemClickable(refreshable);
        }

        @Override
        public void onInputDialog(boolean show, BaseItemEntity itemEntity) {
            if (show) {
                mInputDialog = new InputDialog(getContext(), itemEntity);
                mInputDialog.setOnConfirmClickListener(v -> {
                    String hexString = itemEntity.getHexFromInputValue(mInputDialog.getInputValue());
                    // An empty or null result counts as rejected input: a toast is shown and
                    // nothing is written.
                    if (TextUtils.isEmpty(hexString)) {
                        Toast.makeText(getContext(), R.string.local_invt_ble_input_out_range, Toast.LENGTH_SHORT).show();
                    } else {
                        mPresenter.write(itemEntity, hexString);
                    }
                });
                mInputDialog.show();
            } else {
                // Null when no input dialog has been shown yet, so a hide request that comes
                // before any show does nothing.
                if (mInputDialog != null) {
                    mInputDialog.dismiss();
                }
            }
        }

        @Override
        public void onSingleChoiceDialog(boolean show, BaseItemEntity itemEntity) {
            if (show) {
                mSingleChoiceDialog = new SingleChoiceDialog(getContext(), itemEntity);
                mSingleChoiceDialog.setSingleChoiceListener(option -> {
                    String hexString = itemEntity.getHexFromSingleChoiceValue(option);
                    mPresenter.write(itemEntity, hexString);
                });
                mSingleChoiceDialog.show();
            } else {
                if (mSingleChoiceDialog != null) {
                    mSingleChoiceDialog.dismiss();
                }
            }
        }

        @Override
        public void onTimePicker(boolean show, BaseItemEntity itemEntity) {
            if (show) {
                // On submit, the picked date is converted by the item and written at once.
                TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), (date, v) -> {
                    mPresenter.write(itemEntity, itemEntity.getHexFromTimeValue(date));
                });

                builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
                // The labels put dashes after the year and month and a colon after the hour, which
                // gives a year-month-day hour:minute layout.
                builder.setLabel("-", "-", "", ":", "", "");
                // The picker starts at the current date and time. Tapping outside does not close
                // it, so the user has to choose Cancel or Confirm.
                builder.isCenterLabel(true)
                        .setDividerColor(getResources().getColor(R.color.local_invt_ble_bg_divider))
                        .setTextColorCenter(getResources().getColor(R.color.local_invt_ble_theme))
                        .setTextColorOut(getResources().getColor(R.color.local_invt_ble_text_default))
                        .setContentSize(14)
                        .setDate(Calendar.getInstance())
                        .setLineSpacingMultiplier(4)
                        .setCancelText(getString(R.string.local_invt_ble_cancel))
                        .setCancelColor(getResources().getColor(R.color.local_invt_ble_text_default))
                        .setSubmitText(getString(R.string.local_invt_ble_confirm))
                        .setSubmitColor(getResources().getColor(R.color.local_invt_ble_theme))
                        .setOutSideCancelable(false);
                mTimePickerView = builder.build();
                mTimePickerView.show();
            } else {
                if (mTimePickerView != null) {
                    mTimePickerView.dismiss();
                }
            }
        }

        @Override
        public void onWriteLoading(boolean show, BaseItemEntity itemEntity) {
            // The overlay is shown while a write is in progress; the item argument is not used
            // here.
            getBindingView().lyLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onWriteSuccess() {
            Toast.makeText(getContext(), R.string.local_invt_ble_write_success, Toast.LENGTH_SHORT).show();
            // Fetches the list again, and through onItemList its values, so the rows show what was
            // written.
            getItemList();
        }

        @Override
        public void onWriteFailed(String message) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // 更新一下布局
        getBindingView().getRoot().requestLayout();

        // Runs on every resume, so returning to this page always fetches a fresh list and fresh
        // values.
        getItemList();
    }

    @Override
    public void onDestroyView() {
        // Detaches this page's callback before the view is torn down.
        mPresenter.detachView();
        super.onDestroyView();
    }
}
