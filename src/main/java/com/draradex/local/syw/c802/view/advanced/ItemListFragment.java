/*
 * Shows the items of one device directory as a refreshable list and lets the user read and edit
 * them through three presenters. A load starts in getItemList, which asks the resource presenter
 * for the directory's items. Its callback fills the adapter and then calls toGetItemListValues, so
 * the read presenter fetches the live values and pushes them back row by row. Tapping a row hands
 * the item to the write presenter, which calls back into one of the dialog methods below. An edit
 * is either written to the device at once or staged in a tied pop-up window and written together
 * with the other tied items, and a successful write reloads the list.
 */
package com.draradex.local.syw.c802.view.advanced;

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
     * Root view inflated in onCreateView. While it is null, getItemList does nothing, so a
     * visibility callback that arrives before the view exists starts no load.
     */
    private View mView;

    /**
     * Filled from the "device" and "directory" arguments and passed unchanged to every presenter
     * request. Both stay null when the fragment has no arguments bundle.
     */
    private String mDeviceSN;
    private BaseItem mDirectory;

    private SwipeRefreshLayout mSRRefresh;
    private RecyclerView mLVItemList;
    private ItemListAdapter mItemListAdapter;
    private ProgressBar mPBLoading;
    private InputDialog mInputDialog;
    private IndividualDialog mIndividualDialog;
    private MultipleChoiceDialog mMultipleChoiceDialog;
    private ProgressFragDialog mProgressDialog;
    private TiedPopWin mTiedPopWin;

    private ResourcePresenter mResourcePresenter;
    private ReadPresenter mReadPresenter;
    private WritePresenter mWritePresenter;

    /**
     * The swipe spinner is hidden at once. Progress for the reload is shown by showLoading through
     * mPBLoading instead.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mSRRefresh.setRefreshing(false);
            getItemList();
        }
    };

    /**
     * Only clicks on the row layout view open an editor. Switch changes in the main list are
     * ignored, matching setItemChangeable(false) in initWidget.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (view.getId() == R.id.layoutItem) {
                showDialog(position);
            }
        }
        @Override public void onChangeState(boolean isChecked, int childPosition) {}
    };

    /**
     * Receives the results of the directory load. setItemList replaces the adapter contents, and
     * toGetItemListValues is the hand-off that starts the value read on the list the adapter now
     * holds.
     */
    private ResourceContract.IResourceViewCallback mResourceViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void refreshEnable(boolean enabled) {
            mSRRefresh.setEnabled(enabled);
        }

        @Override
        public void showLoading(boolean loading) {
            // The list and the progress bar are swapped so that exactly one of them is visible.
            mLVItemList.setVisibility(loading ? View.GONE : View.VISIBLE);
            mPBLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setDirectoryList(List<BaseItem> directoryList) {}

        @Override
        public void setItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        @Override
        public void toGetItemListValues() {
            getItemListValues();
        }
    };

    /**
     * Brackets a value read. prepare locks pull-to-refresh and row clicks, refreshItem updates
     * single rows as values arrive, and complete unlocks both and redraws every row.
     */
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
            // The item's id is passed in the position slot, with the item as payload. The right
            // row updates only when ids equal list indexes.
            mItemListAdapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            mSRRefresh.setEnabled(true);
            mItemListAdapter.setItemClickable(true);
            mItemListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Every editor kind has a show, a loading and a hidden callback. The directly flag decides
     * what confirming does: write this one item to the device, or only update the tied window and
     * copy the value into the tied items.
     */
    private WriteContract.IWriteViewCallback mWriteViewCallback = new WriteContract.IWriteViewCallback() {
        @Override
        public void inputDialogShow(final BaseItem item, final boolean directly) {
            mInputDialog = new InputDialog(getContext());
            mInputDialog.setTitle(item.getTitle());
            mInputDialog.setInputHint(item.getInputRangeHint());
            List<String> values = item.getValues();
            // With an empty values list the input box keeps its default text, so get(0) is never
            // reached.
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
                    // Out-of-range text only raises a toast and keeps the dialog open, so the user
                    // can correct the value.
                    if (item.isOutOfRange(value)) {
                        ToastUtil.showShort(getContext(), getString(R.string.localmode_syw_c802_out_of_range));
                    } else {
                        item.setInputHexValue(mInputDialog.getValue());
                        // On the direct path the dialog is not dismissed here. inputDialogLoading
                        // and inputDialogHidden are the hooks that update its spinner and close
                        // it.
                        if (directly) {
                            write(item);
                        } else {
                            mInputDialog.dismiss();
                            notifyTiedItemList(item);
                            // Tied items are matched by the address of their first register. Every
                            // entry sharing that address receives the edited item's raw register
                            // value. For example, if the edited item's first register has address
                            // A and now holds 0x0012, each tied item whose first register is at A
                            // is set to 0x0012.
                            List<BaseItem> tiedItems = mWritePresenter.getTiedItemList();
                            for (BaseItem tiedItem : tiedItems) {
                                if (tiedItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                    tiedItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                                }
                            }
                        }
                    }
                }
            });
            mInputDialog.show();
        }

        @Override
        public void inputDialogLoading(boolean loading) {
            if (mInputDialog != null) {
                mInputDialog.showLoading(loading);
            }
        }

        @Override
        public void inputDialogHidden() {
            if (mInputDialog != null) {
                mInputDialog.dismiss();
            }
        }

        @Override
        public void individualChoiceDialogShow(final BaseItem item, final boolean directly) {
            // Option labels are keyed by index. setDefault preselects the index taken from the
            // item's current value, and onPositive receives the chosen index, which the item turns
            // into its register value.
            SparseArray<String> ranges = item.getOptionRanges();
            mIndividualDialog = new IndividualDialog(getContext(), ranges, new IndividualDialog.OnIndividualDialogListener() {
                @Override
                public void onPositive(int selectIndex) {
                    item.setIndividualChoiceHexValue(selectIndex);
                    if (directly) {
                        write(item);
                    } else {
                        mIndividualDialog.dismiss();
                        notifyTiedItemList(item);
                        // Same copy by first-register address as in the input dialog, so the
                        // staged value appears in every tied entry bound to that register.
                        List<BaseItem> tiedItems = mWritePresenter.getTiedItemList();
                        for (BaseItem tiedItem : tiedItems) {
                            if (tiedItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                tiedItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });
            mIndividualDialog.setDefault(item.getIndividualChoiceKeyIndex());
            mIndividualDialog.setTitle(item.getTitle());
            mIndividualDialog.show();
        }

        @Override
        public void individualChoiceDialogLoading(boolean loading) {
            if (mIndividualDialog != null) {
                mIndividualDialog.showLoading(loading);
            }
        }

        @Override
        public void individualChoiceDialogHidden() {
            if (mIndividualDialog != null) {
                mIndividualDialog.dismiss();
            }
        }

        @Override
        public void multipleChoiceDialogShow(final BaseItem item, final boolean directly) {
            SparseArray<String> ranges = item.getOptionRanges();
            mMultipleChoiceDialog = new MultipleChoiceDialog(getContext(), ranges);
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
                    // The boxed selection list is copied into an int array for
                    // setMultipleChoiceHexValues. An empty selection gives a zero-length array.
                    int length = selectIndexs.size();
                    int[] indexs = new int[length];
                    for (int i = 0; i < length; i++) {
                        indexs[i] = selectIndexs.get(i);
                    }
                    item.setMultipleChoiceHexValues(indexs);

                    if (directly) {
                        write(item);
                    } else {
                        mMultipleChoiceDialog.dismiss();
                        notifyTiedItemList(item);
                        List<BaseItem> tiedItems = mWritePresenter.getTiedItemList();
                        for (BaseItem tiedItem : tiedItems) {
                            if (tiedItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                tiedItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });
            // The preselection comes from the item's current choices, so the dialog opens with
            // them already checked.
            mMultipleChoiceDialog.setSelectIndexs(item.getMultipleChoiceIndexs());
            mMultipleChoiceDialog.show();
        }

        @Override
        public void multipleChoiceDialogLoading(boolean loading) {
            if (mMultipleChoiceDialog != null) {
                mMultipleChoiceDialog.showLoading(loading);
            }
        }

        @Override
        public void multipleChoiceDialogHidden() {
            if (mMultipleChoiceDialog != null) {
                mMultipleChoiceDialog.dismiss();
            }
        }

        @Override
        public void dateTimeDialogShow(final BaseItem item, final boolean directly) {
            // The picker's columns come from the item through DateTimeUtils. The picker starts at
            // the current time, not at the item's stored value.
            TimePickerView.Type type = DateTimeUtils.formatTimePickerViewType(item);
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    item.setDateTimeHexValue(date);
                    if (directly) {
                        write(item);
                    } else {
                        // In the tied flow the picked date is not written here. It is staged in
                        // the tied window and copied to every tied item sharing the register.
                        notifyTiedItemList(item);
                        List<BaseItem> tiedItems = mWritePresenter.getTiedItemList();
                        for (BaseItem tiedItem : tiedItems) {
                            if (tiedItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                tiedItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });
            builder.setType(type);
            // Only the fourth label slot gets a colon. The other column labels stay blank.
            builder.setLabel("", "", "", ":", "", "");
            // Tapping outside does not close the picker, so only its cancel or confirm buttons end
            // it.
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.localmode_syw_c802_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.localmode_syw_c802_theme))
                    .setTextColorOut(getResources().getColor(R.color.localmode_syw_c802_lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4.0f)
                    .setCancelColor(getResources().getColor(R.color.localmode_syw_c802_lightBlack))
                    .setSubmitText(getString(R.string.localmode_syw_c802_confirm))
                    .setSubmitColor(getResources().getColor(R.color.localmode_syw_c802_theme))
                    .setOutSideCancelable(false);
            TimePickerView pvTime = builder.build();
            pvTime.show();
        }

        // The date-time and options editors have no dialog field of their own here, so their
        // loading state uses the shared progress dialog.
        @Override
        public void dateTimeDialogLoading(boolean loading) {
            if (loading) {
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
        public void optionsPickerDialogShow(BaseItem item, boolean directly) {

        }

        @Override
        public void optionsPickerDialogLoading(boolean loading) {
            if (loading) {
                showProgressDialog();
            } else {
                dismissProgressDialog();
            }
        }

        @Override
        public void optionsPickerDialogHidden() {
            dismissProgressDialog();
        }

        // Shows the tied items together. A row click reopens that item's editor with directly set
        // to false, so the result returns through the staging branches above. A switch toggle is
        // applied in place. The confirm button writes the whole list only when the presenter
        // reports the staged values as compliant.
        @Override
        public void tiedPopWinShow(final List<BaseItem> itemList) {
            mTiedPopWin = new TiedPopWin(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    mWritePresenter.showDialog(itemList.get(position), false);
                }

                @Override
                public void onChangeState(boolean isChecked, int position) {
                    // Drops a position outside the list or a null entry instead of failing on get.
                    if(null == itemList || itemList .size() <= position || null == itemList.get(position)) {
                        return;
                    }
                    BaseItem changeItem = itemList.get(position);
                    // A checked switch becomes 1 and an unchecked one 0. The loop then copies the
                    // register value to every entry that shares the first register address,
                    // changeItem included.
                    changeItem.setSwitchViewHexValue(isChecked ? 1 : 0);

                    for (BaseItem tiedItem : itemList) {
                        if (tiedItem.getRegisters().get(0).getAddress().equals(changeItem.getRegisters().get(0).getAddress())) {
                            tiedItem.getRegisters().get(0).setValue(changeItem.getRegisters().get(0).getValue());
                        }
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-compliant set shows a toast and keeps the window open, so the user can
                    // fix the entries first.
                    if (mWritePresenter.isCompliance()) {
                        write(itemList);
                    } else {
                        ToastUtil.showShort(getContext(), getString(R.string.localmode_syw_c802_invalid_value));
                    }
                }
            });
            mTiedPopWin.setItemList(itemList);
            mTiedPopWin.show();
        }

        @Override
        public void tiedPopWinLoading(boolean loading) {
            if (mTiedPopWin != null) {
                mTiedPopWin.setLoading(loading);
            }
        }

        @Override
        public void tiedPopWinHidden() {
            if (mTiedPopWin != null) {
                mTiedPopWin.dismiss();
            }
        }

        @Override
        public void errorToast(String error) {
            ToastUtil.showShort(getContext(), error);
        }

        // Called after a successful write. It shows a success toast and reloads, which reads the
        // values again.
        @Override
        public void refreshItemList() {
            ToastUtil.showShort(getContext(), getString(R.string.localmode_syw_c802_success));
            getItemList();
        }
    };

    /**
     * Reloads whenever the visibility hint changes, in either direction. getItemList drops the
     * call unless the view exists and the hint is true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getItemList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. The arguments must be read before the presenters are built with the
        // serial, and the widgets must exist before any presenter callback touches them. The
        // initial load runs last.
        mView = inflater.inflate(R.layout.localmode_syw_c802_item_list_fragment, container, false);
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
        mItemListAdapter.setItemChangeable(false);
        mLVItemList.setAdapter(mItemListAdapter);
        mPBLoading = mView.findViewById(R.id.pbLoading);
        mProgressDialog = new ProgressFragDialog();
        mProgressDialog.setCanCancelByBackKey(true);
        mProgressDialog.setCanCancelOnTouchOutSide(true);
    }

    private void initPresenter() {
        // The presenters are created only here, after the arguments, so they all use the serial
        // taken from the bundle.
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN, 3);
        mResourcePresenter.attachView(mResourceViewCallback);

        mReadPresenter = new ReadPresenter(getContext(), 3);
        mReadPresenter.attachView(mReadViewCallback);

        mWritePresenter = new WritePresenter(getContext(), 3);
        mWritePresenter.attachView(mWriteViewCallback);
    }

    /**
     * Entry point of every reload. The load continues in the resource callbacks setItemList and
     * toGetItemListValues.
     */
    private void getItemList() {
        if (mView != null && getUserVisibleHint()) {
            mResourcePresenter.getItemList(mDirectory);
        }
    }

    /**
     * Reads values for whatever list the adapter holds at this moment, which is the list just set
     * by setItemList.
     */
    private void getItemListValues() {
        mReadPresenter.getItemListValues(mDeviceSN, mItemListAdapter.getItemList());
    }

    /**
     * The position indexes the adapter's list. The directory and the full list go to the presenter
     * along with the tapped item.
     */
    private void showDialog(int position) {
        mWritePresenter.showDialog(mDirectory, mItemListAdapter.getItemList(), mItemListAdapter.getItemList().get(position));
    }

    /**
     * Writes the whole tied list in one request, together with the result of the read presenter's
     * getResponseReadCommands.
     */
    private void write(List<BaseItem> tiedItemList) {
        mWritePresenter.write(mDeviceSN, tiedItemList, mReadPresenter.getResponseReadCommands());
    }

    /**
     * Writes one item straight away. This is used by the direct path of every editor.
     */
    private void write(BaseItem item) {
        mWritePresenter.write(mDeviceSN, item);
    }

    /**
     * Refreshes rows in the tied window whose title equals the edited item's title, using the
     * index in the presenter's tied list as the row index. For example, tied titles A, B, A and an
     * edit of A refresh rows 0 and 2.
     */
    private void notifyTiedItemList(BaseItem item) {
        int length = mWritePresenter.getTiedItemList().size();
        for (int i = 0; i < length; i++) {
            if (mWritePresenter.getTiedItemList().get(i).getTitle().equals(item.getTitle())) {
                mTiedPopWin.notifyItemChanged(i, item);
            }
        }
    }

    /**
     * Does not show the dialog again while it is already on screen, so repeated loading callbacks
     * do not stack dialogs. The cancel flags are set again after each show.
     */
    private void showProgressDialog() {
        if (null != mProgressDialog && !mProgressDialog.isShowingDialog()) {
            mProgressDialog.singletonShow(mPActivity.getSupportFragmentManager());
            mProgressDialog.setCanCancelByBackKey(true);
            mProgressDialog.setCanCancelOnTouchOutSide(true);
        }
    }

    /**
     * Dismisses only while the dialog is showing, so a loading-false callback followed by a hidden
     * callback dismisses it once.
     */
    private void dismissProgressDialog() {
        if (null != mProgressDialog &&
                mProgressDialog.isShowingDialog()) {
            mProgressDialog.singletonDismiss();
        }
    }

    /**
     * Detaches all three presenter callbacks before the base class tears down.
     */
    @Override
    public void onDestroy() {
        mResourcePresenter.detachView();
        mReadPresenter.detachView();
        mWritePresenter.detachView();
        super.onDestroy();
    }
}
