/*
 * Shows the parameter items of one directory for one device as a refreshable list, reads their
 * current values, and lets the user edit them through dialogs that write back to the device. When
 * the view exists and the fragment is visible, the resource presenter is asked for the directory's
 * items; its callback fills the adapter and then starts the read presenter, whose callbacks lock
 * the list while reading and refresh rows as values arrive. Tapping a row passes the item to the
 * write presenter, which calls back into one of the dialog show methods below. A true flag writes
 * the single item at once, while a false flag stages the edit inside the tied pop window, which
 * writes its whole list on confirm. A successful write reloads the list, so the same
 * load-then-read path runs again.
 */
package com.draradex.local.syw.c802.view.params;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.util.DateTimeUtils;
import com.draradex.local.syw.base.view.adapter.ItemListAdapter;
import com.draradex.local.syw.base.view.adapter.OnItemClickListener;
import com.draradex.local.syw.base.view.widget.IndividualDialog;
import com.draradex.local.syw.base.view.widget.InputDialog;
import com.draradex.local.syw.base.view.widget.MultipleChoiceDialog;
import com.draradex.local.afore.three.base.view.widget.ProgressFragDialog;
import com.draradex.local.syw.base.view.widget.TiedPopWin;
import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.model.bean.OptionsItem;
import com.draradex.local.syw.c802.model.bean.item.InverterSafetyItem;
import com.draradex.local.syw.c802.presenter.read.ReadContract;
import com.draradex.local.syw.c802.presenter.read.ReadPresenter;
import com.draradex.local.syw.c802.presenter.resource.ResourceContract;
import com.draradex.local.syw.c802.presenter.resource.ResourcePresenter;
import com.draradex.local.syw.c802.presenter.write.WriteContract;
import com.draradex.local.syw.c802.presenter.write.WritePresenter;
import com.draradex.local.syw.c802.view.SJMainActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ItemListFragment extends AbstractFragment<SJMainActivity> {
    /**
     * Set in onCreateView before the presenters are built, so a non-null value also means the
     * presenters exist; getItemList relies on this.
     */
    private View mView;

    private String mDeviceSN;
    /**
     * Directory whose child items are listed; it is passed to the resource presenter to load them
     * and to the write presenter when a dialog is opened.
     */
    private BaseItem mDirectory;

    private SwipeRefreshLayout mSRRefresh;
    private RecyclerView mLVItemList;
    private ProgressBar mPBLoading;
    /**
     * Shared progress dialog used only by the date and options pickers, which have no loading
     * state of their own.
     */
    private ProgressFragDialog mProgressDialog;

    private ItemListAdapter mItemListAdapter;
    private ResourcePresenter mResourcePresenter;
    private ReadPresenter mReadPresenter;
    private WritePresenter mWritePresenter;
    /**
     * This field and the three dialog fields below hold the most recently created dialog or
     * window, so the matching loading and hidden callbacks act on it; they stay null until the
     * first show, hence the null checks in those callbacks.
     */
    private InputDialog mInputDialog;
    private MultipleChoiceDialog mMultipleChoiceDialog;
    private IndividualDialog mIndividualDialog;
    private TiedPopWin mTiedPopWin;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can arrive before onCreateView, when the presenters are still null;
        // getItemList's guard makes that early call a no-op, so the load happens once the view
        // exists and the fragment is visible.
        getItemList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.localmode_syw_c802_item_list_fragment, container, false);

        // Arguments must be read before initPresenter, because the resource presenter is built
        // with the device serial.
        getArgumentData();

        initWidget();
        initPresenter();

        // Covers the case where the fragment was already visible before its view was created, so
        // no later visibility change would trigger the load.
        getItemList();

        return mView;
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        // Without arguments both fields stay null and are handed to the presenters as null.
        if (bundle != null) {
            mDeviceSN = bundle.getString("device");
            mDirectory = bundle.getParcelable("directory");
        }
    }

    private void initWidget() {
        mSRRefresh = mView.findViewById(R.id.srRefresh);
        mSRRefresh.setColorSchemeColors(getResources().getColor(R.color.localmode_syw_c802_theme));
        mSRRefresh.setOnRefreshListener(mRefreshListener);

        mLVItemList = mView.findViewById(R.id.lvItemList);
        mLVItemList.setLayoutManager(new LinearLayoutManager(getContext()));

        mItemListAdapter = new ItemListAdapter(getContext());
        mItemListAdapter.setOnItemClickListener(mItemClickListener);

        mLVItemList.setAdapter(mItemListAdapter);

        mPBLoading = mView.findViewById(R.id.pbLoading);

        mProgressDialog = new ProgressFragDialog();
        // The same cancel settings are applied again after every show in showProgressDialog.
        mProgressDialog.setCanCancelByBackKey(true);
        mProgressDialog.setCanCancelOnTouchOutSide(true);
    }

    private void initPresenter() {
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN, 1);
        mResourcePresenter.attachView(mResourceViewCallback);

        mReadPresenter = new ReadPresenter(getContext(), 1);
        mReadPresenter.attachView(mReadViewCallback);

        mWritePresenter = new WritePresenter(getContext(), 1);
        mWritePresenter.attachView(mWriteViewCallback);
    }

    private void getItemList() {
        // Loads only when the view (and so the presenters) exists and the fragment is the visible
        // one, so hidden fragments do not start device reads.
        if (mView != null && getUserVisibleHint()) {
            mResourcePresenter.getItemList(mDirectory);
        }
    }

    private void getItemListValues() {
        // Reads values for whatever list the adapter currently holds, so it must run after
        // setItemList has filled the adapter; the resource callback toGetItemListValues provides
        // that order.
        mReadPresenter.getItemListValues(mDeviceSN, mItemListAdapter.getItemList());
    }

    private void showDialog(int position) {
        // The position comes from the adapter, so it indexes the adapter's own list; that whole
        // list is passed along with the tapped item and its directory.
        mWritePresenter.showDialog(mDirectory, mItemListAdapter.getItemList(), mItemListAdapter.getItemList().get(position));
    }

    private void write(List<BaseItem> itemList) {
        // Sends the staged tied list together with the read presenter's response read commands
        // from the last read.
        mWritePresenter.write(mDeviceSN, itemList, mReadPresenter.getResponseReadCommands());
    }

    private void write(BaseItem item) {
        mWritePresenter.write(mDeviceSN, item);
    }

    private void notifyTiedItemList(BaseItem item) {
        // Matches by title, not by identity, and notifies every match; for example with tied
        // titles A, B, A and an edited item titled A, indices 0 and 2 are redrawn and 1 is left
        // alone.
        int size = mWritePresenter.getTiedItemList().size();
        for (int i = 0; i < size; i++) {
            if (mWritePresenter.getTiedItemList().get(i).getTitle().equals(item.getTitle())) {
                mTiedPopWin.notifyItemChanged(i, item);
            }
        }
    }

    private void showProgressDialog() {
        // The showing check keeps repeated loading calls from stacking a second dialog; the cancel
        // flags are set again after showing.
        if (mProgressDialog != null && !mProgressDialog.isShowingDialog()) {
            mProgressDialog.singletonShow(mPActivity.getSupportFragmentManager());
            mProgressDialog.setCanCancelByBackKey(true);
            mProgressDialog.setCanCancelOnTouchOutSide(true);
        }
    }

    private void dismissProgressDialog() {
        // Only dismisses if it is showing, so a hidden callback that arrives without a prior
        // loading call does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowingDialog()) {
            mProgressDialog.singletonDismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Presenters are detached before the superclass teardown so later presenter results no
        // longer reach this fragment's views.
        mResourcePresenter.detachView();
        mReadPresenter.detachView();
        mWritePresenter.detachView();

        super.onDestroy();
    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is stopped at once; progress during the reload is shown by the
            // progress bar through showLoading instead.
            mSRRefresh.setRefreshing(false);

            getItemList();
        }
    };

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only taps on the row layout open an editor; taps reported for other child views are
            // ignored.
            if (view.getId() == R.id.layoutItem) {
                showDialog(position);
            }
        }

        @Override
        public void onChangeState(boolean state, int position) {

        }
    };

    private ResourceContract.IResourceViewCallback mResourceViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void refreshEnable(boolean flag) {
            mSRRefresh.setEnabled(flag);
        }

        @Override
        public void showLoading(boolean flag) {
            // The list and the progress bar are toggled as a pair so exactly one of them is
            // visible.
            mLVItemList.setVisibility(flag ? View.GONE : View.VISIBLE);
            mPBLoading.setVisibility(flag ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setDirectoryList(List<BaseItem> itemList) {

        }

        @Override
        public void setItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        // Called by the resource presenter once the items are set, which is what starts the value
        // read after every list load.
        @Override
        public void toGetItemListValues() {
            getItemListValues();
        }
    };

    private ReadContract.IReadViewCallback mReadViewCallback = new ReadContract.IReadViewCallback() {
        @Override
        public void prepare() {
            // While a read runs, pull-to-refresh and row clicks are blocked so the user cannot
            // start a second load or edit a row whose value is still being read; complete undoes
            // both.
            mSRRefresh.setEnabled(false);
            mItemListAdapter.setItemClickable(false);
        }

        @Override
        public void refreshItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(BaseItem item) {
            // The item's id is passed where an adapter position is expected, so each item's id
            // must equal its index in the adapter's list for the right row to update.
            mItemListAdapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            mSRRefresh.setEnabled(true);
            mItemListAdapter.setItemClickable(true);
            // A full redraw after the read finishes makes every row show the clickable state
            // again.
            mItemListAdapter.notifyDataSetChanged();
        }
    };

    private WriteContract.IWriteViewCallback mWriteViewCallback = new WriteContract.IWriteViewCallback() {
        @Override
        public void inputDialogShow(final BaseItem item, final boolean flag) {
            // A new dialog is built each time and replaces the previous reference, so loading and
            // hidden callbacks always reach the latest one.
            mInputDialog = new InputDialog(getContext());
            mInputDialog.setTitle(item.getTitle());
            mInputDialog.setInputHint(item.getInputRangeHint());
            List<String> values = item.getValues();
            // Prefills with the first stored value only when the item has at least one; otherwise
            // the field starts empty.
            if (values.size() > 0) {
                mInputDialog.setValue(values.get(0));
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
                    // An out-of-range value shows a toast and leaves the dialog open so the user
                    // can correct it.
                    if (item.isOutOfRange(value)) {
                        ToastUtil.showShort(getContext(), getString(R.string.localmode_syw_c802_out_of_range));
                    } else {
                        item.setInputHexValue(mInputDialog.getValue());
                        // With flag true the item is written right away and the dialog is not
                        // dismissed here; closing it is left to inputDialogHidden.
                        if (flag) {
                            write(item);
                        } else {
                            mInputDialog.dismiss();
                            notifyTiedItemList(item);

                            // Copies the edited item's first register value into every tied item
                            // whose first register has the same address, so linked entries in the
                            // tied list agree before the whole list is written.
                            for (BaseItem targetItem : mWritePresenter.getTiedItemList()) {
                                if (targetItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                    targetItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                                }
                            }
                        }
                    }
                }
            });
            mInputDialog.show();
        }

        @Override
        public void inputDialogLoading(boolean flag) {
            if (mInputDialog != null) {
                mInputDialog.showLoading(flag);
            }
        }

        @Override
        public void inputDialogHidden() {
            if (mInputDialog != null) {
                mInputDialog.dismiss();
            }
        }

        @Override
        public void individualChoiceDialogShow(final BaseItem item, final boolean flag) {
            // The option ranges are cloned so removing an entry below changes only what this
            // dialog shows, not the item's own options.
            SparseArray<String> items = item.getOptionRanges().clone();
            // register 3371 does not offer its last option
            if (item.getRegisters().get(0).getAddress().equals("3371")) {
                // SparseArray keeps entries sorted by key, so removeAt on the last index drops the
                // option with the highest key; for example keys 0, 1, 2 leave 0 and 1 in the
                // dialog.
                items.removeAt(items.size() - 1);
            }
            mIndividualDialog = new IndividualDialog(getContext(), items, new IndividualDialog.OnIndividualDialogListener() {
                @Override
                public void onPositive(int selectIndex) {
                    // The selected index is turned into the item's hex value before either writing
                    // it or staging it in the tied list.
                    item.setIndividualChoiceHexValue(selectIndex);
                    if (flag) {
                        write(item);
                    } else {
                        mIndividualDialog.dismiss();
                        notifyTiedItemList(item);

                        for (BaseItem targetItem : mWritePresenter.getTiedItemList()) {
                            if (targetItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                targetItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });
            // Preselects the option matching the item's current value.
            mIndividualDialog.setDefault(item.getIndividualChoiceKeyIndex());
            mIndividualDialog.setTitle(item.getTitle());
            mIndividualDialog.show();
        }

        @Override
        public void individualChoiceDialogLoading(boolean flag) {
            if (mIndividualDialog != null) {
                mIndividualDialog.showLoading(flag);
            }
        }

        @Override
        public void individualChoiceDialogHidden() {
            if (mIndividualDialog != null) {
                mIndividualDialog.dismiss();
            }
        }

        @Override
        public void multipleChoiceDialogShow(final BaseItem item, final boolean flag) {
            // Unlike the single-choice dialog, the item's own option ranges are passed without a
            // copy, since nothing is removed here.
            SparseArray<String> items = item.getOptionRanges();
            mMultipleChoiceDialog = new MultipleChoiceDialog(getContext(), items);
            mMultipleChoiceDialog.setTitle(item.getTitle());
            mMultipleChoiceDialog.setNegative(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMultipleChoiceDialog.dismiss();
                }
            });
            mMultipleChoiceDialog.setPositive(null, new MultipleChoiceDialog.OnCheckboxDialogListener() {
                @Override
                public void onPositive(List<Integer> selectIndexs) {
                    // Unboxes the selected indexes into an int array in the same order; for
                    // example a selection of [0, 2] becomes {0, 2}.
                    int[] indexs = new int[selectIndexs.size()];
                    for (int i = 0; i < indexs.length; i++) {
                        indexs[i] = selectIndexs.get(i);
                    }

                    item.setMultipleChoiceHexValues(indexs);
                    if (flag) {
                        write(item);
                    } else {
                        mMultipleChoiceDialog.dismiss();
                        notifyTiedItemList(item);

                        for (BaseItem targetItem : mWritePresenter.getTiedItemList()) {
                            if (targetItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                targetItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });
            // Checks the options matching the item's current value before the dialog is shown.
            mMultipleChoiceDialog.setSelectIndexs(item.getMultipleChoiceIndexs());
            mMultipleChoiceDialog.show();
        }

        @Override
        public void multipleChoiceDialogLoading(boolean flag) {
            if (mMultipleChoiceDialog != null) {
                mMultipleChoiceDialog.showLoading(flag);
            }
        }

        @Override
        public void multipleChoiceDialogHidden() {
            if (mMultipleChoiceDialog != null) {
                mMultipleChoiceDialog.dismiss();
            }
        }

        @Override
        public void dateTimeDialogShow(final BaseItem item, final boolean flag) {
            // The picker's column layout is derived from the item, so only the fields that item
            // stores are offered.
            TimePickerView.Type type = DateTimeUtils.formatTimePickerViewType(item);
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    item.setDateTimeHexValue(date);
                    if (flag) {
                        write(item);
                    } else {
                        // With flag false the item belongs to the tied pop window; the picked date is
                        // staged there and copied to every tied item sharing the register.
                        notifyTiedItemList(item);
                        for (BaseItem targetItem : mWritePresenter.getTiedItemList()) {
                            if (targetItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                targetItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });
            builder.setType(type);
            // All column labels are blank except a colon as the fourth label.
            builder.setLabel("", "", "", ":", "", "");
            // The picker starts at the current time rather than the item's stored value, and
            // tapping outside does not dismiss it, so only cancel or confirm close it.
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.localmode_syw_c802_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.localmode_syw_c802_theme))
                    .setTextColorOut(getResources().getColor(R.color.localmode_syw_c802_lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4)
                    .setCancelColor(getResources().getColor(R.color.localmode_syw_c802_lightBlack))
                    .setSubmitText(getString(R.string.localmode_syw_c802_confirm))
                    .setSubmitColor(getResources().getColor(R.color.localmode_syw_c802_theme))
                    .setOutSideCancelable(false);
            TimePickerView pvTime = builder.build();
            pvTime.show();
        }

        @Override
        public void dateTimeDialogLoading(boolean flag) {
            // The time picker has no loading view, so the shared progress dialog stands in for it
            // during the write.
            if (flag) {
                showProgressDialog();
            } else {
                dismissProgressDialog();
            }
        }

        @Override
        public void dateTimeDialogHidden() {
            dismissProgressDialog();
        }

        @Override
        public void optionsPickerDialogShow(final BaseItem item, final boolean flag) {
            // Only inverter safety items carry the two-level option lists this picker needs; for
            // any other item nothing is shown.
            if (item instanceof InverterSafetyItem) {
                OptionsPickerView.Builder builder = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3, View v) {
                        List<List<OptionsItem>> options2Items = ((InverterSafetyItem) item).getOptions2Items();
                        // Guards each level against a missing or too short list; for example with
                        // three second-level lists and option1 equal to 3, the selection is
                        // ignored and nothing is written or staged.
                        if (options2Items == null || options2Items.size() <= option1) {
                            return;
                        }
                        List<OptionsItem> subList = options2Items.get(option1);
                        if (subList == null || subList.size() <= option2) {
                            return;
                        }

                        OptionsItem optionsItem = subList.get(option2);
                        if (optionsItem == null) {
                            return;
                        }

                        // The stored value uses the option's own index, not its position in the
                        // sub-list, so the two may differ.
                        item.setIndividualChoiceHexValue(optionsItem.getIndex());
                        if (flag) {
                            write(item);
                        } else {
                            // Same as the date picker: with flag false the choice is staged in the
                            // tied pop window and copied to every tied item sharing the register.
                            notifyTiedItemList(item);
                            for (BaseItem targetItem : mWritePresenter.getTiedItemList()) {
                                if (targetItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                    targetItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                                }
                            }
                        }
                    }
                });
                builder.setLabels("", "", "");
                builder.isCenterLabel(true)
                        .setDividerColor(getResources().getColor(R.color.localmode_syw_c802_dividerColor))
                        .setTextColorCenter(getResources().getColor(R.color.localmode_syw_c802_theme))
                        .setTextColorOut(getResources().getColor(R.color.localmode_syw_c802_lightBlack))
                        .setLineSpacingMultiplier(4)
                        .setCancelColor(getResources().getColor(R.color.localmode_syw_c802_lightBlack))
                        .setSubmitText(getString(R.string.localmode_syw_c802_confirm))
                        .setSubmitColor(getResources().getColor(R.color.localmode_syw_c802_theme))
                        .setOutSideCancelable(false);
                OptionsPickerView pvOptions = builder.build();

                InverterSafetyItem inverterSafetyItem = (InverterSafetyItem) item;
                // The first-level list feeds the first wheel and each entry of the second-level
                // list feeds the second wheel for the matching first-level choice.
                pvOptions.setPicker(inverterSafetyItem.getOptions1Items(), inverterSafetyItem.getOptions2Items());
                pvOptions.show();
            }
        }

        @Override
        public void optionsPickerDialogLoading(boolean flag) {
            // Like the time picker, loading is shown through the shared progress dialog.
            if (flag) {
                showProgressDialog();
            } else {
                dismissProgressDialog();
            }
        }

        @Override
        public void optionsPickerDialogHidden() {
            dismissProgressDialog();
        }

        @Override
        public void tiedPopWinShow(final List<BaseItem> itemList) {
            mTiedPopWin = new TiedPopWin(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Edits opened from the tied window always use flag false, so they are staged
                    // in this list instead of written one at a time.
                    mWritePresenter.showDialog(itemList.get(position), false);
                }

                @Override
                public void onChangeState(boolean state, int position) {
                    // An out-of-range or null position is ignored so a stale switch event cannot
                    // throw.
                    if (itemList == null || itemList.size() <= position || itemList.get(position) == null) {
                        return;
                    }
                    BaseItem item = itemList.get(position);
                    // Switch on maps to 1 and off to 0, and the resulting first-register value is
                    // then copied to every item in this list that shares its address.
                    item.setSwitchViewHexValue(state ? 1 : 0);

                    for (BaseItem targetItem : itemList) {
                        if (targetItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                            targetItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                        }
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole staged list is written only when the write presenter reports it as
                    // compliant; otherwise a toast reports an invalid value and nothing is sent.
                    if (mWritePresenter.isCompliance()) {
                        write(itemList);
                    } else {
                        ToastUtil.showShort(getContext(), getString(R.string.localmode_syw_c802_invalid_value));
                    }
                }
            });
            // The window shows the same list object the listeners above edit, so staged changes
            // are what gets written on confirm.
            mTiedPopWin.setItemList(itemList);
            mTiedPopWin.show();
        }

        @Override
        public void tiedPopWinLoading(boolean flag) {
            if (mTiedPopWin != null) {
                mTiedPopWin.setLoading(flag);
            }
        }

        @Override
        public void tiedPopWinHidden() {
            if (mTiedPopWin != null) {
                mTiedPopWin.dismiss();
            }
        }

        @Override
        public void errorToast(String message) {
            // Shows the presenter's message as given, without adding text of its own.
            ToastUtil.showShort(getContext(), message);
        }

        @Override
        public void refreshItemList() {
            // After a successful write the list is reloaded, which through toGetItemListValues
            // also reads fresh values from the device.
            ToastUtil.showShort(getContext(), getString(R.string.localmode_syw_c802_success));
            getItemList();
        }
    };
}
