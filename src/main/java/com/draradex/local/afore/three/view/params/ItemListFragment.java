/*
 * Shows the parameter items of one directory passed in through the fragment arguments, reads their
 * current values from a device and lets the user edit and write them back. Loading goes through
 * getItemList, which runs only once the view exists and the page is visible. The resource
 * presenter then supplies the items and calls back toGetItemListValues, which asks the read
 * presenter for their values. Tapping a row hands the list and position to the write presenter,
 * which opens an input, single-choice, multiple-choice or date-time dialog, or a popup of tied
 * items, through the write callback. Confirming stores the choice on the item and writes it, and a
 * successful write reloads the list.
 */
package com.draradex.local.afore.three.view.params;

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
import com.draradex.local.afore.three.model.bean.item.RunParameterItem;
import com.draradex.local.afore.three.presenter.read.ReadContract;
import com.draradex.local.afore.three.presenter.read.ReadPresenter;
import com.draradex.local.afore.three.presenter.resource.ResourceContract;
import com.draradex.local.afore.three.presenter.resource.ResourcePresenter;
import com.draradex.local.afore.three.presenter.write.WriteContract;
import com.draradex.local.afore.three.presenter.write.WritePresenter;
import com.draradex.local.afore.three.view.SJMainActivity;

import java.util.Date;
import java.util.List;

public class ItemListFragment extends AbstractFragment<SJMainActivity> {
    /**
     * Taken from the "device" argument and passed to all three presenters and to every write.
     */
    private String mDeviceSN;
    private String mPassword;
    /**
     * Directory whose children are listed; its read and write function codes are used for every
     * read and multi-item write, so it must be set before any load.
     */
    private BaseItem mDirectory;
    /**
     * Stays null until onCreateView runs; getItemList checks it to skip loads requested before the
     * views exist.
     */
    private View mView;
    private SwipeRefreshLayout mSRRefresh;
    private RecyclerView mLVItemList;
    private ProgressBar mPBLoading;
    private ItemListAdapter mItemListAdapter;
    private ResourcePresenter mResourcePresenter;
    private ReadPresenter mReadPresenter;
    private WritePresenter mWritePresenter;
    /**
     * The last dialog or popup of each kind is kept so the presenter's loading and hidden
     * callbacks can reach it; those callbacks null-check it because none may have been shown yet.
     */
    private InputDialog mInputDialog;
    private IndividualDialog mIndividualDialog;
    private MultipleChoiceDialog mMultipleChoiceDialog;
    private TiedPopWin mTiedPopWin;

    /**
     * Inside a pager this can be called before onCreateView, which getItemList tolerates; once the
     * view exists, each time the page becomes visible the list is requested again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getItemList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.local_item_list_fragment, container, false);
        // Arguments are read before the presenters are built because ResourcePresenter takes the
        // device serial, and widgets are built first because the callbacks write to them.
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
        mSRRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.srRefresh);
        mSRRefresh.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        mSRRefresh.setOnRefreshListener(mRefreshListener);

        mLVItemList = (RecyclerView) mView.findViewById(R.id.lvItemList);
        mLVItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemListAdapter = new ItemListAdapter(getContext());

        mItemListAdapter.setOnItemClickListener(mItemClickListener);
        mLVItemList.setAdapter(mItemListAdapter);
        mPBLoading = (ProgressBar) mView.findViewById(R.id.pbLoading);
    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is cleared at once; progress is shown instead by showLoading,
            // which swaps the list for the progress bar.
            mSRRefresh.setRefreshing(false);
            getItemList();
        }
    };

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only clicks on the whole row open an editor; other views reported through the same
            // listener are ignored.
            if (view.getId() == R.id.layoutItem) {
                showDialog(position);
            }
        }
    };


    private void initPresenter() {
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN);
        mResourcePresenter.attachView(mResourceViewCallback);

        mReadPresenter = new ReadPresenter(getContext());
        mReadPresenter.attachView(mReadViewCallback);

        mWritePresenter = new WritePresenter(getContext());
        mWritePresenter.attachView(mWriteViewCallback);
    }

    private ResourceContract.IResourceViewCallback mResourceViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void refreshEnable(boolean enable) {
            mSRRefresh.setEnabled(enable);
        }

        @Override
        public void showLoading(boolean isShow) {
            mLVItemList.setVisibility(isShow ? View.GONE : View.VISIBLE);
            mPBLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }


        @Override
        public void setDirectoryList(boolean success, List<BaseItem> directoryList) {

        }

        @Override
        public void setItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        // Called by the resource presenter after the item list is set, so values are read for
        // exactly the items now in the adapter.
        @Override
        public void toGetItemListValues() {
            getItemListValues();
        }
    };

    private ReadContract.IReadViewCallback mReadViewCallback = new ReadContract.IReadViewCallback() {
        @Override
        public void prepare() {
            // While a read is running, refresh and row clicks are disabled so no edit or reload
            // starts on partly read values; complete turns both back on.
            mSRRefresh.setEnabled(false);
            mItemListAdapter.setItemClickable(false);
        }

        @Override
        public void refreshItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(BaseItem item) {
            // The item's id is passed as the adapter position, so ids must match list indices for
            // the right row to redraw.
            mItemListAdapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            mSRRefresh.setEnabled(true);
            mItemListAdapter.setItemClickable(true);
            // When reading finishes, the adapter is reset to the directory's child list and
            // redrawn in full, so rows show whatever those items hold after the read.
            mItemListAdapter.setItemList(mDirectory.getChildItemList());
            mItemListAdapter.notifyDataSetChanged();
        }
    };

    private WriteContract.IWriteViewCallback mWriteViewCallback = new WriteContract.IWriteViewCallback() {
        @Override
        public void inputDialogShow(final BaseItem item, final boolean isOnlyItem) {
            mInputDialog = new InputDialog(getContext());
            mInputDialog.setTitle(item.getTitle());
            mInputDialog.setInputHint(item.getInputRangeHint());
            List<String> inputRange = item.getValues();
            String originalValue = item.getValue();
            // Prefill rule: with no values list the current value is shown, otherwise the first
            // entry; for values ["10", "20"] the field starts at "10".
            if (inputRange == null || inputRange.size() == 0) {
                mInputDialog.setValue(originalValue);
            } else {
                mInputDialog.setValue(inputRange.get(0));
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
                    // An out-of-range value only shows a toast and leaves the dialog open so the
                    // user can correct it.
                    if (item.isOutOfRange(value)) {
                        ToastUtil.showShort(getContext(), getString(R.string.local_out_of_range));
                    } else {
                        // The accepted text is stored on the item before writing, so write sends
                        // the edited item.
                        item.setInputHexValue(mInputDialog.getValue());
                        if (isOnlyItem) {
                            write(item);
                        } else {
                            mInputDialog.dismiss();
                            notifyTiedItemList(item);
                            List<BaseItem> tiedItemList = mWritePresenter.getTiedItemList();
                            for (BaseItem tiedItem : tiedItemList) {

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
        public void individualChoiceDialogShow(final BaseItem item, final boolean isOnlyItem) {
            SparseArray<String> optionRanges = item.getOptionRanges();
            // Choices come from the item's option ranges; the checked position is stored on the
            // item before writing or updating the tied popup.
            mIndividualDialog = new IndividualDialog(getContext(), optionRanges, new IndividualDialog.OnIndividualDialogListener() {
                @Override
                public void onPositive(int checkPosition) {
                    item.setIndividualChoiceHexValue(checkPosition);
                    if (isOnlyItem) {
                        write(item);
                    } else {
                        mIndividualDialog.dismiss();
                        notifyTiedItemList(item);
                        List<BaseItem> tiedItemList = mWritePresenter.getTiedItemList();
                        for (BaseItem tiedItem : tiedItemList) {

                        }
                    }

                }
            });
            // Preselects the index the item reports for its current value.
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
        public void multipleChoiceDialogShow(final BaseItem item, final boolean isOnlyItem) {
            SparseArray<String> optionRanges = item.getOptionRanges();
            mMultipleChoiceDialog = new MultipleChoiceDialog(getContext(), optionRanges);
            mMultipleChoiceDialog.setTitle(item.getTitle());
            mMultipleChoiceDialog.setNegative(null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMultipleChoiceDialog.dismiss();
                }
            });
            mMultipleChoiceDialog.setPositive(null, new MultipleChoiceDialog.OnCheckboxDialogListener() {
                @Override
                public void onPositive(List<Integer> checkedList) {
                    // The checked positions are copied into an int array because
                    // setMultipleChoiceHexValues takes a primitive array; no selection gives an
                    // empty array.
                    int size = checkedList.size();
                    int[] ints = new int[size];
                    for (int i = 0; i < size; i++) {
                        ints[i] = checkedList.get(i);
                    }
                    item.setMultipleChoiceHexValues(ints);
                    if (isOnlyItem) {
                        write(item);
                    } else {
                        mMultipleChoiceDialog.dismiss();
                        notifyTiedItemList(item);
                        List<BaseItem> tiedItemList = mWritePresenter.getTiedItemList();
                        for (BaseItem tiedItem : tiedItemList) {

                        }
                    }

                }
            });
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
        public void dateTimeDialogShow(final BaseItem item, final boolean isOnlyItem) {
            // The picked date is stored on the item and written when the item stands alone.
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    item.setDateTimeHexValue(date);
                    if (isOnlyItem) {
                        write(item);
                    }
                }
            });
            // Type.ALL shows year through seconds; only the hour column gets a label, a colon, so
            // hour and minute read as hh:mm.
            builder.setType(TimePickerView.Type.ALL);
            builder.setLabel("", "", "", ":", "", "");
            // The picker opens at the item's current date and time, and taps outside do not
            // dismiss it.
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.local_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.local_theme))
                    .setTextColorOut(getResources().getColor(R.color.local_lightBlack))
                    .setContentSize(14)
                    .setDate(item.getDateTime())
                    .setLineSpacingMultiplier(4f)
                    .setCancelColor(getResources().getColor(R.color.local_lightBlack))
                    .setSubmitText(getString(R.string.local_confirm))
                    .setSubmitColor(getResources().getColor(R.color.local_theme))
                    .setOutSideCancelable(false);
            TimePickerView timePickerView = builder.build();
            timePickerView.show();
        }

        @Override
        public void dateTimeDialogLoading(boolean isLoading) {

        }

        @Override
        public void dateTimeDialogHidden() {

        }

        @Override
        public void tiedPopWinShow(final List<BaseItem> itemList) {
            // Tapping a popup row reopens that item's dialog with isOnlyItem false, so confirming
            // only updates the popup; the popup's confirm button writes the whole list only when
            // the presenter reports it compliant, otherwise a toast is shown.
            mTiedPopWin = new TiedPopWin(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    mWritePresenter.showDialog(itemList, itemList.get(position), false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mWritePresenter.isCompliance()) {
                        write(itemList);
                    } else {
                        ToastUtil.showShort(ItemListFragment.this.getContext(), ItemListFragment.this.getResources().getString(R.string.local_invalid_value));
                    }
                }
            });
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
        public void errorToast(String content) {
            ToastUtil.showShort(getContext(), content);
        }

        @Override
        public void refreshItemList() {
            // Called after a successful write: a success toast, then a reload so rows show the
            // device's new values.
            ToastUtil.showShort(getContext(), getString(R.string.local_success));
            getItemList();
        }
    };

    /**
     * Both checks are needed: a pager can create neighbouring pages off-screen, and those load
     * only when they become visible.
     */
    private void getItemList() {
        if (mView != null && getUserVisibleHint()) {
            mResourcePresenter.getItemList(mDirectory);
        }
    }

    private void getItemListValues() {
        // Reads values for the adapter's current items with the directory's read function code.
        mReadPresenter.getItemListValues(mDeviceSN, mItemListAdapter.getItemList(), mDirectory.getFunctionCodeRead());
    }

    private void showDialog(final int position) {
        showDialog(mItemListAdapter.getItemList(), position);
    }

    private void showDialog(final List<BaseItem> allItemList, int position) {
        // The write presenter gets the directory, the full list and the position, and picks which
        // dialog or popup to show.
        mWritePresenter.showDialog(mDirectory, allItemList, position);
    }

    private void write(List<BaseItem> allItemList) {
        // A multi-item write also sends the read presenter's response read commands, so it relies
        // on a read having completed first.
        mWritePresenter.write(mDeviceSN, allItemList, mReadPresenter.getResponseReadCommands(), mDirectory.getFunctionCodeWrite());
    }

    private void write(BaseItem baseItem) {
        // For a RunParameterItem directory, the edited item's original value is copied onto the
        // child with the same id and all children are written together; editing id 3 updates child
        // 3 and sends the full list. Other directories write only the edited item.
        if (mDirectory instanceof RunParameterItem) {
            List<BaseItem> allItemList = mDirectory.getChildItemList();
            for (BaseItem item : allItemList) {
                if (item.getId() == baseItem.getId()) {
                    item.setOriginalValue(baseItem.getOriginalValue());
                }
            }
            write(allItemList);
        } else {
            mWritePresenter.write(mDeviceSN, baseItem);
        }
    }

    private void notifyTiedItemList(BaseItem changedItem) {
        // Rows are matched by title, so every tied row with the changed item's title is redrawn at
        // its own position; the tied popup must already exist.
        int size = mWritePresenter.getTiedItemList().size();
        for (int i = 0; i < size; i++) {
            if (mWritePresenter.getTiedItemList().get(i).getTitle().equals(changedItem.getTitle())) {
                mTiedPopWin.notifyItemChanged(i, changedItem);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Presenters are detached before super.onDestroy so they stop calling back into views that
        // are being torn down.
        mResourcePresenter.detachView();
        mReadPresenter.detachView();
        mWritePresenter.detachView();
        super.onDestroy();
    }
}
