/*
 * Shows the parameter items under one directory of a device and lets the user read and change
 * their values through three presenters. onCreateView reads the device serial, password and
 * directory from the arguments, builds the pull-to-refresh list, creates and attaches the
 * resource, read and write presenters, and then asks for the item list. The resource callback
 * fills the adapter and chains into the value read, whose callback updates rows and blocks taps
 * until it completes. A row tap goes to the write presenter, and its callback builds an input,
 * choice, date or tied-group dialog that checks input, stores a hex value on the item and either
 * writes it or refreshes the tied popup. A successful write reloads the list, and onDestroy
 * detaches all three presenters.
 */
package com.draradex.local.afore.single.view.params;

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
    private View mView;
    /**
     * Device serial given to the resource presenter's constructor and to every read and write
     * call.
     */
    private String mDeviceSN;
    private String mPassword;
    /**
     * Directory taken from the arguments; it selects which items the resource presenter lists and
     * goes to the write presenter with each tapped row.
     */
    private BaseItem mDirectory;

    private SwipeRefreshLayout mSRRefresh;
    private RecyclerView mLVItemList;
    private ProgressBar mPBLoading;

    private ItemListAdapter mItemListAdapter;
    /**
     * Each dialog field holds the most recently built instance; the show callbacks replace it, and
     * the loading and hidden callbacks act only on it, doing nothing while it is still null.
     */
    private TiedPopWin mTiedPopWin;
    private InputDialog mInputDialog;
    private IndividualDialog mIndividualDialog;
    private MultipleChoiceDialog mMultipleChoiceDialog;
    private MultipleInputDialog mMultipleInputDialog;

    private ResourcePresenter mResourcePresenter;
    private ReadPresenter mReadPresenter;
    private WritePresenter mWritePresenter;

    /**
     * Can run before onCreateView or with a false hint; getItemList checks for both, so nothing is
     * requested until the view exists and the page is visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getItemList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        mView = inflater.inflate(R.layout.local_item_list_fragment, container, false);
        // Order matters: arguments first because ResourcePresenter takes mDeviceSN in its
        // constructor, widgets before presenters because the callbacks touch mSRRefresh,
        // mLVItemList and mPBLoading, and the first load last because it needs mResourcePresenter.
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
        // A swipe reloads the whole directory through mRefreshListener rather than only re-reading
        // values.
        mSRRefresh.setOnRefreshListener(mRefreshListener);
        mLVItemList = mView.findViewById(R.id.lvItemList);
        mLVItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter owns the list of rows; getItemList() on it is the source every later read
        // and write uses.
        mItemListAdapter = new ItemListAdapter(getContext());
        mItemListAdapter.setOnItemClickListener(mItemClickListener);
        mLVItemList.setAdapter(mItemListAdapter);
        mPBLoading = mView.findViewById(R.id.pbLoading);
    }

    private void initPresenter() {
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN);
        mResourcePresenter.attachView(mResourceViewCallback);
        mReadPresenter = new ReadPresenter(getContext());
        mReadPresenter.attachView(mReadViewCallback);
        mWritePresenter = new WritePresenter(getContext());
        mWritePresenter.attachView(mWriteViewCallback);
    }

    /**
     * Single entry point for loading, used on creation, on visibility change, on swipe and after a
     * write; for example, a hint of false leaves the current list untouched.
     */
    private void getItemList() {
        if (mView != null && getUserVisibleHint()) {
            mResourcePresenter.getItemList(mDirectory);
        }
    }

    /**
     * Reads values for exactly the rows the adapter holds at this moment, so it must run after
     * setItemList has filled it.
     */
    private void getItemListValues() {
        mReadPresenter.getItemListValues(mDeviceSN, mItemListAdapter.getItemList());
    }

    /**
     * position comes from the adapter click and indexes the same list, so the tapped row, the full
     * list and the directory all go to the write presenter together.
     */
    private void showDialog(int index) {
        mWritePresenter.showDialog(mDirectory, mItemListAdapter.getItemList(), mItemListAdapter.getItemList().get(index));
    }

    /**
     * Group write; it also passes whatever getResponseReadCommands returns from the read presenter
     * along with the items.
     */
    private void write(List<BaseItem> itemList) {
        mWritePresenter.write(mDeviceSN, itemList, mReadPresenter.getResponseReadCommands());
    }

    /**
     * Single-item write with only the device serial and the item.
     */
    private void write(BaseItem item) {
        mWritePresenter.write(mDeviceSN, item);
    }

    /**
     * Matches tied entries by title, not by position, and updates every entry whose title equals
     * the edited item's, at its own index; for tied titles [A, B, C] and an edited item titled B,
     * row 1 is notified. Nothing happens if the popup was never shown.
     */
    private void notifyTiedItemList(BaseItem item) {
        int size = mWritePresenter.getTiedItemList().size();
        for (int i = 0; i < size; i++) {
            if (mWritePresenter.getTiedItemList().get(i).getTitle().equals(item.getTitle())) {
                if (mTiedPopWin != null) {
                    mTiedPopWin.notifyItemChanged(i, item);
                }
            }
        }
    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is stopped at once; progress is shown instead by mPBLoading
            // through showLoading.
            mSRRefresh.setRefreshing(false);
            getItemList();
        }
    };

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only clicks on the row's layoutItem view open a dialog; clicks reported for other
            // child views are ignored.
            if (view.getId() == R.id.layoutItem) {
                showDialog(position);
            }
        }
    };

    private ResourceContract.IResourceViewCallback mResourceViewCallback = new ResourceContract.IResourceViewCallback() {
        // Directory lists are not used in this fragment, so this callback does nothing.
        @Override
        public void setDirectoryList(boolean toSort, List<BaseItem> itemList) {
        }

        @Override
        public void refreshEnable(boolean enable) {
            mSRRefresh.setEnabled(enable);
        }

        @Override
        public void showLoading(boolean show) {
            // The list and the progress bar swap visibility, so exactly one of them is shown at a
            // time.
            mLVItemList.setVisibility(show ? View.GONE : View.VISIBLE);
            mPBLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        @Override
        public void toGetItemListValues() {
            getItemListValues();
        }
    };

    private ReadContract.IReadViewCallback mReadViewCallback = new ReadContract.IReadViewCallback() {
        @Override
        public void prepare() {
            mSRRefresh.setEnabled(false);
            mItemListAdapter.setItemClickable(false);
        }

        @Override
        public void refreshItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(BaseItem item) {
            // item.getId() is used as the adapter position, so an item's id must equal its row
            // index for the right row to update.
            mItemListAdapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            mSRRefresh.setEnabled(true);
            mItemListAdapter.setItemClickable(true);
            // A full rebind after the per-row updates, so every row shows the final values once
            // reading ends.
            mItemListAdapter.notifyDataSetChanged();
        }
    };

    private WriteContract.IWriteViewCallback mWriteViewCallback = new WriteContract.IWriteViewCallback() {
        @Override
        public void inputDialogShow(BaseItem item, boolean isFinishCommand) {
            mInputDialog = new InputDialog(getContext());
            mInputDialog.setTitle(item.getTitle());
            mInputDialog.setInputHint(item.getInputRangeHint());
            List<String> values = item.getValues();
            String value = item.getValue();
            // Prefers the first entry of the values list and falls back to the single value;
            // values ["12", "34"] show "12", while null or empty values show getValue().
            if (values == null || values.size() == 0) {
                mInputDialog.setValue(value);
            } else {
                if (values.size() > 0) {
                    mInputDialog.setValue(values.get(0));
                }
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
                    String value = mInputDialog.getValue();
                    // An out-of-range entry only shows a toast and leaves the dialog open so the
                    // user can correct it.
                    if (item.isOutOfRange(value)) {
                        ToastUtil.showShort(getContext(), getString(R.string.local_out_of_range));
                    } else {
                        item.setInputHexValue(mInputDialog.getValue());
                        if (isFinishCommand) {
                            // The dialog is not dismissed on this path; inputDialogLoading and
                            // inputDialogHidden are the callbacks that act on it afterwards.
                            write(item);
                        } else {
                            mInputDialog.dismiss();
                            notifyTiedItemList(item);
                            for (BaseItem temp : mWritePresenter.getTiedItemList()) {
                            }
                        }
                    }

                }
            });
            mInputDialog.show();
        }

        @Override
        public void inputDialogLoading(boolean isLoading) {
            if (mInputDialog != null) {
                mInputDialog.showLoading(isLoading);
            }
        }

        @Override
        public void inputDialogHidden() {
            if (mInputDialog != null) {
                mInputDialog.dismiss();
            }
        }

        @Override
        public void inputMultipleDialogShow(List<BaseItem> itemList, String title) {
            // One InputItemBean per item, in the same order, so index i in onConfirm maps back to
            // itemList.get(i); a null single value becomes "" here.
            List<InputItemBean> inputBeanList = new ArrayList<>();
            if (itemList != null && !itemList.isEmpty()) {
                String value;
                for (BaseItem item : itemList) {
                    value = "";
                    if (item.getValues() == null || item.getValues().size() == 0) {
                        if (item.getValue() != null) {
                            value = item.getValue();
                        }
                    } else {
                        if (item.getValues().size() > 0) {
                            value = item.getValues().get(0);
                        }
                    }
                    InputItemBean inputItemBean = new InputItemBean(
                            item.getTitle(),
                            value,
                            item.getInputRangeHint(),
                            item.getUnit()
                    );
                    inputBeanList.add(inputItemBean);
                }
            }
            mMultipleInputDialog = new MultipleInputDialog(getContext(), inputBeanList);
            mMultipleInputDialog.setTitle(title);
            mMultipleInputDialog.setNegative(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMultipleInputDialog.dismiss();
                }
            });
            mMultipleInputDialog.setPositive(new MultipleInputDialog.OnPositiveListener() {
                @Override
                public void onConfirm(List<InputItemBean> inputList) {
                    // If the sizes differ or either list is null, the confirm does nothing.
                    // Otherwise items are checked in order and the first out-of-range value stops
                    // the loop with a toast before any write; with three items and the second out
                    // of range, the first item already holds its new hex value but nothing is
                    // sent.
                    if (inputList != null && itemList != null && inputList.size() == itemList.size()) {
                        for (int i = 0; i < itemList.size(); i++) {
                            String value = inputList.get(i).getValue();
                            BaseItem item = itemList.get(i);
                            if (item.isOutOfRange(value)) {
                                ToastUtil.showShort(getContext(), getString(R.string.local_out_of_range));
                                return;
                            } else {
                                item.setInputHexValue(value);
                            }
                        }
                        write(itemList);
                    }
                }
            });
            mMultipleInputDialog.show();
        }

        @Override
        public void inputMultipleDialogLoading(boolean isLoading) {
            if (mMultipleInputDialog != null) {
                mMultipleInputDialog.showLoading(isLoading);
            }
        }

        @Override
        public void inputMultipleDialogHidden() {
            if (mMultipleInputDialog != null) {
                mMultipleInputDialog.dismiss();
            }
        }

        @Override
        public void individualChoiceDialogShow(BaseItem item, boolean isFinishCommand) {
            // The same option ranges feed both the dialog's choices and, through
            // setIndividualChoiceHexValue, the stored value for the chosen index.
            SparseArray<String> individualChoiceArray = item.getOptionRanges();
            mIndividualDialog = new IndividualDialog(getContext(), individualChoiceArray, new IndividualDialog.OnIndividualDialogListener() {
                @Override
                public void onPositive(int selectedIndex) {
                    item.setIndividualChoiceHexValue(selectedIndex);
                    if (isFinishCommand) {
                        write(item);
                    } else {
                        mIndividualDialog.dismiss();
                        notifyTiedItemList(item);
                        for (BaseItem temp : mWritePresenter.getTiedItemList()) {
                        }
                    }
                }
            });
            // Preselects the item's current choice so confirming without a change keeps its value.
            mIndividualDialog.setDefault(item.getIndividualChoiceKeyIndex());
            mIndividualDialog.setTitle(item.getTitle());
            mIndividualDialog.show();
        }

        @Override
        public void individualChoiceDialogLoading(boolean isLoading) {
            if (mIndividualDialog != null) {
                mIndividualDialog.showLoading(isLoading);
            }
        }

        @Override
        public void individualChoiceDialogHidden() {
            if (mIndividualDialog != null) {
                mIndividualDialog.dismiss();
            }
        }

        @Override
        public void multipleChoiceDialogShow(BaseItem item, boolean isFinishCommand) {
            SparseArray<String> multipleChoiceArray = item.getOptionRanges();
            mMultipleChoiceDialog = new MultipleChoiceDialog(getContext(), multipleChoiceArray);
            mMultipleChoiceDialog.setTitle(item.getTitle());
            mMultipleChoiceDialog.setNegative(null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMultipleChoiceDialog.dismiss();
                }
            });
            mMultipleChoiceDialog.setPositive(null, new MultipleChoiceDialog.OnCheckboxDialogListener() {
                @Override
                public void onPositive(List<Integer> selectedList) {
                    // Copies the boxed selection into an int array; an empty selection gives a
                    // zero-length array.
                    int size = selectedList.size();
                    int[] selectedHexValueArray = new int[size];
                    for (int i = 0; i < size; i++) {
                        selectedHexValueArray[i] = selectedList.get(i);
                    }
                    item.setMultipleChoiceHexValues(selectedHexValueArray);
                    if (isFinishCommand) {
                        write(item);
                    } else {
                        mMultipleChoiceDialog.dismiss();
                        notifyTiedItemList(item);
                        for (BaseItem temp : mWritePresenter.getTiedItemList()) {
                        }
                    }
                }
            });
            // Pre-checks the item's current selections before showing.
            mMultipleChoiceDialog.setSelectIndexs(item.getMultipleChoiceIndexs());
            mMultipleChoiceDialog.show();
        }

        @Override
        public void multipleChoiceDialogLoading(boolean isLoading) {
            if (mMultipleChoiceDialog != null) {
                mMultipleChoiceDialog.showLoading(isLoading);
            }
        }

        @Override
        public void multipleChoiceDialogHidden() {
            if (mMultipleChoiceDialog != null) {
                mMultipleChoiceDialog.dismiss();
            }
        }

        @Override
        public void dateTimeDialogShow(BaseItem item, boolean isFinishCommand) {
            // The picked date is stored on the item, but only the isFinishCommand path writes it;
            // unlike the other dialogs, the false path does not notify the tied popup.
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View view) {
                    item.setDateTimeHexValue(date);
                    if (isFinishCommand) {
                        write(item);
                    }
                }
            });
            builder.setType(TimePickerView.Type.ALL);
            builder.setLabel("", "", "", "", "", "");
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.local_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.local_theme))
                    .setTextColorOut(getResources().getColor(R.color.local_lightBlack))
                    .setContentSize(14)
                    .setDate(item.getDateTime())
                    .setLineSpacingMultiplier(4F)
                    .setCancelColor(getResources().getColor(R.color.local_lightBlack))
                    .setSubmitText(getString(R.string.local_confirm))
                    .setSubmitColor(getResources().getColor(R.color.local_theme))
                    .setOutSideCancelable(false);
            // The picker is not kept in a field, so the date loading and hidden callbacks below
            // have nothing to act on.
            TimePickerView pickerView = builder.build();
            pickerView.show();
        }

        @Override
        public void dateTimeDialogLoading(boolean isLoading) {

        }

        @Override
        public void dateTimeDialogHidden() {

        }

        @Override
        public void tiedPopWinShow(List<BaseItem> itemList) {
            // Tapping a row in the popup reopens that item's editor through the write presenter
            // with false as the second argument.
            mTiedPopWin = new TiedPopWin(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    mWritePresenter.showDialog(itemList.get(position), false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup's confirm writes the whole tied list only when the write presenter
                    // reports compliance; otherwise it shows an invalid-value toast and writes
                    // nothing.
                    if (mWritePresenter.isCompliance()) {
                        write(itemList);
                    } else {
                        ToastUtil.showShort(getContext(), getResources().getString(R.string.local_invalid_value));
                    }
                }
            });
            // The popup shows the same BaseItem objects the dialogs edit, so notifyTiedItemList
            // can refresh them in place.
            mTiedPopWin.setItemList(itemList);
            mTiedPopWin.show();
        }

        @Override
        public void tiedPopWinLoading(boolean isLoading) {
            if (mTiedPopWin != null) {
                mTiedPopWin.setLoading(isLoading);
            }
        }

        @Override
        public void tiedPopWinHidden() {
            if (mTiedPopWin != null) {
                mTiedPopWin.dismiss();
            }
        }

        @Override
        public void errorToast(String errorStr) {
            ToastUtil.showShort(getContext(), errorStr);
        }

        @Override
        public void refreshItemList() {
            ToastUtil.showShort(getContext(), getString(R.string.local_success));
            getItemList();
        }
    };

    @Override
    public void onDestroy() {
        // Presenters are detached before super.onDestroy so they stop calling back into this
        // fragment's views.
        mResourcePresenter.detachView();
        mReadPresenter.detachView();
        mWritePresenter.detachView();
        super.onDestroy();
    }
}
