/*
 * Lists the items of one directory, reads their current values from the device, and lets a value
 * be edited in a dialog and written back. The device serial and directory come from the arguments,
 * and resource, read and write presenters, each created with the value 2, get one callback apiece.
 * getItemList asks the resource presenter for the items only once the view exists and the fragment
 * is visible. The items come back through setItemList, and toGetItemListValues then starts the
 * read presenter on the adapter's list, whose results arrive through the read callback. The write
 * presenter opens the editing dialogs: each either writes the item at once, or, when not writing,
 * stages the value into the tied popup and into every tied item sharing its first register
 * address. A successful write shows a toast and loads the list again.
 */
package com.draradex.local.syw.c802.view.real;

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

/**
 * 实时监控
 * */
public class ItemListFragment extends AbstractFragment<SJMainActivity> {

    private ResourcePresenter mResourcePresenter;
    private ReadPresenter mReadPresenter;
    private WritePresenter mWritePresenter;

    private String mDeviceSN;
    private BaseItem mDirectory;

    private View mView;

    private InputDialog mInputDialog;
    private IndividualDialog mIndividualDialog;
    private MultipleChoiceDialog mMultipleChoiceDialog;
    private TiedPopWin mTiedPopWin;

    //刷新布局
    private SwipeRefreshLayout mSRRefresh;
    /**
     * The swipe spinner is cleared at once, so progress shows only through mPBLoading. The reload
     * still goes through getItemList and is skipped when the view is missing or the page is
     * hidden.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mSRRefresh.setRefreshing(false);
            getItemList();
        }
    };

    //列表
    private RecyclerView mLVItemList;
    private ItemListAdapter mItemListAdapter;

    //加载中
    private ProgressBar mPBLoading;

    private ResourceContract.IResourceViewCallback mResourceViewCallback = new ResourceContract.IResourceViewCallback() {
        @Override
        public void setDirectoryList(List<BaseItem> directoryList) {

        }

        @Override
        public void refreshEnable(boolean isEnable) {
            mSRRefresh.setEnabled(isEnable);
        }

        @Override
        public void showLoading(boolean isShowLoading) {
            // The list and the progress bar are never visible at the same time.
            mLVItemList.setVisibility(isShowLoading ? View.GONE : View.VISIBLE);
            mPBLoading.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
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

    /**
     * Pull-to-refresh is disabled from prepare until complete, so no new load can start while
     * values are being read.
     */
    private ReadContract.IReadViewCallback mReadViewCallback = new ReadContract.IReadViewCallback() {
        @Override
        public void prepare() {
            mSRRefresh.setEnabled(false);
        }

        @Override
        public void refreshItemList(List<BaseItem> itemList) {
            mItemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(BaseItem item) {
            // The item's id is used as the position argument, with the item itself as the payload.
            mItemListAdapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            mSRRefresh.setEnabled(true);
            mItemListAdapter.notifyDataSetChanged();
        }
    };

    private WriteContract.IWriteViewCallback mWriteViewCallback = new WriteContract.IWriteViewCallback() {

        @Override
        public void inputDialogShow(final BaseItem item, final boolean isWrite) {
            // A new dialog is built on every call and replaces the field, so the loading and
            // hidden callbacks act on the most recent one.
            mInputDialog = new InputDialog(getContext());

            mInputDialog.setTitle(item.getTitle());
            mInputDialog.setInputHint(item.getInputRangeHint());

            List<String> values = item.getValues();
            int valuesCount = values.size();
            // With an empty values list, the input field starts blank.
            if(valuesCount > 0){
                String value = values.get(0);
                mInputDialog.setValue(value);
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
                            String inputValue = mInputDialog.getValue();
                            // An out-of-range value only shows a toast and leaves the dialog open,
                            // so the user can correct it.
                            if(item.isOutOfRange(inputValue)){
                                ToastUtil.showShort(getContext(), getString(R.string.localmode_syw_c802_out_of_range));
                            }else {
                                item.setInputHexValue(mInputDialog.getValue());

                                // When isWrite is true, the dialog is not dismissed here; the
                                // value goes straight to the write presenter for this single item.
                                if (isWrite) {
                                    write(item);
                                } else {
                                    // In the staging path, the value is not written. It updates
                                    // matching rows of the tied popup, then copies the first
                                    // register's value into each tied item with the same first
                                    // address. For example, if the item and one tied item both
                                    // start at address A, that tied item takes the new value. Each
                                    // item needs at least one register, or get(0) throws.
                                    mInputDialog.dismiss();
                                    notifyTiedItemList(item);

                                    //被绑的选项值更新
                                    List<BaseItem> tiedItemList = mWritePresenter.getTiedItemList();
                                    for (BaseItem tiedItem : tiedItemList) {
                                        if (tiedItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                            //与输入相同的地址绑定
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
        public void inputDialogLoading(boolean isLoading) {
            // A loading or hide call can arrive before any dialog was shown, so the null check
            // avoids touching a missing dialog.
            if(mInputDialog != null){
                mInputDialog.showLoading(isLoading);
            }
        }

        @Override
        public void inputDialogHidden() {
            if(mInputDialog != null){
                mInputDialog.dismiss();
            }
        }

        // The options-picker callbacks are empty here, so such items open no dialog.
        @Override
        public void optionsPickerDialogShow(final BaseItem item, final boolean isWrite) {
        }

        @Override
        public void optionsPickerDialogLoading(boolean isLoading) {
        }

        @Override
        public void optionsPickerDialogHidden() {
        }

        @Override
        public void individualChoiceDialogShow(final BaseItem item, final boolean isWrite) {
            SparseArray<String> optionRanges = item.getOptionRanges();
            mIndividualDialog = new IndividualDialog(getContext(), optionRanges, new IndividualDialog.OnIndividualDialogListener() {
                @Override
                public void onPositive(int index) {
                    // The chosen index is converted into the item's register value by the item
                    // itself, and then follows the same write-or-stage split as the input dialog.
                    item.setIndividualChoiceHexValue(index);

                    if(isWrite){
                        write(item);
                    }else {
                        mIndividualDialog.dismiss();
                        notifyTiedItemList(item);

                        //被绑的选项值更新
                        List<BaseItem> tiedItemList = mWritePresenter.getTiedItemList();
                        for(BaseItem tiedItem : tiedItemList){
                            if(tiedItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                //与输入相同的地址绑定
                                tiedItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });
            // Preselects the choice that matches the item's current value.
            mIndividualDialog.setDefault(item.getIndividualChoiceKeyIndex());
            mIndividualDialog.setTitle(item.getTitle());
            mIndividualDialog.show();
        }

        @Override
        public void individualChoiceDialogLoading(boolean isLoading) {
            if(mIndividualDialog != null){
                mIndividualDialog.showLoading(isLoading);
            }
        }

        @Override
        public void individualChoiceDialogHidden() {
            if(mIndividualDialog != null){
                mIndividualDialog.dismiss();
            }
        }

        @Override
        public void multipleChoiceDialogShow(final BaseItem item, final boolean isWrite) {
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
                public void onPositive(List<Integer> selectIndexs) {
                    // Copies the boxed indexes into an int array; an empty selection gives an
                    // empty array, which is still applied to the item.
                    int size = selectIndexs.size();
                    int[] indexs = new int[size];
                    for(int i = 0; i < size; i ++){
                        indexs[i] = selectIndexs.get(i);
                    }
                    item.setMultipleChoiceHexValues(indexs);

                    if(isWrite){
                        write(item);
                    }else {
                        mMultipleChoiceDialog.dismiss();
                        notifyTiedItemList(item);

                        //被绑的选项值更新
                        List<BaseItem> tiedItemList = mWritePresenter.getTiedItemList();
                        for(BaseItem tiedItem : tiedItemList){
                            if(tiedItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                //与输入相同的地址绑定
                                tiedItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });
            // Pre-checks the options that match the item's current value.
            mMultipleChoiceDialog.setSelectIndexs(item.getMultipleChoiceIndexs());
            mMultipleChoiceDialog.show();
        }

        @Override
        public void multipleChoiceDialogLoading(boolean isLoading) {
            if(mMultipleChoiceDialog != null){
                mMultipleChoiceDialog.showLoading(isLoading);
            }
        }

        @Override
        public void multipleChoiceDialogHidden() {
            if(mMultipleChoiceDialog != null){
                mMultipleChoiceDialog.dismiss();
            }
        }

        @Override
        public void dateTimeDialogShow(final BaseItem item, final boolean isWrite) {
            // The picker's column layout is derived from the item, so different items can show
            // different date and time fields.
            TimePickerView.Type type = DateTimeUtils.formatTimePickerViewType(item);

            TimePickerView.Builder timePickerViewBuilder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    item.setDateTimeHexValue(date);

                    // Unlike the other dialogs, this path makes no dismiss call of its own.
                    if(isWrite){
                        write(item);
                    }else {
                        // In the not-write case the date is staged in the tied popup and copied to
                        // every tied item sharing the register, as the other dialogs do.
                        notifyTiedItemList(item);
                        for (BaseItem tiedItem : mWritePresenter.getTiedItemList()) {
                            if (tiedItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                tiedItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });

            timePickerViewBuilder.setType(type);
            // Only the fourth column gets a label, a colon; the others stay blank. The picker
            // always opens at the current time rather than at the item's value, and tapping
            // outside does not cancel it.
            timePickerViewBuilder
                    .setLabel("", "", "", ":", "", "")
                    .isCenterLabel(true)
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
            timePickerViewBuilder.build().show();
        }

        @Override
        public void dateTimeDialogLoading(boolean isLoading) {
        }

        @Override
        public void dateTimeDialogHidden() {
        }

        @Override
        public void tiedPopWinShow(final List<BaseItem> items) {
            // Tapping a popup row reopens that item's dialog with isWrite false, so the edit is
            // staged into the popup instead of being written on its own.
            mTiedPopWin = new TiedPopWin(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    mWritePresenter.showDialog(items.get(position), false);
                }

                @Override
                public void onChangeState(boolean isOpen, int position) {
                    // Guards against a null list, a position past the end, and a null entry before
                    // changing a switch.
                    if(items == null) return;
                    if(items.size() <= position) return;
                    if(items.get(position) == null) return;

                    BaseItem item = items.get(position);

                    // Stores 1 for on and 0 for off, then copies the register value across the
                    // popup's own items list, not across the write presenter's tied list, matching
                    // by first register address.
                    item.setSwitchViewHexValue(isOpen ? 1 : 0);
                    List<BaseItem> tiedItemList = items;
                    for(BaseItem tiedItem : tiedItemList){
                        if(tiedItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                            //与输入相同的地址绑定
                            tiedItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                        }
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole tied group is written in one call, and only when the write
                    // presenter reports it as compliant. The read presenter's response read
                    // commands are passed along with it.
                    if(mWritePresenter.isCompliance()){
                        write(items);
                    }else {
                        ToastUtil.showShort(getContext(), getString(R.string.localmode_syw_c802_invalid_value));
                    }
                }
            });
            mTiedPopWin.setItemList(items);
            mTiedPopWin.show();
        }

        @Override
        public void tiedPopWinLoading(boolean isLoading) {
            if(mTiedPopWin != null){
                mTiedPopWin.setLoading(isLoading);
            }
        }

        @Override
        public void tiedPopWinHidden() {
            if(mTiedPopWin != null){
                mTiedPopWin.dismiss();
            }
        }

        @Override
        public void errorToast(String msg) {
            ToastUtil.showShort(getContext(), msg);
        }

        // Called after a successful write: shows the success toast and reloads the list so the new
        // values appear.
        @Override
        public void refreshItemList() {
            ToastUtil.showShort(getContext(), getString(R.string.localmode_syw_c802_success));
            getItemList();
        }
    };

    /**
     * The visibility hint can change before onCreateView, when mView is still null, or to hidden.
     * In both cases getItemList does nothing, so a load happens only when the page is created and
     * visible, or becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getItemList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the arguments supply the serial and directory to the presenters, and the
        // widgets must exist before any callback touches them.
        mView = inflater.inflate(R.layout.localmode_syw_c802_item_list_fragment, container, false);

        getArgumentData();
        initWidget();
        initPresenter();
        getItemList();

        return mView;
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();

        if(bundle != null){
            mDeviceSN = bundle.getString("device");
            // Without arguments, both fields stay null and are passed on to the presenters as
            // null.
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
        // Item clicks are turned off in the adapter, so this list itself opens no dialogs.
        mItemListAdapter.setItemClickable(false);
        mLVItemList.setAdapter(mItemListAdapter);

        mPBLoading = mView.findViewById(R.id.pbLoading);
    }

    private void initPresenter() {
        mResourcePresenter = new ResourcePresenter(getContext(), mDeviceSN, 2);
        mReadPresenter = new ReadPresenter(getContext(), 2);
        mWritePresenter = new WritePresenter(getContext(), 2);

        mResourcePresenter.attachView(mResourceViewCallback);
        mReadPresenter.attachView(mReadViewCallback);
        mWritePresenter.attachView(mWriteViewCallback);
    }

    private void getItemList(){
        //只在view已初始化且对用户显示时加载
        if(mView != null && getUserVisibleHint()){
            mResourcePresenter.getItemList(mDirectory);
        }
    }

    private void getItemListValues(){
        // Reads values for whatever list the adapter currently holds, so it must run after
        // setItemList has filled the adapter.
        mReadPresenter.getItemListValues(mDeviceSN, mItemListAdapter.getItemList());
    }

    private void write(List<BaseItem> items){
        // The batch write is used only by the tied popup's confirm button; the single-item
        // overload below serves the dialogs.
        mWritePresenter.write(mDeviceSN, items, mReadPresenter.getResponseReadCommands());
    }

    private void write(BaseItem item){
        mWritePresenter.write(mDeviceSN, item);
    }

    /**
     * Rows are matched by title, not by position, and every match is updated. For example, with
     * tied titles [A, B, A] and an item titled A, rows 0 and 2 are updated.
     */
    private void notifyTiedItemList(BaseItem item){
        //这里对绑在一起的弹窗值更新
        int count = mWritePresenter.getTiedItemList().size();
        for(int i = 0; i < count; i ++){
            if(mWritePresenter.getTiedItemList().get(i).getTitle().equals(item.getTitle())){
                mTiedPopWin.notifyItemChanged(i, item);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases all three callbacks attached in initPresenter.
        mResourcePresenter.detachView();
        mReadPresenter.detachView();
        mWritePresenter.detachView();
        super.onDestroy();
    }
}
