/*
 * Lists the parameter items of one catalog, passed in the arguments, and lets the user write new
 * values. onResume and pull-to-refresh call getItemList. The presenter answers through onItemList,
 * which then asks for the items' values, and results come back through onRefreshItem. Clicking a
 * row makes the presenter choose a dialog: an input box, a single choice or a time picker. Each
 * dialog turns the chosen value into a hex string through the item entity and passes it to
 * setValue. The presenter then drives the write overlay, the success toast and reload, or the
 * failure toast. It can also lock refresh, row clicks and, through the parent's listener, catalog
 * switching.
 */
package com.draradex.localmode.deye_5411_full.view.params;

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
import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5411_full.bean.item.SellingModeTimeItem;
import com.draradex.localmode.deye_5411_full.contract.IChangeCategoryListener;
import com.draradex.localmode.deye_5411_full.contract.IParamsContract;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411FragmentItemListBinding;
import com.draradex.localmode.deye_5411_full.presenter.ParamsPresenter;
import com.draradex.localmode.deye_5411_full.view.adapter.ItemListAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseFragment;
import com.draradex.localmode.deye_5411_full.widget.InputDialog;
import com.draradex.localmode.deye_5411_full.widget.SingleChoiceDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * description：各个遥调项列表页
 */

public class ParamsItemListFragment extends AbsBaseFragment<LocalDy5411FragmentItemListBinding> {
    /**
     * Key under which ParamsFragment stores the catalog in each page's arguments.
     */
    public static final String ARGUMENT_KEY = "catalog";

    /**
     * Stays null when the fragment has no arguments.
     */
    private CatalogEntity mCatalog;
    private ItemListAdapter mItemListAdapter;
    private InputDialog mInputDialog;
    private SingleChoiceDialog mSingleChoiceDialog;
    private TimePickerView mTimePickerView;
    /**
     * Set by ParamsFragment. setChangeCategoryEnable calls it without a null check, so it must be
     * set before the presenter uses that callback.
     */
    private IChangeCategoryListener mChangeCategoryListener;
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is hidden at once. Progress is shown by showLoading
                    // instead.
                    getBindingView().lyRefresh.setRefreshing(false);
                    getItemList();
                }
            };
    private ParamsPresenter mPresenter;
    private final AbsBaseAdapter.OnItemClickListener mItemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            BaseItemEntity itemEntity = mItemListAdapter.getData(position);
            // The presenter decides which of the three dialog callbacks to call for this item.
            mPresenter.showDialog(itemEntity);
        }
    };
    private final IParamsContract.IViewCallback mViewCallback = new IParamsContract.IViewCallback() {
        @Override
        public void showLoading(boolean isRefresh) {
            // True shows the progress view and hides the list; false does the reverse.
            getBindingView().pbLoading.getRoot().setVisibility(isRefresh ? View.VISIBLE : View.GONE);
            getBindingView().lvItemList.setVisibility(isRefresh ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onCatalogList(List<CatalogEntity> defaultItemEntities) {

        }

        @Override
        public void onItemList(List<BaseItemEntity> defaultItemEntities) {
            mItemListAdapter.setDatas(defaultItemEntities);
            // Once the rows are shown, their values are requested for the list the adapter now
            // holds.
            getItemListValues();
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> defaultItemEntities) {
            mItemListAdapter.setDatas(defaultItemEntities);
            // Placeholder rows show while loading. Clicks stay off until a later call such as
            // onRefreshable(true) turns them back on.
            mItemListAdapter.setItemClickable(false);
        }

        @Override
        public void onRefreshItem(BaseItemEntity itemEntity) {
            // The item's own index is used as its adapter position, with the entity as payload for
            // a partial rebind, so the index must match the item's row.
            mItemListAdapter.notifyItemChanged(itemEntity.getIndex(), itemEntity);
        }

        @Override
        public void onRefreshable(boolean isEnabled) {
            // Pull-to-refresh and row clicks are locked and unlocked together.
            getBindingView().lyRefresh.setEnabled(isEnabled);
            mItemListAdapter.setItemClickable(isEnabled);
        }

        @Override
        public void setChangeCategoryEnable(boolean isEnabled) {
            mChangeCategoryListener.onChangeCategoryEnable(isEnabled);
        }

        @Override
        public void onInputDialog(boolean isShow, BaseItemEntity itemEntity) {
            // Each show builds a new dialog and replaces the reference. A hide call closes only
            // the last one built, and does nothing if none exists.
            if (isShow) {
                mInputDialog = new InputDialog(getContext(), itemEntity);
                mInputDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The typed text is converted to hex by the item itself, and the presenter
                        // writes that hex.
                        String hex = itemEntity.getHexFromInputValue(mInputDialog.getInputValue());
                        mPresenter.setValue(itemEntity, hex);
                    }
                });
                mInputDialog.show();
            } else if (mInputDialog != null) {
                mInputDialog.dismiss();
            }
        }

        @Override
        public void onSingleChoiceDialog(boolean isShow, BaseItemEntity itemEntity) {
            if (isShow) {
                mSingleChoiceDialog = new SingleChoiceDialog(getContext(), itemEntity);
                mSingleChoiceDialog.setSingleChoiceListener(new SingleChoiceDialog.ISingleChoiceListener() {
                    @Override
                    public void onConfirm(OptionRangeEntity entity) {
                        // The chosen option is converted to hex by the item before the write.
                        String hex = itemEntity.getHexFromSingleChoiceValue(entity);
                        mPresenter.setValue(itemEntity, hex);
                    }
                });
                mSingleChoiceDialog.show();
                // Pre-selects the item's current option, given by its key index.
                mSingleChoiceDialog.setDefault(itemEntity.getSingleChoiceKeyIndex());
            } else if (mSingleChoiceDialog != null) {
                mSingleChoiceDialog.dismiss();
            }
        }

        @Override
        public void onTimePicker(boolean isShow, BaseItemEntity itemEntity) {
            if (isShow) {
                TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String hex = itemEntity.getHexFromTimeValue(date);
                        mPresenter.setValue(itemEntity, hex);
                    }
                });
                // Selling-mode time items pick only hours and minutes; every other item picks a
                // full date and time.
                boolean isDateSelect = !SellingModeTimeItem.isSellingModeTime(itemEntity);
                builder.setType(isDateSelect ? TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN : TimePickerView.Type.HOURS_MINS);
                // The six labels go to year, month, day, hour, minute and second. A full date
                // shows as "yyyy-MM-dd HH:mm"; hours-and-minutes mode keeps only the ":" after the
                // hour.
                builder.setLabel(isDateSelect ? "-" : "", isDateSelect ? "-" : "", "", ":", "", "");
                builder.isCenterLabel(true)
                        .setDividerColor(getResources().getColor(R.color.local_deye_5411_bg_divider))
                        .setTextColorCenter(getResources().getColor(R.color.local_deye_5411_theme))
                        .setTextColorOut(getResources().getColor(R.color.local_deye_5411_text_default))
                        .setContentSize(14)
                        .setDate(Calendar.getInstance())
                        .setLineSpacingMultiplier(4)
                        .setCancelText(getString(R.string.local_deye_5411_cancel)).setCancelColor(getResources().getColor(R.color.local_deye_5411_text_default))
                        .setSubmitText(getString(R.string.local_deye_5411_confirm)).setSubmitColor(getResources().getColor(R.color.local_deye_5411_theme))
                        .setOutSideCancelable(false);
                mTimePickerView = builder.build();
                mTimePickerView.show();
            } else if (mTimePickerView != null) {
                mTimePickerView.dismiss();
            }
        }

        @Override
        public void onWriteLoading(boolean isRefresh, BaseItemEntity itemEntity) {
            // Shows the write overlay while a write is in progress.
            getBindingView().lyLoading.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onWriteSuccess() {
            Toast.makeText(getContext(), R.string.local_deye_5411_write_success, Toast.LENGTH_SHORT).show();
            // After a successful write the list reloads, so the written value appears.
            getItemList();
        }

        @Override
        public void onWriteFailed(String msg) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected LocalDy5411FragmentItemListBinding bindingView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LocalDy5411FragmentItemListBinding.inflate(inflater, container, false);
    }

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
        mItemListAdapter.setOnItemClickListener(mItemClickListener);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new ParamsPresenter(getContext());
        mPresenter.attachView(mViewCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBindingView().getRoot().requestLayout();
        // The list is reloaded each time this fragment resumes.
        getItemList();
    }

    private void getItemList() {
        mPresenter.getItemList(mCatalog);
    }

    private void getItemListValues() {
        // Reads values for the rows the adapter holds now. Before the list loads, that is an empty
        // list.
        mPresenter.getItemListValues(mCatalog, mItemListAdapter.getDatas());
    }

    @Override
    public void onDestroyView() {
        // The view callback is detached before the view is torn down.
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // An update from the parent rereads only the values, not the item list.
        getItemListValues();
    }
}
