/*
 * Shows one directory's items for a device as a pull-to-refresh list and lets the user edit them
 * through dialogs. getItemList asks the resource presenter for the directory's items. Its callback
 * fills the adapter and then calls toGetItemListValues, which has the read presenter fetch values
 * for those same adapter items. The write presenter decides which editor to open through the write
 * callback. Each editor stores the chosen value in the item and either writes it at once or,
 * inside a tied group, only refreshes the group's popup row until the whole group is submitted.
 * All three presenters are created in onCreateView and detached in onDestroy.
 */
package com.draradex.local.afore.three.view.real;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.view.adapter.ItemListAdapter;
import com.draradex.local.afore.three.base.view.adapter.OnItemClickListener;
import com.draradex.local.afore.three.base.view.widget.IndividualDialog;
import com.draradex.local.afore.three.base.view.widget.InputDialog;
import com.draradex.local.afore.three.base.view.widget.MultipleChoiceDialog;
import com.draradex.local.afore.three.base.view.widget.TiedPopWin;
import com.draradex.local.afore.three.presenter.read.ReadContract;
import com.draradex.local.afore.three.presenter.read.ReadPresenter;
import com.draradex.local.afore.three.presenter.resource.ResourceContract;
import com.draradex.local.afore.three.presenter.resource.ResourcePresenter;
import com.draradex.local.afore.three.presenter.write.WriteContract;
import com.draradex.local.afore.three.presenter.write.WritePresenter;
import com.draradex.local.afore.three.view.SJMainActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Expects "device", "password" and a parcelable "directory" in its arguments. mDirectory supplies
 * the read and write function codes, so value reads and group writes both need the directory to be
 * present.
 */
public class ItemListFragment extends AbstractFragment<SJMainActivity> {

    /**
     * Device serial passed to the resource, read and write presenters.
     */
    private String  mDeviceSN;
    private String  mPassword;
    /**
     * Stays null until onCreateView, so getItemList can tell whether the presenters exist yet.
     */
    private View    mView;

    /**
     * The directory this page lists; its function codes select how values are read and written.
     */
    private BaseItem           mDirectory;
    private SwipeRefreshLayout mSRRefresh;
    private RecyclerView       mLVItemList;
    private ProgressBar        mPBLoading;

    private ItemListAdapter mItemListAdapter;

    private IndividualDialog     mIndividualDialog;
    private MultipleChoiceDialog mMultipleChoiceDialog;
    private InputDialog          mInputDialog;
    /**
     * Rebuilt on each tiedPopWinShow; notifyTiedItemList and the popup callbacks act on the most
     * recent instance.
     */
    private TiedPopWin           mTiedPopWin;

    private ResourcePresenter mResourcePresenter;
    private ReadPresenter     mReadPresenter;
    private WritePresenter    mWritePresenter;

    // 下拉刷新
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is stopped at once because loading progress is shown by mPBLoading
            // through showLoading instead.
            mSRRefresh.setRefreshing(false);
            getItemList();
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility can change before onCreateView has run; getItemList ignores those calls and
        // loads only when the page is visible.
        super.setUserVisibleHint(isVisibleToUser);
        // 可见性变化时刷新列表
        getItemList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.local_item_list_fragment, container, false);

        getArgumentData();
        initWidget();
        initPresenter();
        // First load; if the page is not yet visible, this does nothing and the load waits for
        // setUserVisibleHint(true).
        getItemList();
        return mView;
    }

    private void getArgumentData() {
        Bundle extras = getArguments();
        if (extras != null) {
            mDeviceSN = extras.getString("device");
            mPassword = extras.getString("password");
            mDirectory = extras.getParcelable("directory");
        }
    }

    private void initWidget() {
        // 下拉刷新
        mSRRefresh = mView.findViewById(R.id.srRefresh);
        mSRRefresh.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        mSRRefresh.setOnRefreshListener(mRefreshListener);
        // 列表
        mLVItemList = mView.findViewById(R.id.lvItemList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mLVItemList.setLayoutManager(layoutManager);

        // The adapter owns the item list that reads, dialogs and row updates all index into.
        mItemListAdapter = new ItemListAdapter(getContext());
        mItemListAdapter.setItemClickable(false);
        mLVItemList.setAdapter(mItemListAdapter);
        // Progress
        mPBLoading = mView.findViewById(R.id.pbLoading);
    }

    private void initPresenter() {
        // 资源
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN);
        mResourcePresenter.attachView(mResourceViewCallback);
        // 获取值
        mReadPresenter = new ReadPresenter(getContext());
        mReadPresenter.attachView(mReadViewCallback);
        // 写值
        mWritePresenter = new WritePresenter(getContext());
        mWritePresenter.attachView(mWriteViewCallback);
    }

    // 获取列表
    private void getItemList() {
        // Both checks are needed: without a view the presenters are still null, and hidden pages
        // should not query the device.
        if (mView != null && getUserVisibleHint()) {
            mResourcePresenter.getItemList(mDirectory);
        }
    }

    // 获取列表值
    private void getItemListValues() {
        // Reads values for whatever items the adapter currently holds, so it must run after
        // setItemList; results return through mReadViewCallback.
        mReadPresenter.getItemListValues(mDeviceSN, mItemListAdapter.getItemList(), mDirectory.getFunctionCodeRead());
    }

    // 弹出设置对话框
    private void showDialog(int position) {
        showDialog(mItemListAdapter.getItemList(), position);
    }

    // 弹出设置对话框
    private void showDialog(List<BaseItem> itemList, int position) {
        mWritePresenter.showDialog(mDirectory, itemList, position);
    }

    /**
     * 写命令，值是在外部设置的。
     */
    private void write(List<BaseItem> itemList) {
        // Group write: sends every tied item together with the commands the read presenter
        // recorded from its last read and the directory's write function code.
        mWritePresenter.write(mDeviceSN, itemList, mReadPresenter.getResponseReadCommands(), mDirectory.getFunctionCodeWrite());
    }

    /**
     * 写命令，值是在外部设置的。
     */
    private void write(BaseItem item) {
        // Single-item write; the item already holds its new value, and the presenter reports
        // progress through the dialog loading and hidden callbacks.
        mWritePresenter.write(mDeviceSN, item);
    }

    /**
     * 更新联动的item数据信息，每个item分别对应一个item去刷新.
     */
    private void notifyTiedItemList(BaseItem item) {
        // Tied rows are matched by title, not by position. For example, with tied titles [A, B, A]
        // and an edited item titled A, rows 0 and 2 are refreshed with that item.
        int tiedListSize = mWritePresenter.getTiedItemList().size();
        for (int i = 0; i < tiedListSize; i++) {
            BaseItem tiedItem = mWritePresenter.getTiedItemList().get(i);
            if (tiedItem.getTitle().equals(item.getTitle())) {
                mTiedPopWin.notifyItemChanged(i, item);
            }
        }
    }

    /**
     * 资源回调
     */
    private ResourceContract.IResourceViewCallback mResourceViewCallback = new ResourceContract.IResourceViewCallback() {

        @Override
        public void refreshEnable(boolean enable) {
            // The resource presenter toggles pull-to-refresh so a swipe cannot start a second load
            // while one is running.
            mSRRefresh.setEnabled(enable);
        }

        @Override
        public void showLoading(boolean show) {
            // The list and the progress bar are shown one at a time.
            mLVItemList.setVisibility(show ? View.GONE : View.VISIBLE);
            mPBLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setDirectoryList(boolean isOnlyChangeName, List<BaseItem> directoryList) {
        }

        @Override
        public void setItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        @Override
        public void toGetItemListValues() {
            // Called after setItemList so the value read covers the items just loaded.
            getItemListValues();
        }
    };

    /**
     * 读响应回调
     */
    private ReadContract.IReadViewCallback mReadViewCallback = new ReadContract.IReadViewCallback() {
        @Override
        public void prepare() {
            // Blocks pull-to-refresh while values are being read; complete re-enables it.
            mSRRefresh.setEnabled(false);
        }

        @Override
        public void complete() {
            mSRRefresh.setEnabled(true);
            // Redraws every row once the read finishes, covering values not delivered through
            // refreshItem.
            mItemListAdapter.notifyDataSetChanged();
        }

        @Override
        public void refreshItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(BaseItem item) {
            // The item's id is used as its adapter position, so ids must match row indices for the
            // right row to redraw.
            mItemListAdapter.notifyItemChanged(item.getId(), item);
        }
    };

    /**
     * 写响应回调
     */
    private WriteContract.IWriteViewCallback mWriteViewCallback = new WriteContract.IWriteViewCallback() {
        @Override
        public void inputDialogShow(final BaseItem item, final boolean isRequestWrite) {
            // A new dialog is built on each call, and the loading and hidden callbacks act on this
            // latest one.
            mInputDialog = new InputDialog(getContext());
            mInputDialog.setTitle(item.getTitle());
            mInputDialog.setInputHint(item.getInputRangeHint());
            List<String> valueList = item.getValues();
            // Prefills the field with the item's first value when it has any; otherwise the field
            // starts empty.
            if (valueList.size() > 0) {
                mInputDialog.setValue(valueList.get(0));
            }
            mInputDialog.setUnit(item.getUnit());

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
                    // correction.
                    if (item.isOutOfRange(value)) {
                        ToastUtil.showShort(getContext(), getString(R.string.local_out_of_range));
                    } else {
                        // The value is stored in the item before either branch, so both the write
                        // and the tied-row refresh see it.
                        item.setInputHexValue(value);
                        // With isRequestWrite the dialog stays open (the presenter can show
                        // loading and hide it later); otherwise the value waits in the item for
                        // the group submit.
                        if (isRequestWrite) {
                            write(item);
                        } else {
                            mInputDialog.dismiss();
                            // 更新数据
                            notifyTiedItemList(item);
                        }
                    }
                }
            });
            mInputDialog.show();
        }

        @Override
        public void inputDialogLoading(boolean show) {
            if (mInputDialog != null) {
                mInputDialog.showLoading(show);
            }
        }

        @Override
        public void inputDialogHidden() {
            if (mInputDialog != null) {
                mInputDialog.dismiss();
            }
        }


        @Override
        public void individualChoiceDialogShow(final BaseItem item, final boolean isRequestWrite) {
            SparseArray<String> optionRanges = item.getOptionRanges();
            // Single choice: the selected position is stored into the item before it is written
            // or refreshed.
            mIndividualDialog = new IndividualDialog(getContext(), optionRanges, new IndividualDialog.OnIndividualDialogListener() {

                @Override
                public void onPositive(int selectPosition) {
                    // The selected position is converted into the item's value; the dialog closes
                    // here only in the tied-group case.
                    item.setIndividualChoiceHexValue(selectPosition);
                    if (isRequestWrite) {
                        write(item);
                    } else {
                        mIndividualDialog.dismiss();
                        // 更新数据
                        notifyTiedItemList(item);
                        for (BaseItem tiedItem : mWritePresenter.getTiedItemList()) {
                        }
                    }
                }
            });
            mIndividualDialog.setTitle(item.getTitle());
            mIndividualDialog.show();
        }

        @Override
        public void individualChoiceDialogLoading(boolean show) {
            if (mIndividualDialog != null) {
                mIndividualDialog.showLoading(show);
            }
        }

        @Override
        public void individualChoiceDialogHidden() {
            if (mIndividualDialog != null) {
                mIndividualDialog.dismiss();
            }
        }

        @Override
        public void multipleChoiceDialogShow(final BaseItem item, final boolean isRequestWrite) {
            SparseArray<String> optionRanges = item.getOptionRanges();

            mMultipleChoiceDialog = new MultipleChoiceDialog(getContext(), optionRanges);
            mMultipleChoiceDialog.setTitle(item.getTitle());

            mMultipleChoiceDialog.setNegative(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMultipleChoiceDialog.dismiss();
                }
            });

            mMultipleChoiceDialog.setPositive(null, new MultipleChoiceDialog.OnCheckboxDialogListener() {
                @Override
                public void onPositive(List<Integer> selectPositionList) {
                    // Copies the selected positions into an int array in the same order, e.g. [0,
                    // 2] becomes {0, 2}.
                    int size = selectPositionList.size();
                    int[] selectPositions = new int[size];
                    for (int i = 0; i < size; i++) {
                        selectPositions[i] = selectPositionList.get(i);
                    }
                    // 设置值
                    item.setMultipleChoiceHexValues(selectPositions);
                    if (isRequestWrite) {
                        write(item);
                    } else {
                        mMultipleChoiceDialog.dismiss();
                        // 更新数据
                        notifyTiedItemList(item);
                        for (BaseItem tiedItem : mWritePresenter.getTiedItemList()) {
                        }
                    }

                }
            });
            mMultipleChoiceDialog.show();
        }

        @Override
        public void multipleChoiceDialogLoading(boolean show) {
            if (mMultipleChoiceDialog != null) {
                mMultipleChoiceDialog.showLoading(show);
            }
        }

        @Override
        public void multipleChoiceDialogHidden() {
            if (mMultipleChoiceDialog != null) {
                mMultipleChoiceDialog.dismiss();
            }
        }

        @Override
        public void dateTimeDialogShow(final BaseItem item, final boolean isRequestWrite) {
            //时间选择器
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // When isRequestWrite is false, only the item's stored value changes, and no
                    // tied row is notified.
                    item.setDateTimeHexValue(date);
                    if (isRequestWrite) {
                        write(item);
                    }
                }
            });
            // Hours and minutes only, with a colon label after the hour column.
            builder.setType(TimePickerView.Type.HOURS_MINS);
            builder.setLabel("", "", "", ":", "", "");
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.local_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.local_theme))
                    .setTextColorOut(getResources().getColor(R.color.local_lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4.0f)
                    .setCancelColor(getResources().getColor(R.color.local_lightBlack))
                    .setSubmitText(getString(R.string.local_confirm))
                    .setSubmitColor(getResources().getColor(R.color.local_theme))
                    .setOutSideCancelable(false);
            builder.build().show();
        }

        @Override
        public void dateTimeDialogLoading(boolean show) {
        }

        @Override
        public void dateTimeDialogHidden() {

        }

        @Override
        public void tiedPopWinShow(final List<BaseItem> itemList) {
            mTiedPopWin = new TiedPopWin(getContext(), new OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // Rows edited inside the popup open their dialog with isRequestWrite false, so
                    // edits stay in the items until the submit button.
                    mWritePresenter.showDialog(itemList, itemList.get(position), false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group is written only if the write presenter judges the current values
                    // compliant; otherwise a toast reports an invalid value.
                    if (mWritePresenter.isCompliance()) {
                        write(itemList);
                    } else {
                        ToastUtil.showShort(getContext(), getResources().getString(R.string.local_invalid_value));
                    }
                }
            });
            mTiedPopWin.setItemList(itemList);
            mTiedPopWin.show();
        }

        @Override
        public void tiedPopWinLoading(boolean show) {
            if (mTiedPopWin != null) {
                mTiedPopWin.setLoading(show);
            }
        }

        @Override
        public void tiedPopWinHidden() {
            if (mTiedPopWin != null) {
                mTiedPopWin.dismiss();
            }
        }

        @Override
        public void errorToast(String msg) {
            ToastUtil.showShort(getContext(), msg);
        }

        @Override
        public void refreshItemList() {
            // After a write the list is reloaded so it shows the values now on the device.
            ToastUtil.showShort(getContext(), getString(R.string.local_success));
            getItemList();
        }
    };

    @Override
    public void onDestroy() {
        // Detaching stops the presenters from calling back into a destroyed fragment's views.
        mResourcePresenter.detachView();
        mReadPresenter.detachView();
        mWritePresenter.detachView();
        super.onDestroy();
    }

}
