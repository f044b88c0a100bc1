/*
 * Shows the parameter items of one catalog, which comes from the fragment arguments, and lets the
 * user change them. Each time the page resumes, it asks its own presenter for the item list; when
 * the list arrives, it asks for the items' values, and updates can come back as single-row
 * refreshes. A tap on a row goes to the presenter, which can call back to open a text input
 * dialog, a single-choice dialog or a date-time picker. The item converts the chosen value to hex,
 * the value is written, and a successful write reloads the list.
 */
package com.draradex.localmode.deye_5406_ble.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.contract.IParamsContract;
import com.draradex.localmode.deye_5406_ble.contract.OnChangeCategoryListener;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406FragmentItemListBinding;
import com.draradex.localmode.deye_5406_ble.presenter.ParamsPresenter;
import com.draradex.localmode.deye_5406_ble.view.adapter.ItemListAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseFragment;
import com.draradex.localmode.deye_5406_ble.widget.InputDialog;
import com.draradex.localmode.deye_5406_ble.widget.SingleChoiceDialog;

import java.util.Calendar;
import java.util.List;

public class ParamsItemListFragment extends AbsBaseFragment<LocalDeye5406FragmentItemListBinding> {
    /**
     * Bundle key under which ParamsFragment stores the CatalogEntity for this page.
     */
    public static final String ARGUMENT_KEY = "catalog";

    private ParamsPresenter mPresenter;

    private ItemListAdapter mItemListAdapter;

    private InputDialog mInputDialog;
    private SingleChoiceDialog mSingleChoiceDialog;
    private TimePickerView mTimePickerView;

    private CatalogEntity mCatalog;
    /**
     * Set by the parent when it creates the page, and used only to forward
     * setChangeCategoryEnable.
     */
    private OnChangeCategoryListener mChangeCategoryListener;

    @Override
    protected LocalDeye5406FragmentItemListBinding bindingView(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup container) {
        return LocalDeye5406FragmentItemListBinding.inflate(inflater, container, false);
    }

    public void setChangeCategoryListener(OnChangeCategoryListener listener) {
        mChangeCategoryListener = listener;
    }

    @Override
    protected void getArgumentData() {
        super.getArgumentData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, mCatalog stays null, and that null is what getItemList passes to
            // the presenter.
            mCatalog = (CatalogEntity) arguments.getSerializable(ARGUMENT_KEY);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Tints the pull-to-refresh spinner with the theme colour.
        getBindingView().lyRefresh.setColorSchemeColors(getResources().getColor(R.color.local_deye_5406_theme));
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
        // The spinner is stopped at once, not when the reload ends; the loading overlay toggled by
        // onListLoading is the other progress display.
        getBindingView().lyRefresh.setRefreshing(false);
        getItemList();
    };

    private final AbsBaseAdapter.OnItemClickListener mItemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // showDialog hands the item to the presenter; an editor opens only when the presenter
            // calls back with show set to true.
            BaseItemEntity entity = mItemListAdapter.getData(position);
            mPresenter.showDialog(entity);
        }
    };

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new ParamsPresenter(getContext());
        mPresenter.attachView(mViewCallback);
    }

    private final IParamsContract.IViewCallback mViewCallback = new IParamsContract.IViewCallback() {
        @Override
        public void onListLoading(boolean visible) {
            // The loading overlay and the list swap visibility, so only one of them shows at a
            // time.
            getBindingView().lyLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
            getBindingView().lvItemList.setVisibility(visible ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onRefreshable(boolean refreshable) {
            getBindingView().lyRefresh.setEnabled(refreshable);
            // One flag governs both pull-to-refresh and row taps, so the two are allowed or
            // blocked together.
            mItemListAdapter.setItemClickable(refreshable);
        }

        @Override
        public void onItemList(List<BaseItemEntity> list) {
            mItemListAdapter.setDatas(list);
            // Values are requested for the list the adapter now holds, so later onRefreshItem
            // indexes refer to its rows.
            getItemListValues();
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> list) {
            mItemListAdapter.setDatas(list);
            // Rows are shown but taps are blocked; in this class only onRefreshable turns taps
            // back on.
            mItemListAdapter.setItemClickable(false);
        }

        @Override
        public void onRefreshItem(BaseItemEntity item) {
            // Only the row at the item's index is rebound, with the item as payload; for example,
            // index 3 redraws the fourth row alone.
            mItemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onWriteLoading(boolean visible, BaseItemEntity entity) {
            // Unlike onListLoading, this leaves the list visible under the overlay during a write.
            getBindingView().lyLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onWriteSuccess() {
            Toast.makeText(getContext(), R.string.local_deye_5406_write_success, Toast.LENGTH_SHORT).show();
            // Reloads the list so that the rows show the values read back after the write.
            getItemList();
        }

        @Override
        public void onWriteFailed(String msg) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onInputDialog(boolean show, BaseItemEntity itemEntity) {
            if (show) {
                mInputDialog = new InputDialog(getContext(), itemEntity);
                mInputDialog.setOnConfirmClickListener(v -> {
                    // The dialog field is read when confirm is tapped, and the item converts the
                    // typed text to hex before the write.
                    String value = mInputDialog.getInputValue();
                    String hexValue = itemEntity.getHexFromInputValue(value);
                    mPresenter.write(itemEntity, hexValue);
                });
                mInputDialog.show();
            } else {
                if (mInputDialog != null) {
                    mInputDialog.dismiss();
                }
            }
        }

        @Override
        public void onSingleChoiceDialog(boolean show, BaseItemEntity itemEntity) {
            if (show) {
                mSingleChoiceDialog = new SingleChoiceDialog(getContext(), itemEntity);
                mSingleChoiceDialog.setSingleChoiceListener(key -> {
                    // The item itself turns the chosen key into hex.
                    String hexValue = itemEntity.getHexFromSingleChoiceValue(key);
                    mPresenter.write(itemEntity, hexValue);
                });
                mSingleChoiceDialog.show();
                // Preselects the option index that the item reports as its current one.
                mSingleChoiceDialog.setDefault(itemEntity.getSingleChoiceKeyIndex());
            } else {
                if (mSingleChoiceDialog != null) {
                    mSingleChoiceDialog.dismiss();
                }
            }
        }

        @Override
        public void onTimePicker(boolean show, BaseItemEntity itemEntity) {
            if (show) {
                // Confirming writes the picked Date, which the item converts to hex.
                TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), (date, v) -> mPresenter.write(itemEntity, itemEntity.getHexFromTimeValue(date)));
                builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
                // Separators follow the year, month, day, hour, minute and second wheels, giving
                // year-month-day hour:minute; this type shows no seconds wheel.
                builder.setLabel("-", "-", "", ":", "", "");
                builder.isCenterLabel(true);
                builder.setDividerColor(getResources().getColor(R.color.local_deye_5406_bg_divider));
                builder.setTextColorCenter(getResources().getColor(R.color.local_deye_5406_theme));
                builder.setTextColorOut(getResources().getColor(R.color.local_deye_5406_text_default));
                builder.setContentSize(14);
                // The picker opens at the current local date and time.
                Calendar calendar = Calendar.getInstance();
                builder.setDate(calendar);
                builder.setLineSpacingMultiplier(4.0f);
                builder.setCancelText(getString(R.string.local_deye_5406_cancel));
                builder.setCancelColor(getResources().getColor(R.color.local_deye_5406_text_default));
                builder.setSubmitText(getString(R.string.local_deye_5406_confirm));
                builder.setSubmitColor(getResources().getColor(R.color.local_deye_5406_theme));
                // Tapping outside does not close the picker; only cancel or confirm does.
                builder.setOutSideCancelable(false);
                mTimePickerView = builder.build();
                mTimePickerView.show();
            } else {
                if (mTimePickerView != null) {
                    mTimePickerView.dismiss();
                }
            }
        }

        // ParamsFragment sets the listener when it creates a page; a page restored by the
        // fragment manager may not have one.
        @Override
        public void setChangeCategoryEnable(boolean enable) {
            if (mChangeCategoryListener != null) {
                mChangeCategoryListener.onChangeEnable(enable);
            }
        }

        @Override
        public void onCatalogList(List<CatalogEntity> list) {
        }
    };

    private void getItemList() {
        mPresenter.getItemList(mCatalog);
    }

    /**
     * Has to follow onItemList, since it sends the list the adapter currently holds.
     */
    private void getItemListValues() {
        mPresenter.getItemListValues(mCatalog, mItemListAdapter.getDatas());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a new layout of the page and then reloads the list, so every resume shows fresh
        // data.
        getBindingView().getRoot().requestLayout();
        getItemList();
    }

    @Override
    public void onDestroyView() {
        // Detached before super, so no presenter callback reaches the binding of a destroyed view.
        mPresenter.detachView();
        super.onDestroyView();
    }
}
