/*
 * Shows the parameter items of one catalog and lets the user write a new value to an item.
 * ParamsPresenter loads in two stages: the item list, then the values for those items. It drives
 * this fragment through IViewCallback, which switches loading states, swaps in the list, refreshes
 * single rows, decides which editor to open and reports write results. Each editor (text input,
 * single choice or date-time picker) turns the chosen value into a hex string with the item's own
 * method and passes it to presenter.write. A successful write, and each onResume, reloads the
 * list. onUpdate only re-reads the values.
 */
package com.draradex.localmode.deye_5406_wifi.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.contract.IParamsContract;
import com.draradex.localmode.deye_5406_wifi.contract.OnChangeCategoryListener;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406FragmentItemListBinding;
import com.draradex.localmode.deye_5406_wifi.presenter.ParamsPresenter;
import com.draradex.localmode.deye_5406_wifi.view.adapter.ItemListAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseFragment;
import com.draradex.localmode.deye_5406_wifi.widget.InputDialog;
import com.draradex.localmode.deye_5406_wifi.widget.SingleChoiceDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 参数设置分页内容
 */
public class ParamsItemListFragment
        extends AbsBaseFragment<LocalDeye5406FragmentItemListBinding> {

    /**
     * The catalog is stored in the arguments under this key as a Serializable.
     */
    public static final String ARGUMENT_KEY = "catalog";

    /**
     * Stays null if the fragment has no arguments, and is passed to the presenter as it is.
     */
    private CatalogEntity mCatalog;
    private ParamsPresenter mPresenter;
    private ItemListAdapter mItemListAdapter;
    /**
     * Optional. While it is null, requests to enable or disable category switching are ignored.
     */
    private OnChangeCategoryListener mChangeCategoryListener;

    // Dialog
    private InputDialog mInputDialog;
    /**
     * The last dialogs shown are kept so that the matching hide callbacks can dismiss them.
     */
    private SingleChoiceDialog mSingleChoiceDialog;
    private TimePickerView mTimePickerView;

    @Override
    protected LocalDeye5406FragmentItemListBinding bindingView(LayoutInflater inflater,
                                                               ViewGroup container) {
        return LocalDeye5406FragmentItemListBinding.inflate(inflater, container, false);
    }

    public void setChangeCategoryListener(OnChangeCategoryListener changeCategoryListener) {
        this.mChangeCategoryListener = changeCategoryListener;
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

        getBindingView().lyRefresh.setColorSchemeColors(
                getResources().getColor(R.color.local_deye_5406_theme));

        getBindingView().lvItemList.setLayoutManager(
                new LinearLayoutManager(getContext()));
        // The adapter must exist before initListener runs, because that hook registers the click
        // listener on it. The base class guarantees this order.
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

        // The first load is not started here: initData is not overridden, so the first list
        // request comes from onResume.
        mPresenter = new ParamsPresenter(getContext());
        mPresenter.attachView(mViewCallback);
    }

    private void getItemList() {
        mPresenter.getItemList(mCatalog);
    }

    /**
     * 事件回调
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        // The swipe spinner is stopped at once, and loading is shown by the lyLoading overlay from
        // onListLoading instead.
        getBindingView().lyRefresh.setRefreshing(false);
        getItemList();
    };

    private final AbsBaseAdapter.OnItemClickListener mItemClickListener = new AbsBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position indexes straight into the adapter's current data list.
            BaseItemEntity item = mItemListAdapter.getData(position);
            mPresenter.showDialog(item);
        }
    };

    /**
     * ViewCallback
     */
    private final IParamsContract.IViewCallback mViewCallback = new IParamsContract.IViewCallback() {
        @Override
        public void onListLoading(boolean loading) {
            // The overlay and the list swap places, so only one of them is visible.
            getBindingView().lyLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            getBindingView().lvItemList.setVisibility(loading ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onCatalogList(List<CatalogEntity> catalogs) {

        }

        @Override
        public void onItemList(List<BaseItemEntity> itemList) {
            // The list is shown first, and then the values for exactly that list are requested.
            // This is the second stage of the load.
            mItemListAdapter.setDatas(itemList);

            getItemListValues();
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> itemList) {
            mItemListAdapter.setDatas(itemList);
            // A list shown while loading gets clicks turned off; onRefreshable(true) turns them
            // back on.
            mItemListAdapter.setItemClickable(false);
        }

        @Override
        public void onRefreshItem(BaseItemEntity item) {
            // The item's index is used as its adapter position, and the item is the payload for a
            // partial rebind. The index must therefore match the item's place in the list.
            mItemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onInputDialog(boolean show, BaseItemEntity item) {
            if (show) {
                // A new dialog is built on each request, and the field then points to it, so only
                // the latest one can be dismissed from here.
                mInputDialog = new InputDialog(getContext(), item);
                mInputDialog.setOnConfirmClickListener(v -> {
                    String value = mInputDialog.getInputValue();
                    // The item converts the typed text into the hex string to write.
                    String hex = item.getHexFromInputValue(value);
                    mPresenter.write(item, hex);
                });
                mInputDialog.show();
            } else {
                if (mInputDialog != null) {
                    mInputDialog.dismiss();
                }
            }
        }

        @Override
        public void onSingleChoiceDialog(boolean show, BaseItemEntity item) {
            if (show) {
                mSingleChoiceDialog = new SingleChoiceDialog(getContext(), item);
                mSingleChoiceDialog.setSingleChoiceListener(value -> {
                    String hex = item.getHexFromSingleChoiceValue(value);
                    mPresenter.write(item, hex);
                });
                mSingleChoiceDialog.show();
                // The current choice is preselected after show() has been called.
                mSingleChoiceDialog.setDefault(item.getSingleChoiceKeyIndex());
            } else {
                if (mSingleChoiceDialog != null) {
                    mSingleChoiceDialog.dismiss();
                }
            }
        }

        @Override
        public void onTimePicker(boolean show, BaseItemEntity item) {
            if (show) {
                TimePickerView.Builder builder = new TimePickerView.Builder(getContext(),
                        (date, view) -> {
                            String hex = item.getHexFromTimeValue(date);
                            mPresenter.write(item, hex);
                        });
                builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
                // A "-" follows the year and month, a ":" follows the hour, and the other columns
                // have no label, giving a year-month-day hour:minute layout.
                builder.setLabel("-", "-", "", ":", "", "");
                builder.isCenterLabel(true)
                        .setDividerColor(getResources()
                                .getColor(R.color.local_deye_5406_bg_divider))
                        .setTextColorCenter(getResources()
                                .getColor(R.color.local_deye_5406_theme))
                        .setTextColorOut(getResources()
                                .getColor(R.color.local_deye_5406_text_default))
                        .setContentSize(14)
                        .setDate(Calendar.getInstance())
                        .setLineSpacingMultiplier(4)
                        .setCancelText(getString(R.string.local_deye_5406_cancel))
                        .setCancelColor(getResources()
                                .getColor(R.color.local_deye_5406_text_default))
                        .setSubmitText(getString(R.string.local_deye_5406_confirm))
                        .setSubmitColor(getResources()
                                .getColor(R.color.local_deye_5406_theme))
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
        public void onWriteLoading(boolean loading, BaseItemEntity item) {
            // Unlike list loading, this shows the overlay without hiding the list.
            getBindingView().lyLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onWriteSuccess() {
            Toast.makeText(getContext(),
                            R.string.local_deye_5406_write_success,
                            Toast.LENGTH_SHORT)
                    .show();

            // Reloads after a successful write so the rows show the values as they are after the
            // write.
            getItemList();
        }

        @Override
        public void onWriteFailed(String message) {
            Toast.makeText(getContext(),
                            message,
                            Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        public void onRefreshable(boolean refreshable) {
            // Swipe-to-refresh and item clicks are turned on or off together.
            getBindingView().lyRefresh.setEnabled(refreshable);
            mItemListAdapter.setItemClickable(refreshable);
        }

        @Override
        public void setChangeCategoryEnable(boolean enable) {
            if (mChangeCategoryListener != null) {
                mChangeCategoryListener.onChangeEnable(enable);
            }
        }
    };

    private void getItemListValues() {
        // Reads values for the catalog's items as they are currently held by the adapter.
        mPresenter.getItemListValues(mCatalog, mItemListAdapter.getDatas());
    }

    @Override
    public void onResume() {
        super.onResume();
        getBindingView().getRoot().requestLayout();
        // Every return to the foreground reloads the whole list, which in turn starts a value
        // read.
        getItemList();
    }

    @Override
    public void onDestroyView() {
        // Detached before the view is torn down, because every callback writes to the binding or
        // the adapter.
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Re-reads the values only; the item list already shown is kept.
        getItemListValues();
    }
}
