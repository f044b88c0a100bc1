/*
 * Shows the items of a Directory passed in the fragment's arguments, reads their current values
 * from the device and writes new values the user enters. Loading runs only when the view exists
 * and the fragment is visible. The item-list presenter returns the items that fill the adapter,
 * then the read presenter fetches their values, and each returned item updates its own row.
 * Tapping a row asks the write presenter for a dialog, whose callbacks open an input,
 * single-choice or date-time dialog; the confirmed value is encoded into the item and sent through
 * setValue. Reads and writes happen only when the host is exactly EAST830CMainActivity.
 */
package com.draradex.local.east830c.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.local.east830c.R;
import com.draradex.local.east830c.base.contract.IBaseView;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.view.LocalMainActivity;
import com.draradex.local.east830c.base.view.adapter.ItemAdapter;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;
import com.draradex.local.east830c.base.view.widget.IndividualDialog;
import com.draradex.local.east830c.base.view.widget.InputDialog;
import com.draradex.local.east830c.contract.ItemListContract;
import com.draradex.local.east830c.contract.WriteContract;
import com.draradex.local.east830c.model.bean.resource.Directory;
import com.draradex.local.east830c.presenter.ItemListPresenter;
import com.draradex.local.east830c.presenter.ReadPresenter;
import com.draradex.local.east830c.presenter.WritePresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ItemListFragment extends AbstractFragment<LocalMainActivity> {
    /**
     * Null when no arguments were supplied; it is still passed to the presenters as it is.
     */
    private Directory mDirectory;

    private View mView;
    private SwipeRefreshLayout mSRRefresh;
    private ItemAdapter mItemAdapter;

    private ItemListPresenter mItemListPresenter;
    private ReadPresenter mReadPresenter;
    private WritePresenter mWritePresenter;

    private InputDialog mInputDialog;
    private IndividualDialog mIndividualDialog;

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is stopped at once; while values load, the read callbacks disable
            // swiping instead.
            mSRRefresh.setRefreshing(false);
            getItemList();
        }
    };

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Positions index the adapter's current item list, which each load replaces.
            BaseItem item = mItemAdapter.getItemList().get(position);
            showDialog(item);
        }
    };

    private ItemListContract.IView mItemListViewCallback = new ItemListContract.IView() {
        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showError(String errorMsg) {
        }

        @Override
        public void setData(List<BaseItem> data) {
            // The list must be in the adapter before values are read, because each read result
            // updates the row at the position given by the item's id.
            mItemAdapter.setItemList(data);
            getItemListValues();
        }
    };

    private IBaseView<BaseItem> mReadCallback = new IBaseView<BaseItem>() {
        @Override
        public void showLoading() {
            // Swiping is disabled during a read, so a refresh cannot start another load until
            // hideLoading runs.
            mSRRefresh.setEnabled(false);
            mItemAdapter.notifyDataSetChanged();
        }

        @Override
        public void hideLoading() {
            mSRRefresh.setEnabled(true);
        }

        @Override
        public void setData(BaseItem item) {
            // Uses the item's id as the adapter position and passes the item as the change
            // payload, so only that row is rebound.
            mItemAdapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void showError(String errorMsg) {
            ToastUtil.showShort(getContext(), errorMsg);
        }
    };

    private WriteContract.IView mWriteCallback = new WriteContract.IView() {
        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void setData(BaseItem item) {
            // After a write, the row at the item's id is refreshed without a payload.
            mItemAdapter.notifyItemChanged(item.getId());
        }

        @Override
        public void showError(String errorMsg) {
            ToastUtil.showShort(getContext(), errorMsg);
        }

        @Override
        public void showInputDialog(final BaseItem item) {
            // A new dialog is created each time and kept in mInputDialog; inputDialogLoading and
            // hideInputDialog act on it later.
            mInputDialog = new InputDialog(getContext());
            mInputDialog.setTitle(item.getTitle(getContext()));
            mInputDialog.setInputHint(item.getInputRangeHint());
            mInputDialog.setNegativeClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mInputDialog.dismiss();
                }
            });
            mInputDialog.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String value = mInputDialog.getValue();
                    // An out-of-range value only shows a toast and leaves the dialog open for
                    // another try; a valid one is stored as the item's hex value and written.
                    if (item.isOutOfRange(value)) {
                        ToastUtil.showShort(getContext(), getString(R.string.local_out_of_range));
                    } else {
                        item.setInputHexValue(mInputDialog.getValue());

                        setValue(item);
                    }
                }
            });

            mInputDialog.show();
        }

        @Override
        public void inputDialogLoading(boolean isLoading) {
            // Relies on showInputDialog having set mInputDialog first.
            mInputDialog.showLoading(isLoading);
        }

        @Override
        public void hideInputDialog() {
            mInputDialog.dismiss();
        }

        @Override
        public void showIndividualDialog(final BaseItem item) {
            // The listener receives the index of the chosen option, which
            // setIndividualChoiceHexValue turns into the item's hex value before the write.
            mIndividualDialog = new IndividualDialog(getContext(), item.getOptionRanges(), new IndividualDialog.OnIndividualDialogListener() {
                @Override
                public void onPositive(int which) {
                    item.setIndividualChoiceHexValue(getContext(), which);

                    setValue(item);
                }
            });

            mIndividualDialog.setTitle(item.getTitle(getContext()));
            mIndividualDialog.show();
        }

        @Override
        public void individualDialogLoading(boolean isLoading) {
            mIndividualDialog.showLoading(isLoading);
        }

        @Override
        public void hideIndividualDialog() {
            mIndividualDialog.dismiss();
        }

        @Override
        public void showTimeDialog(final BaseItem item) {
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked date is encoded into the item and written at once.
                    item.setDateTimeHexValue(date);
                    setValue(item);
                }
            });

            // Type ALL shows every field from year to second; the labels put "-" after year and
            // month and ":" after hour and minute, giving year-month-day hour:minute:second.
            builder.setType(TimePickerView.Type.ALL);
            builder.setLabel("-", "-", "", ":", ":", "");
            // The picker opens at the current time and cannot be dismissed by tapping outside it.
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.local_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.local_theme))
                    .setTextColorOut(getResources().getColor(R.color.local_lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4)
                    .setCancelColor(getResources().getColor(R.color.local_lightBlack))
                    .setSubmitText(getString(R.string.local_confirm))
                    .setSubmitColor(getResources().getColor(R.color.local_theme))
                    .setOutSideCancelable(false);

            builder.build().show();
        }

        @Override
        public void hideTimeDialog() {

        }

        @Override
        public void timeDialogLoading(boolean isLoading) {
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs on every visibility change, possibly before onCreateView; getItemList ignores the
        // call until the view exists and the fragment is visible.
        getItemList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment that has already built its view returns it unchanged, so widgets and
        // presenters are created only once per instance.
        if (mView != null) {
            return mView;
        }

        mView = inflater.inflate(R.layout.local_fragment_item_list, container, false);
        // Order matters: the directory must be read before the first load, and initWidget must
        // create the adapter before any presenter callback uses it.
        getBundleData();
        initWidget();
        initPresenter();
        getItemList();
        return mView;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle == null)
            return;

        // The "directory" entry must hold a Directory; an object of another type makes this cast
        // throw ClassCastException.
        mDirectory = (Directory) bundle.getSerializable("directory");
    }

    private void initWidget() {
        mSRRefresh = mView.findViewById(R.id.srRefresh);
        mSRRefresh.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        mSRRefresh.setOnRefreshListener(mOnRefreshListener);

        RecyclerView lvItemList = mView.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemAdapter = new ItemAdapter(getContext());
        mItemAdapter.setOnItemClickListener(mOnItemClickListener);
        lvItemList.setAdapter(mItemAdapter);
    }

    private void initPresenter() {
        mItemListPresenter = new ItemListPresenter(getContext());
        mItemListPresenter.attachView(mItemListViewCallback);

        mReadPresenter = new ReadPresenter(getContext());
        mReadPresenter.attachView(mReadCallback);

        mWritePresenter = new WritePresenter(getContext());
        mWritePresenter.attachView(mWriteCallback);
    }

    private void getItemList() {
        if (mView == null)
            return;

        if (getUserVisibleHint()) {
            mItemListPresenter.getItemList(mDirectory);
        }
    }

    private void getItemListValues() {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity == null)
            return;

        // Exact class comparison: a subclass or another host such as LocalMainActivity reads
        // nothing, and no error is shown.
        if (parentActivity.getClass() == EAST830CMainActivity.class) {
            String deviceSN = ((EAST830CMainActivity) parentActivity).getDevice();
            mReadPresenter.getValues(deviceSN, mDirectory);
        }
    }

    private void showDialog(BaseItem item) {
        // The write presenter answers through one of the dialog callbacks in mWriteCallback.
        mWritePresenter.showDialog(item, 1);
    }

    private void setValue(BaseItem item) {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity == null)
            return;

        // Same exact-class rule as getItemListValues: under any other host the value is encoded
        // into the item but never written.
        if (parentActivity.getClass() == EAST830CMainActivity.class) {
            String deviceSN = ((EAST830CMainActivity) parentActivity).getDevice();
            mWritePresenter.setValve(deviceSN, item);
        }
    }
}
