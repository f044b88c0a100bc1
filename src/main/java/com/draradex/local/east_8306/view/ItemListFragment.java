/*
 * Shows the items of one Directory, taken from the fragment arguments, as a refreshable list and
 * lets the user write new values to them. Loading runs in two stages: ItemListPresenter delivers
 * the item list, the adapter takes it, and only then is ReadPresenter asked to read current values
 * for the host's device, each result refreshing a single row. Tapping a row hands the item to
 * WritePresenter, which calls back to open an input, option or date-time dialog. Confirming a
 * dialog encodes the choice into the item and sends it back through WritePresenter together with
 * the device. Lists load only while the page is marked visible to the user.
 */
package com.draradex.local.east_8306.view;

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
import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.contract.IBaseView;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.view.LocalMainActivity;
import com.draradex.local.east_8306.base.view.adapter.ItemAdapter;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;
import com.draradex.local.east_8306.base.view.widget.IndividualDialog;
import com.draradex.local.east_8306.base.view.widget.InputDialog;
import com.draradex.local.east_8306.contract.ItemListContract;
import com.draradex.local.east_8306.contract.WriteContract;
import com.draradex.local.east_8306.model.bean.resource.Directory;
import com.draradex.local.east_8306.presenter.ItemListPresenter;
import com.draradex.local.east_8306.presenter.ReadPresenter;
import com.draradex.local.east_8306.presenter.WritePresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The type parameter is LocalMainActivity, but reading and writing values needs the host activity
 * to be exactly EAST8306MainActivity.
 */
public class ItemListFragment extends AbstractFragment<LocalMainActivity> {

    /**
     * The inflated layout is kept across onCreateView calls. It is also what getItemList checks to
     * know that the widgets and presenters already exist.
     */
    private View mView;

    private SwipeRefreshLayout mSRRefresh;
    private ItemAdapter mItemAdapter;

    private ItemListPresenter mItemListPresenter;
    private ReadPresenter mReadPresenter;
    private WritePresenter mWritePresenter;

    /**
     * This is the directory whose items this page lists. It stays null when no arguments were set,
     * and it is passed unchanged to both the list presenter and the read presenter.
     */
    private Directory mDirectory;
    /**
     * These hold the latest dialogs built by the write callbacks. The loading and hide callbacks
     * act on these fields, so they assume the matching show call came first.
     */
    private InputDialog mInputDialog;
    private IndividualDialog mIndividualDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // ViewPager adapters call this on every visibility change, possibly before the view
        // exists. getItemList ignores such early calls and loads only when the hint is true, so
        // swiping to this page reloads its list while hidden pages stay idle.
        super.setUserVisibleHint(isVisibleToUser);
        getItemList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view means the widgets, adapter and presenters are set up only once
        // per fragment instance.
        if (mView != null) {
            return mView;
        }

        mView = inflater.inflate(R.layout.local_fragment_item_list, container, false);

        // The order matters. The directory must be read before any load, and the adapter and
        // presenters must exist before getItemList uses them.
        getBundleData();
        initWidget();
        initPresenter();
        getItemList();

        return mView;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        // The key matches the one RealTimeAndParamsFragment writes when it builds each page.
        mDirectory = (Directory) bundle.getSerializable("directory");
    }

    private void initWidget() {
        // SwipeRefreshLayout
        mSRRefresh = mView.findViewById(R.id.srRefresh);
        mSRRefresh.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        mSRRefresh.setOnRefreshListener(mOnRefreshListener);

        RecyclerView lvItemList = mView.findViewById(R.id.lvItemList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lvItemList.setLayoutManager(layoutManager);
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
        // If the view is created while the page is already visible, this is the call that loads
        // it. A hint that arrived earlier was ignored because mView was still null.
        if (mView != null && getUserVisibleHint()) {
            mItemListPresenter.getItemList(mDirectory);
        }
    }

    private void getItemListValues() {
        FragmentActivity ac = getActivity();
        // Only an activity whose class is exactly EAST8306MainActivity can supply the device.
        // Subclasses and any other host skip the read without notice.
        if (ac == null || ac.getClass() != EAST8306MainActivity.class) {
            return;
        }
        String device = ((EAST8306MainActivity) ac).getDevice();
        mReadPresenter.getValues(device, mDirectory);
    }

    private void showDialog(BaseItem item) {
        // The write presenter decides which dialog to open and calls back into one of the show
        // dialog methods below. The second argument is passed through as given.
        mWritePresenter.showDialog(item, 1);
    }

    private void setValue(BaseItem item) {
        FragmentActivity ac = getActivity();
        if (ac == null || ac.getClass() != EAST8306MainActivity.class) {
            return;
        }
        String device = ((EAST8306MainActivity) ac).getDevice();
        // This writes the value that a dialog has already encoded into the item. The same
        // exact-class check as in getItemListValues applies.
        mWritePresenter.setValve(device, item);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is cleared at once rather than kept during the load. Progress is shown
            // instead by the read callback disabling the gesture.
            mSRRefresh.setRefreshing(false);
            getItemList();
        }
    };

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position indexes the adapter's current list, so it refers to the list last set
            // through setData.
            showDialog(mItemAdapter.getItemList().get(position));
        }
    };

    private ItemListContract.IView mItemListViewCallback = new ItemListContract.IView() {
        @Override
        public void setData(List<BaseItem> data) {
            mItemAdapter.setItemList(data);
            // Values are requested only after the new list is in the adapter, because each read
            // result updates a row by its position.
            getItemListValues();
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showError(String message) {

        }
    };

    private IBaseView<BaseItem> mReadCallback = new IBaseView<BaseItem>() {
        @Override
        public void showLoading() {
            // Disabling pull-to-refresh while reading stops a new list load from starting
            // mid-read. Every row is redrawn when reading begins.
            mSRRefresh.setEnabled(false);
            mItemAdapter.notifyDataSetChanged();
        }

        @Override
        public void hideLoading() {
            mSRRefresh.setEnabled(true);
        }

        @Override
        public void setData(BaseItem data) {
            // The item's id is used as the adapter position and the item is sent as a payload, so
            // ids must equal list indexes. For example, an item with id 3 refreshes the fourth
            // row.
            mItemAdapter.notifyItemChanged(data.getId(), data);
        }

        @Override
        public void showError(String message) {
            ToastUtil.showShort(getContext(), message);
        }
    };

    private WriteContract.IView mWriteCallback = new WriteContract.IView() {

        @Override
        public void setData(BaseItem data) {
            // Without a payload the whole row is rebound after a write. Here too the id stands for
            // the row position.
            mItemAdapter.notifyItemChanged(data.getId());
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showError(String message) {
            ToastUtil.showShort(getContext(), message);
        }

        @Override
        public void showInputDialog(final BaseItem item) {
            // A fresh dialog is built for every request and stored in the field, replacing any
            // earlier one.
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
                    String value = mInputDialog.getValue();
                    // An out-of-range entry only shows a toast and leaves the dialog open for
                    // another try. A valid entry is encoded as hex into the item and written, and
                    // the dialog stays open until the presenter calls hideInputDialog.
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
        public void inputDialogLoading(boolean showLoading) {
            mInputDialog.showLoading(showLoading);
        }

        @Override
        public void hideInputDialog() {
            mInputDialog.dismiss();
        }

        @Override
        public void showIndividualDialog(final BaseItem item) {
            // The option list comes from the item, and the chosen index is turned into the item's
            // hex value before writing.
            mIndividualDialog = new IndividualDialog(getContext(), item.getOptionRanges(), new IndividualDialog.OnIndividualDialogListener() {
                @Override
                public void onPositive(int select) {
                    item.setIndividualChoiceHexValue(getContext(), select);
                    setValue(item);
                }
            });
            mIndividualDialog.setTitle(item.getTitle(getContext()));
            mIndividualDialog.show();
        }

        @Override
        public void individualDialogLoading(boolean showLoading) {
            mIndividualDialog.showLoading(showLoading);
        }

        @Override
        public void hideIndividualDialog() {
            mIndividualDialog.dismiss();
        }

        @Override
        public void showTimeDialog(final BaseItem item) {
            // 时间选择器
            TimePickerView.Builder pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked date is encoded into the item before the write, the same path the
                    // other two dialogs use.
                    item.setDateTimeHexValue(date);
                    setValue(item);
                }
            });
            //年月日时分秒 的显示与否，不设置则默认全部显示
            pvTime.setType(TimePickerView.Type.ALL);
            // All six columns are shown, so these labels put dashes after year and month, nothing
            // after day, colons after hour and minute, and nothing after second. The wheels then
            // read like a date and time.
            pvTime.setLabel("-", "-", "", ":", ":", "");
            // The picker opens at the current system time and cannot be dismissed by tapping
            // outside it.
            pvTime.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.local_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.local_theme))
                    .setTextColorOut(getResources().getColor(R.color.local_lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance()) //系统时间
                    .setLineSpacingMultiplier(4)
                    .setCancelColor(getResources().getColor(R.color.local_lightBlack))
                    .setSubmitText(getString(R.string.local_confirm))
                    .setSubmitColor(getResources().getColor(R.color.local_theme))
                    .setOutSideCancelable(false);

            TimePickerView pvTime1 = pvTime.build();
            pvTime1.show();
        }

        // The time picker is not tied to the presenter's loading or hide state; both of these
        // calls do nothing.
        @Override
        public void timeDialogLoading(boolean showLoading) {

        }

        @Override
        public void hideTimeDialog() {

        }
    };
}
