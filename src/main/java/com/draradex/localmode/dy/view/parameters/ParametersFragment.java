/*
 * Shows a device's parameters as a horizontal strip of directories above a list of items, reading
 * them through ParamsReadPresenter and writing edits through ParamsWritePresenter, both bound to
 * the device serial taken from the arguments. onCreateView builds the widgets, attaches both
 * presenters to the single viewCallback and asks for directories; when they arrive,
 * setDirectoryList requests the items of the selected directory. Tapping an item asks the write
 * presenter to show a dialog, which comes back through the callback's show methods; those convert
 * input to hex through the presenter and send it. The presenter then reports loading, error or
 * dismiss, and each dismiss repaints changed rows and reloads the directory. The dialog fields are
 * reused by these later callbacks, so each show method must run before its own loading, error or
 * dismiss callback.
 */
package com.draradex.localmode.dy.view.parameters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy.presenter.parameters.IParamsViewCallback;
import com.draradex.localmode.dy.presenter.parameters.ParamsReadPresenter;
import com.draradex.localmode.dy.presenter.parameters.ParamsWritePresenter;
import com.draradex.localmode.dy.utils.StringUtils;
import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.util.TextUtil;
import com.draradex.localmodelibrary2.view.OnItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.AllCategories;
import com.draradex.localmodelibrary2.view.widget.CustomLoading;
import com.draradex.localmodelibrary2.view.widget.CustomToast;
import com.draradex.localmodelibrary2.view.widget.InputDialog;
import com.draradex.localmodelibrary2.view.widget.OptionDialog;
import com.draradex.localmodelibrary2.view.widget.TiedPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParametersFragment extends AbstractFragment<DYMainActivity> implements View.OnClickListener, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "device" argument; it stays null when there are no arguments and is passed
     * unchanged to both presenters.
     */
    private String deviceSN;
    private RecyclerView lvDirectoryList;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;

    private DirectoryListAdapter directoryListAdapter;
    private ItemListAdapter itemListAdapter;
    private ParamsReadPresenter readPresenter;
    private ParamsWritePresenter writePresenter;
    private InputDialog inputDialog;
    private CustomLoading loading;
    private OptionDialog optionDialog;


    /**
     * Last list delivered through setDirectoryList; onRefresh treats null or empty as "directories
     * not loaded yet".
     */
    private List<Directory> mDirectoryList;

    /**
     * The popup that edits a group of tied items, the group it shows, and the position in that
     * group of the item being edited, which refreshTiedItem uses to repaint the right row.
     */
    private TiedPopupWindow tiedPopupWindow;
    private List<Item> mTiedItemList;
    private int tiedSelectIndex;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_dy_fragment_common, container, false);

        // The order matters: presenters are built from deviceSN, and their callbacks use the
        // adapters, so arguments and widgets must exist before initPresenter runs.
        getBundleData();
        initWidget(view);
        initPresenter();

        // Only directories are requested here; items follow from setDirectoryList once directories
        // are known.
        getDirectoryList();

        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceSN = bundle.getString("device");
        }
    }

    private void initWidget(View view) {
        lvDirectoryList = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        lvDirectoryList.setLayoutManager(layoutManager);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);

        tvAll = view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);

        RecyclerView lvItemList = view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        lvItemList.setAdapter(itemListAdapter);

        // Used only by the time dialog path, which has no dialog field of its own to show progress
        // in.
        loading = new CustomLoading(getContext(), R.style.LoadingStyle);
        loading.setCanceledOnTouchOutside(false);
        loading.setMessage(getString(R.string.localmode_sending_instruction));

    }

    /**
     * Both presenters report to the same viewCallback, so read and write results update the same
     * widgets.
     */
    private void initPresenter() {
        readPresenter = new ParamsReadPresenter(getContext(), deviceSN);
        readPresenter.attachView(viewCallback);

        writePresenter = new ParamsWritePresenter(getContext(), deviceSN);
        writePresenter.attachView(viewCallback);

    }


    /**
     * Both adapters share this listener, so the clicked view's id decides the case: tvText selects
     * a directory, layoutItem edits a parameter row.
     */
    @Override
    public void onItemClick(View view, int position) {
        Item item;
        int id = view.getId();
        if (id == R.id.tvText) {
            refreshDirectoryList(position);
        } else if (id == R.id.layoutItem) {
            item = itemListAdapter.getItemList().get(position);
            // A tied item is edited together with its group, which the presenter picks out of the
            // currently shown items.
            if (writePresenter.isTied(item)) {
                writePresenter.showDialog(writePresenter.getTiedItemList(itemListAdapter.getItemList(), item));
            } else {
                writePresenter.showDialog(item);
            }
        }
    }

    /**
     * Reselecting the current directory does nothing; with index 2 selected, tapping 2 is ignored
     * while tapping 3 selects it, scrolls to it and loads its items.
     */
    private void refreshDirectoryList(int selectIndex) {
        if (selectIndex != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(selectIndex);
            lvDirectoryList.scrollToPosition(selectIndex);
            getItemList();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        // The popup lists every directory with the current one marked, and a pick goes through
        // refreshDirectoryList just like tapping a tab.
        final AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
        allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
        allCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allCategories.setSelectIndex(position);
                refreshDirectoryList(position);
            }
        });
        allCategories.show();
    }

    @Override
    public void onRefresh() {
        // The pull spinner is stopped at once; while a request runs, progress is shown by
        // disabling the controls instead.
        layoutRefresh.setRefreshing(false);

        // With no directories yet, reloading them also loads items through setDirectoryList;
        // otherwise only the selected directory's items are reloaded.
        if (mDirectoryList == null || mDirectoryList.isEmpty()) {
            getDirectoryList();
        } else {
            getItemList();
        }

    }

    private void getDirectoryList() {
        readPresenter.getDirectoryList();
    }

    private void getItemList() {
        // Needs a non-empty directory list and a valid selected index, or get throws; the callers
        // reach here only after directories have been delivered.
        Directory directory = directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex());
        readPresenter.getItemList(directory);
    }

    private void setValue(String value, Item item) {
        writePresenter.setValue(value, item);
    }

    /**
     * Sends one hex value for a whole tied group, unlike the single-item overload above.
     */
    private void setValue(String hexValue, List<Item> tiedItemList) {
        writePresenter.setValue(hexValue, tiedItemList);
    }

    private String getInputHint(Item item) {
        String hint;

        // For register 0x0127 the hint lists every allowed range, with the unit once at the end;
        // for example, ranges 0 to 10 and 20 to 30 with a whole ratio and unit "V" give
        // "0~10,20~30V". Every range is cast to InputRange, and an empty range list gives an empty
        // hint.
        List<Register> registerList = item.getRegisters();
        // Register 0x0127 lists each of its allowed ranges in the hint
        if (registerList.get(0).getAddress() == 0x0127) {
            List<Range> rangeList = item.getValueInfo().getRanges();
            StringBuilder range = new StringBuilder();

            DecimalFormat df = StringUtils.getNumberDecimalFormat(getPattern(item.getValueInfo().getRatio()));
            for (int i = 0; i < rangeList.size(); i++) {
                InputRange r = (InputRange) rangeList.get(i);
                range.append(df.format(r.getMin()));
                range.append("~");
                range.append(df.format(r.getMax()));

                if (i < rangeList.size() - 1) {
                    range.append(",");
                } else {
                    range.append(item.getValueInfo().getUnit());
                }
            }

            hint = range.toString();
        } else {
            hint = writePresenter.getInputHint(item);
        }

        return hint;
    }

    /**
     * A whole ratio such as 1.0 gives pattern "0", so no decimals are shown; a fractional ratio
     * such as 0.1 gets its pattern from StringUtils.
     */
    private String getPattern(double ratio) {
        return ratio == Math.rint(ratio) ? "0" : StringUtils.getNumberDecimalFormat4Keep(ratio);
    }

    /**
     * Repaints each item the write presenter reports as updated, at its stored index with the item
     * as payload, then reloads the directory so the rows show values read back from the device.
     */
    private void refreshItem() {
        List<Item> upDateItems = writePresenter.getUpDateItems();
        for (Item item : upDateItems) {
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        getItemList();
    }

    /**
     * Turns off pull-to-refresh, directory tabs, the all-categories button and item taps together;
     * notifyDataSetChanged rebinds the rows so they pick up the new clickable state.
     */
    private void setActionable(boolean actionable) {
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
        itemListAdapter.setItemClickable(actionable);
        itemListAdapter.notifyDataSetChanged();

    }

    private IParamsViewCallback viewCallback = new IParamsViewCallback() {

        // Needs showTiedItemListDialog to have run first, because it repaints the tiedSelectIndex
        // row of that popup.
        private void refreshTiedItem(Item item, List<String> newViewValue) {
            setItem(item, newViewValue);
            tiedPopupWindow.notifyItemChanged(tiedSelectIndex, item);
        }

        // Marks the item as changed after replacing its displayed values.
        private void setItem(Item item, List<String> newViewValue) {
            item.getValueInfo().setViewValues(newViewValue);
            item.setChanged(true);
        }

        @Override
        public void showInputDialog(final Item item) {
            inputDialog = new InputDialog(getContext());

            inputDialog.setTitle(item.getTitle());
            inputDialog.setInputHint(getInputHint(item));
            inputDialog.setPositive(null, new InputDialog.OnInputDialogListener() {
                @Override
                public void onPositive(String input) {
                    if (TextUtil.isEmpty(input)) {
                        inputDialog.setError(getString(R.string.localmode_cannot_be_empty));
                    } else if (writePresenter.isOutOfRange(item, input)) {
                        inputDialog.setError(getString(R.string.localmode_out_of_range));
                    } else {
                        String hexValue = writePresenter.getNormalHexValue(item, input);
                        // For register 0x01A1 the same hex value is also given to the other shown
                        // items that use that register.
                        if (item.getRegisters().get(0).getAddress() == 0x01A1) {
                            writePresenter.setSameRegisterValue(itemListAdapter.getItemList(), 0x01A1, hexValue);
                        }
                        List<String> viewValues = new ArrayList<>();
                        viewValues.add(input);
                        // The shown value is updated before the write is sent, so the row displays
                        // the new input while the write is pending.
                        setItem(item, viewValues);
                        setValue(hexValue, item);

                    }
                }
            });

            inputDialog.show();
        }

        @Override
        public void showUnitermingDialog(final Item item) {
            List<Range> rangeList = item.getValueInfo().getRanges();
            // The options come from the first range, cast to OptionRange; the dialog works with
            // positions in the SparseArray, not with its keys.
            final SparseArray<String> options = ((OptionRange) rangeList.get(0)).getOptions();

            optionDialog = new OptionDialog(getContext(), options);
            optionDialog.setTitle(item.getTitle());
            optionDialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
                @Override
                public void onPositive(int selectIndex) {
                    String hexValue = writePresenter.getIndividualChoiceHexValue(item, selectIndex);
                    // Unlike the input path, this sets the first register's value directly before
                    // sending.
                    item.getRegisters().get(0).setValue(hexValue);

                    int address = item.getRegisters().get(0).getAddress();
                    if (address == 0x0118 || address == 0x014A
                            || address == 0x01A1 || address == 0x00F2) {
                        writePresenter.setSameRegisterValue(itemListAdapter.getItemList(), address, hexValue);
                    }

                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(options.valueAt(selectIndex));
                    setItem(item, viewValues);
                    // A tied item is not sent by itself: the dialog closes and the tied popup row
                    // updates, and the group is sent later from the popup's confirm button.
                    if (!writePresenter.isTied(item)) {
                        setValue(hexValue, item);
                    } else {
                        optionDialog.dismiss();
                        refreshTiedItem(item, viewValues);
                    }

                }
            });

            // Preselects the option whose text equals the current shown value, keeping the last
            // match and falling back to 0; with options "Off" and "On" and the value "On", index 1
            // is chosen.
            if (item.getValueInfo().getViewValues() != null && item.getValueInfo().getViewValues().size() > 0) {
                String viewValue = item.getValueInfo().getViewValues().get(0);

                int selectIndex = 0;
                for (int i = 0; i < options.size(); i++) {
                    if (options.valueAt(i).equals(viewValue)) {
                        selectIndex = i;
                    }
                }

                optionDialog.setDefaultValue(selectIndex);
            }

            optionDialog.show();
        }

        @Override
        public void showTimeDialog(final Item item) {
            TimePickerView.Builder pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String dateTimeHexValue = writePresenter.getDateTimeHexValue(item, date);
                    // The hex value is cut into 4-character chunks, one per register in order;
                    // eight characters fill two registers, and there must be at least as many
                    // chunks as registers.
                    String[] values = TextUtil.split(dateTimeHexValue, 4);
                    for (int i = 0; i < item.getRegisters().size(); i++) {
                        item.getRegisters().get(i).setValue(values[i]);
                    }

                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(readPresenter.getDateTimeViewValue(dateTimeHexValue, item));
                    setItem(item, viewValues);

                    setValue(dateTimeHexValue, item);
                }
            });

            // A first register at 0x0016 gets a date-and-time picker with "-" between date fields;
            // any other register gets hours and minutes only, with ":" between them.
            boolean hasDate = item.getRegisters().get(0).getAddress() == 0x0016;
            pvTime.setType(hasDate ? TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN : TimePickerView.Type.HOURS_MINS);

            if (hasDate) {
                pvTime.setLabel("-", "-", "", ":", "", "");
            } else {
                pvTime.setLabel("", "", "", ":", "", "");
            }

            pvTime.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.divierColor))
                    .setTextColorCenter(getResources().getColor(R.color.theme))
                    .setTextColorOut(getResources().getColor(R.color.lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4.0f)
                    .setCancelColor(getResources().getColor(R.color.lightBlack))
                    .setSubmitText(getString(R.string.localmode_confirm))
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setOutSideCancelable(false)
                    .build()
                    .show();

        }

        @Override
        public void showMultipleChoiceDialog(Item item) {

        }

        @Override
        public void showTiedItemListDialog(List<Item> itemList) {
            mTiedItemList = itemList;

            tiedPopupWindow = new TiedPopupWindow(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // An item of interaction type 4 closes the tied popup before its own dialog
                    // opens; items of other types open their dialogs over the popup.
                    if (mTiedItemList.get(position).getValueInfo().getInteractionType() == 4) {
                        tiedPopupWindow.dismiss();
                    }

                    tiedSelectIndex = position;
                    writePresenter.showDialog(mTiedItemList.get(tiedSelectIndex));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup's confirm button sends one hex value that the presenter builds
                    // from the whole tied list.
                    setValue(writePresenter.getGridAndGen(mTiedItemList), mTiedItemList);
                }
            });

            tiedPopupWindow.setItemList(mTiedItemList);
            tiedPopupWindow.show();
        }

        @Override
        public void inputDialogLoading() {
            // Errors from an earlier try are hidden while the new write is in progress inside the
            // still-open dialog.
            inputDialog.setErrorVisibility(View.GONE);
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void unitermingDialogLoading() {
            optionDialog.setErrorVisibility(View.GONE);
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void timeDialogLoading() {
            // The time picker has no dialog field here to show progress in, so the shared loading
            // dialog is shown instead.
            loading.show();
        }

        @Override
        public void multipleChoiceDialogLoading() {

        }

        @Override
        public void tiedItemListDialogLoading() {
            tiedPopupWindow.setLoading(true);
        }

        @Override
        public void onInputDialogError(String info) {
            // On a failed write only the spinner is hidden, so the dialog stays open for another
            // try.
            inputDialog.setLoadingVisibility(View.GONE);
            errorToast(info);
        }

        @Override
        public void onUnitermingDialogError(String info) {
            optionDialog.setLoadingVisibility(View.GONE);
            errorToast(info);
        }

        @Override
        public void onTimeDialogError(String info) {
            loading.dismiss();
            errorToast(info);
        }

        @Override
        public void onMultipleChoiceDialogError(String info) {

        }

        @Override
        public void onTiedItemListDialogError(String info) {
            tiedPopupWindow.setLoading(false);
            errorToast(info);
        }

        private void errorToast(String errorInfo) {
            // Empty messages are skipped, so a blank error shows no toast.
            if (!TextUtil.isEmpty(errorInfo)) {
                new CustomToast.Builder(getContext()).message(errorInfo).duration(0).build().show();
            }
        }

        @Override
        public void onRefreshItem(Item item) {
            // Repaints one row at the item's stored index, with the item passed as payload.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void inputDialogDismiss() {
            // A successful write closes its dialog, then refreshItem repaints the updated rows and
            // reloads the directory.
            inputDialog.dismiss();
            refreshItem();
        }

        @Override
        public void unitermingDialogDismiss() {
            optionDialog.dismiss();
            refreshItem();
        }

        @Override
        public void timeDialogDismiss() {
            loading.dismiss();
            refreshItem();
        }

        @Override
        public void multipleChoiceDialogDismiss() {

        }

        @Override
        public void tiedItemListDialogDismiss() {
            tiedPopupWindow.dismiss();
            refreshItem();
        }

        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            mDirectoryList = directoryList;
            // The directory adapter keeps its own selected index, and getItemList reads that
            // index, not anything in mDirectoryList.
            directoryListAdapter.setDirectoryList(directoryList);
            // Loading the directories also loads the items of the currently selected directory,
            // when there is one.
            if (mDirectoryList != null && !mDirectoryList.isEmpty()) {
                getItemList();
            }
        }

        @Override
        public void setItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void prepare() {
            // prepare and complete bracket a request, disabling all controls first and enabling
            // them again afterwards.
            setActionable(false);
        }


        @Override
        public void success(Item item) {
            // Repaints only the row of the item that was delivered, using its stored index.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void error(String error) {
            errorToast(error);
        }

        @Override
        public void complete() {
            setActionable(true);
        }

    };

    @Override
    public void onUpdate() {
        super.onUpdate();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Both presenters are detached before super.onDestroy, so they stop calling viewCallback
        // once its widgets are gone.
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }

}
