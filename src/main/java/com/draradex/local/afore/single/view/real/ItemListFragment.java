/*
 * Lists the parameter items of one device directory, reads their current values and lets the user
 * edit and write them. Three presenters report back through separate callbacks. The
 * ResourcePresenter loads the item list, and when it calls toGetItemListValues the ReadPresenter
 * reads values for the items the adapter then holds and refreshes rows. The WritePresenter decides
 * which editor to show (one input, several inputs, single choice, multiple choice, date/time, or a
 * popup of tied items) and performs the writes, and a successful write reloads the list. Loading
 * only happens once the view exists and while the fragment is visible to the user.
 */
package com.draradex.local.afore.single.view.real;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.model.bean.InputItemBean;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.view.adapter.ItemListAdapter;
import com.draradex.local.afore.single.base.view.adapter.OnItemClickListener;
import com.draradex.local.afore.single.base.view.widget.IndividualDialog;
import com.draradex.local.afore.single.base.view.widget.InputDialog;
import com.draradex.local.afore.single.base.view.widget.MultipleChoiceDialog;
import com.draradex.local.afore.single.base.view.widget.MultipleInputDialog;
import com.draradex.local.afore.single.base.view.widget.TiedPopWin;
import com.draradex.local.afore.single.presenter.read.ReadContract;
import com.draradex.local.afore.single.presenter.read.ReadPresenter;
import com.draradex.local.afore.single.presenter.resource.ResourceContract;
import com.draradex.local.afore.single.presenter.resource.ResourcePresenter;
import com.draradex.local.afore.single.presenter.write.WriteContract;
import com.draradex.local.afore.single.presenter.write.WritePresenter;
import com.draradex.local.afore.single.view.SJMainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItemListFragment extends AbstractFragment<SJMainActivity> {

    /**
     * Null until onCreateView; getItemList uses it as a guard.
     */
    private View mView;
    private String mDeviceSN;
    private String mPassword;
    /**
     * The directory parcel passed in by the parent; it selects which items are loaded.
     */
    private BaseItem mDirectory;

    // Dialogs
    private TiedPopWin mTiedPopWin;
    /**
     * Every show callback replaces its dialog field with a new instance, and the matching Loading
     * and Hidden callbacks act on that latest instance and do nothing while it is null.
     */
    private InputDialog mInputDialog;
    private MultipleInputDialog mMultipleInputDialog;
    private MultipleChoiceDialog mMultipleChoiceDialog;
    private IndividualDialog mIndividualDialog;

    // Views
    private SwipeRefreshLayout mSRRefresh;
    private RecyclerView mLVItemList;
    private ProgressBar mPBLoading;

    // Others
    private ItemListAdapter mItemListAdapter;

    // Presenters
    private ResourcePresenter mResourcePresenter;
    private ReadPresenter mReadPresenter;
    private WritePresenter mWritePresenter;

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is stopped at once, and the reload goes through getItemList under
            // its usual view and visibility guards.
            mSRRefresh.setRefreshing(false);
            getItemList();
        }
    };

    // View callbacks
    private ResourceContract.IResourceViewCallback mResourceViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void setItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        @Override
        public void setDirectoryList(boolean isCombiner, List<BaseItem> directoryList) {

        }

        @Override
        public void refreshEnable(boolean isEnable) {
            // The presenter decides when pull-to-refresh is allowed.
            mSRRefresh.setEnabled(isEnable);
        }

        @Override
        public void showLoading(boolean isShow) {
            // The list and the progress bar are never visible together.
            mLVItemList.setVisibility(isShow ? View.GONE : View.VISIBLE);
            mPBLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        @Override
        public void toGetItemListValues() {
            // Reads values for whatever items the adapter holds at this moment, so they are the
            // ones from the latest setItemList.
            getItemListValues();
        }
    };

    private ReadContract.IReadViewCallback mReadViewCallback = new ReadContract.IReadViewCallback() {
        @Override
        public void prepare() {
            // Pull-to-refresh stays disabled from prepare until complete, so a swipe cannot start
            // a reload while values are being read.
            mSRRefresh.setEnabled(false);
        }

        @Override
        public void refreshItemList(List<BaseItem> list) {
            mItemListAdapter.setItemList(list);
        }

        @Override
        public void refreshItem(BaseItem item) {
            // Uses the item's id as the adapter position, so ids must match row positions in the
            // list.
            mItemListAdapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            mSRRefresh.setEnabled(true);
            // Redraws every row once the read finishes, including rows never refreshed one by one.
            mItemListAdapter.notifyDataSetChanged();
        }
    };

    private WriteContract.IWriteViewCallback mWriteViewCallback = new WriteContract.IWriteViewCallback() {
        @Override
        public void inputDialogShow(final BaseItem item, final boolean isSingle) {
            mInputDialog = new InputDialog(getContext());
            mInputDialog.setTitle(item.getTitle());
            mInputDialog.setInputHint(item.getInputRangeHint());
            List<String> values = item.getValues();
            String localValue = item.getValue();
            // The prefilled value is the first entry of getValues() when that list is non-empty,
            // and getValue() otherwise. For example, values ["12","13"] gives "12", and an empty
            // values list with value "7" gives "7".
            if (values == null || values.size() == 0) {
                mInputDialog.setValue(localValue);
            } else if (values.size() > 0) {
                mInputDialog.setValue(values.get(0));
            }
            mInputDialog.setUnit(item.getUnit());
            mInputDialog.setNegativeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mInputDialog.dismiss();
                }
            });
            mInputDialog.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String inputValue = mInputDialog.getValue();
                    // Out-of-range input shows a toast and leaves the dialog open for correction.
                    if (item.isOutOfRange(inputValue)) {
                        ToastUtil.showShort(getContext(), getString(R.string.local_out_of_range));
                        return;
                    }
                    item.setInputHexValue(mInputDialog.getValue());
                    // With isSingle true only this item is written. With false the dialog was
                    // opened from the tied popup, so the dialog closes, the matching popup row is
                    // redrawn, and nothing is written until the popup is confirmed.
                    if (isSingle) {
                        write(item);
                    }else {
                        mInputDialog.dismiss();
                        // Notify tied item list
                        notifyTiedItemList(item);
                        List<BaseItem> tiedItemList = mWritePresenter.getTiedItemList();
                        for (BaseItem currentItem : tiedItemList) {
                        }
                    }
                }
            });
            mInputDialog.show();
        }

        @Override
        public void inputDialogLoading(boolean isShow) {
            // The null check lets the presenter send loading state before any input dialog exists.
            if (mInputDialog != null) {
                mInputDialog.showLoading(isShow);
            }
        }

        @Override
        public void inputDialogHidden() {
            if (mInputDialog != null) {
                mInputDialog.dismiss();
            }
        }

        @Override
        public void inputMultipleDialogShow(final List<BaseItem> itemList, String title) {
            // Builds one InputItemBean per item in the same order, picking each value as the
            // single dialog does but falling back to "" when both sources are empty.
            List<InputItemBean> inputItemBeanList = new ArrayList<>();
            if (itemList != null && !itemList.isEmpty()) {
                for (BaseItem item : itemList) {
                    List<String> values = item.getValues();
                    String value = "";
                    if (values == null || item.getValues().size() == 0) {
                        if (item.getValue() != null) value = item.getValue();
                    } else if (item.getValues().size() > 0) {
                        value = item.getValues().get(0);
                    }
                    InputItemBean inputItemBean = new InputItemBean(item.getTitle(), value, item.getInputRangeHint(), item.getUnit());
                    inputItemBeanList.add(inputItemBean);
                }
            }
            mMultipleInputDialog = new MultipleInputDialog(getContext(), inputItemBeanList);
            mMultipleInputDialog.setTitle(title);
            mMultipleInputDialog.setNegative(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMultipleInputDialog.dismiss();
                }
            });
            mMultipleInputDialog.setPositive(new MultipleInputDialog.OnPositiveListener() {
                @Override
                public void onConfirm(List<InputItemBean> inputItemBeanList) {
                    // Values are matched to items by index, so a size mismatch or a null list
                    // aborts without changes.
                    if (inputItemBeanList == null || itemList == null || inputItemBeanList.size() != itemList.size())
                        return;
                    for (int i = 0; i < itemList.size(); i++) {
                        String value = inputItemBeanList.get(i).getValue();
                        BaseItem item = itemList.get(i);
                        // Checking stops at the first out-of-range value. Earlier items already
                        // hold their new hex values, but nothing is written.
                        if (item.isOutOfRange(value)) {
                            ToastUtil.showShort(getContext(), getString(R.string.local_out_of_range));
                            return;
                        }
                        item.setInputHexValue(value);
                    }
                    // Uses the list overload, which also passes the read presenter's response read
                    // commands.
                    write(itemList);
                }
            });
            mMultipleInputDialog.show();
        }

        @Override
        public void inputMultipleDialogLoading(boolean isShow) {
            if (mMultipleInputDialog != null) mMultipleInputDialog.showLoading(isShow);
        }

        @Override
        public void inputMultipleDialogHidden() {
            if (mMultipleInputDialog != null) mMultipleInputDialog.dismiss();
        }

        @Override
        public void individualChoiceDialogShow(final BaseItem item, final boolean isSingle) {
            // The option ranges feed the dialog, and the chosen index is converted by
            // setIndividualChoiceHexValue.
            SparseArray<String> items = item.getOptionRanges();
            mIndividualDialog = new IndividualDialog(getContext(), items, new IndividualDialog.OnIndividualDialogListener() {
                @Override
                public void onPositive(int selectedIndex) {
                    item.setIndividualChoiceHexValue(selectedIndex);
                    if (isSingle) {
                        write(item);
                    }else{
                        mIndividualDialog.dismiss();
                        // Notify tied item list
                        notifyTiedItemList(item);
                        List<BaseItem> tiedItemList = mWritePresenter.getTiedItemList();
                        for (BaseItem currentItem : tiedItemList) {
                        }
                    }
                }
            });
            // Preselects the item's current option before showing.
            mIndividualDialog.setDefault(item.getIndividualChoiceKeyIndex());
            mIndividualDialog.setTitle(item.getTitle());
            mIndividualDialog.show();
        }

        @Override
        public void individualChoiceDialogLoading(boolean isShow) {
            if (mIndividualDialog != null) mIndividualDialog.showLoading(isShow);
        }

        @Override
        public void individualChoiceDialogHidden() {
            if (mIndividualDialog != null) mIndividualDialog.dismiss();
        }

        @Override
        public void multipleChoiceDialogShow(final BaseItem item, final boolean isSingle) {
            SparseArray<String> items = item.getOptionRanges();
            mMultipleChoiceDialog = new MultipleChoiceDialog(getContext(), items);
            mMultipleChoiceDialog.setTitle(item.getTitle());
            mMultipleChoiceDialog.setNegative(null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMultipleChoiceDialog.dismiss();
                }
            });
            mMultipleChoiceDialog.setPositive(null, new MultipleChoiceDialog.OnCheckboxDialogListener() {
                @Override
                public void onPositive(List<Integer> stringList) {
                    // Copies the selected indices into an int array, so a selection of [0, 3]
                    // becomes {0, 3}.
                    int size = stringList.size();
                    int[] indexs = new int[size];
                    for (int i = 0; i < size; i++) {
                        indexs[i] = stringList.get(i);
                    }
                    item.setMultipleChoiceHexValues(indexs);
                    if (isSingle) {
                        write(item);
                    }else{
                        mMultipleChoiceDialog.dismiss();
                        // Notify tied item list
                        notifyTiedItemList(item);
                        List<BaseItem> tiedItemList = mWritePresenter.getTiedItemList();
                        for (BaseItem currentItem : tiedItemList) {
                        }
                    }
                }
            });
            // Pre-checks the options the item currently has set.
            mMultipleChoiceDialog.setSelectIndexs(item.getMultipleChoiceIndexs());
            mMultipleChoiceDialog.show();
        }

        @Override
        public void multipleChoiceDialogLoading(boolean isShow) {
            if (mMultipleChoiceDialog != null) mMultipleChoiceDialog.showLoading(isShow);
        }

        @Override
        public void multipleChoiceDialogHidden() {
            if (mMultipleChoiceDialog != null) mMultipleChoiceDialog.dismiss();
        }

        @Override
        public void dateTimeDialogShow(final BaseItem item, final boolean isSingle) {
            //时间选择器
            TimePickerView.Builder build = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The date is stored on the item in both cases, but it is written only when
                    // isSingle is true; with false nothing else happens here.
                    item.setDateTimeHexValue(date);
                    if (isSingle) {
                        write(item);
                    }
                }
            });
            build.setType(TimePickerView.Type.ALL);
            // Gives six empty labels, one for each wheel of Type.ALL, so no unit text shows beside
            // the values.
            build.setLabel("", "", "", "", "", "");
            // setDate starts the wheels at the item's current time, and
            // setOutSideCancelable(false) means only cancel or submit closes the picker.
            TimePickerView pickTimeDialog = build.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.local_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.local_theme))
                    .setTextColorOut(getResources().getColor(R.color.local_lightBlack))
                    .setContentSize(14)
                    .setDate(item.getDateTime())
                    .setLineSpacingMultiplier(4.0f)
                    .setCancelColor(getResources().getColor(R.color.local_lightBlack))
                    .setSubmitText(getString(R.string.local_confirm))
                    .setSubmitColor(getResources().getColor(R.color.local_theme))
                    .setOutSideCancelable(false)
                    .build();
            pickTimeDialog.show();
        }

        @Override
        public void dateTimeDialogLoading(boolean isShow) {

        }

        @Override
        public void dateTimeDialogHidden() {

        }

        @Override
        public void tiedPopWinShow(final List<BaseItem> itemList) {
            mTiedPopWin = new TiedPopWin(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping a row reopens that item's editor with isSingle false, so the edit
                    // returns to this popup instead of being written.
                    mWritePresenter.showDialog(itemList.get(position), false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming writes the whole tied list only when the presenter's compliance
                    // check passes; otherwise an invalid-value toast is shown.
                    if (mWritePresenter.isCompliance()) {
                        write(itemList);
                    }else{
                        ToastUtil.showShort(getContext(), getResources().getString(R.string.local_invalid_value));
                    }
                }
            });
            mTiedPopWin.setItemList(itemList);
            mTiedPopWin.show();
        }

        @Override
        public void tiedPopWinLoading(boolean isShow) {
            if (mTiedPopWin != null) mTiedPopWin.setLoading(isShow);
        }

        @Override
        public void tiedPopWinHidden() {
            if (mTiedPopWin != null) mTiedPopWin.dismiss();
        }

        @Override
        public void errorToast(String msg) {
            ToastUtil.showShort(getContext(), msg);
        }

        @Override
        public void refreshItemList() {
            // Shows a success toast, then reloads the list through the guarded getItemList.
            ToastUtil.showShort(getContext(), getString(R.string.local_success));
            getItemList();
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs on visibility changes, and getItemList returns early until the view exists and
        // while the page is hidden, so only a visible page loads.
        getItemList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.local_item_list_fragment, container, false);
        // Arguments come first because initPresenter needs mDeviceSN, and the widgets must exist
        // before any callback touches the adapter or the views.
        getArgumentData();
        initWidget();
        initPresenter();
        getItemList();
        return mView;
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeviceSN = bundle.getString("device");
            mPassword = bundle.getString("password");
            mDirectory = bundle.getParcelable("directory");
        }
    }

    private void initWidget() {
        mSRRefresh = mView.findViewById(R.id.srRefresh);
        mSRRefresh.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        mSRRefresh.setOnRefreshListener(mRefreshListener);
        mLVItemList = mView.findViewById(R.id.lvItemList);
        mLVItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemListAdapter = new ItemListAdapter(getContext());
        mItemListAdapter.setItemClickable(false);
        mLVItemList.setAdapter(mItemListAdapter);
        mPBLoading = mView.findViewById(R.id.pbLoading);
    }

    private void initPresenter() {
        // Each presenter gets its own callback, and all three are detached in onDestroy.
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN);
        mResourcePresenter.attachView(mResourceViewCallback);
        mReadPresenter = new ReadPresenter(getContext());
        mReadPresenter.attachView(mReadViewCallback);
        mWritePresenter = new WritePresenter(getContext());
        mWritePresenter.attachView(mWriteViewCallback);
    }

    private void getItemList() {
        if (mView == null) return;
        if (!getUserVisibleHint()) return;
        // Results come back through mResourceViewCallback.
        mResourcePresenter.getItemList(mDirectory);
    }

    private void getItemListValues() {
        // Reads values for the device serial and the adapter's current items.
        mReadPresenter.getItemListValues(mDeviceSN, mItemListAdapter.getItemList());
    }

    private void showDialog(int position) {
        // Hands the presenter the directory, the full list and the tapped item; position must be
        // within the adapter's list.
        mWritePresenter.showDialog(mDirectory, mItemListAdapter.getItemList(), mItemListAdapter.getItemList().get(position));
    }

    private void write(List<BaseItem> itemList) {
        // Unlike the single-item overload below, the list write also passes the read presenter's
        // response read commands.
        mWritePresenter.write(mDeviceSN, itemList, mReadPresenter.getResponseReadCommands());
    }

    private void write(BaseItem item) {
        mWritePresenter.write(mDeviceSN, item);
    }

    private void notifyTiedItemList(BaseItem currentItem) {
        // Matches tied items to the edited item by title and redraws every matching popup row;
        // mTiedPopWin must already have been created by tiedPopWinShow.
        int count = mWritePresenter.getTiedItemList().size();
        for (int i = 0; i < count; i++) {
            if (mWritePresenter.getTiedItemList().get(i).getTitle().equals(currentItem.getTitle())) mTiedPopWin.notifyItemChanged(i, currentItem);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches all three callbacks attached in initPresenter, before super.onDestroy.
        mResourcePresenter.detachView();
        mReadPresenter.detachView();
        mWritePresenter.detachView();
        super.onDestroy();
    }
}
