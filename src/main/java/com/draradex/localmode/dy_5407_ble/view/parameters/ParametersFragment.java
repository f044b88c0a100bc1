/*
 * Shows one device's parameters as a horizontal row of directory tabs over a vertical list of
 * items for the selected tab, and lets the user edit an item through an input, option, time or
 * grouped-items dialog. onCreateView reads the device serial from the arguments, builds the
 * widgets, creates a read presenter and a write presenter that share one callback object, and asks
 * for the directories. When setDirectoryList arrives with a non-empty list, the items of the
 * selected directory are loaded. Tapping an item hands it, or its group, to the write presenter's
 * showDialog. Confirming a dialog edits the Item in place, marks it changed and passes a hex
 * string to the write presenter. While a write is in progress, prepare and complete switch all
 * taps and the swipe refresh off and back on.
 */
package com.draradex.localmode.dy_5407_ble.view.parameters;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmode.dy_5407_ble.presenter.parameters.IParamsViewCallback;
import com.draradex.localmode.dy_5407_ble.presenter.parameters.ParamsReadPresenter;
import com.draradex.localmode.dy_5407_ble.presenter.parameters.ParamsWritePresenter;
import com.draradex.localmode.dy.utils.StringUtils;
import com.draradex.localmode.dy_5407_ble.view.InputDialog;
import com.draradex.localmode.dy_5407_ble.view.MainActivity;
import com.draradex.localmode.dy_5407_ble.view.OptionDialog;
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
import com.draradex.localmodelibrary2.view.widget.TiedPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One onItemClick serves both adapters and tells them apart by the clicked view's id; onClick only
 * handles the "all" label, and onRefresh handles the swipe gesture.
 */
public class ParametersFragment extends AbstractFragment<MainActivity> implements View.OnClickListener, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the "device" argument and passed unchanged to both presenters; it stays null when
     * the fragment has no arguments.
     */
    private String deviceSN;

    private DirectoryListAdapter directoryListAdapter;
    private ItemListAdapter itemListAdapter;

    private RecyclerView lvDirectoryList;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;

    private InputDialog inputDialog;
    private OptionDialog optionDialog;
    private CustomLoading loading;
    private TiedPopupWindow tiedPopupWindow;
    /**
     * The group shown in the tied popup and the row last tapped in it; refreshTiedItem uses the
     * index to redraw that row after an option is picked.
     */
    private List<Item> mTiedItemList;
    private int tiedSelectIndex;

    private ParamsReadPresenter readPresenter;
    private ParamsWritePresenter writePresenter;

    /**
     * Last list given to setDirectoryList, kept so onRefresh can choose between reloading
     * directories and reloading items.
     */
    private List<Directory> mDirectoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_dy_fragment_common, container, false);
        // The arguments are read before initPresenter, because both presenters are built with
        // deviceSN, and the widgets exist before the first load so the callbacks have adapters to
        // fill.
        getBundleData();
        initWidget(view);
        initPresenter();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            deviceSN = arguments.getString("device");
        }
    }

    private void initWidget(View rootView) {
        lvDirectoryList = rootView.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(llm);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);

        tvAll = rootView.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = rootView.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);

        RecyclerView itemList = rootView.findViewById(R.id.lvItemList);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        itemList.setAdapter(itemListAdapter);

        // A single loading dialog used only by the time-dialog flow; a touch outside it does not
        // close it.
        loading = new CustomLoading(getContext(), R.style.LoadingStyle);
        loading.setCanceledOnTouchOutside(false);
        loading.setMessage(getString(R.string.localmode_sending_instruction));
    }

    private void initPresenter() {
        // Both presenters are attached to the same viewCallback, so dialog, loading and error
        // callbacks from either one update the same widgets.
        readPresenter = new ParamsReadPresenter(getContext(), deviceSN);
        readPresenter.attachView(viewCallback);

        writePresenter = new ParamsWritePresenter(getContext(), deviceSN);
        writePresenter.attachView(viewCallback);
    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        // tvText belongs to a directory tab and layoutItem to an item row; position indexes that
        // adapter's own list.
        if (id == R.id.tvText) {
            refreshDirectoryList(position);
        } else if (id == R.id.layoutItem) {
            Item item = itemListAdapter.getItemList().get(position);
            // For a tied item the dialog receives every item in the current list that belongs with
            // it, not just the tapped one.
            if (writePresenter.isTied(item)) {
                writePresenter.showDialog(writePresenter.getTiedItemList(itemListAdapter.getItemList(), item));
            } else {
                writePresenter.showDialog(item);
            }
        }
    }

    private void refreshDirectoryList(int selectIndex) {
        // Tapping the tab that is already selected does nothing, so no reload is sent.
        if (selectIndex != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(selectIndex);
            lvDirectoryList.scrollToPosition(selectIndex);
            getItemList();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        // The popup lists every directory with the current one marked; a pick updates the popup's
        // mark and then the tab row through refreshDirectoryList.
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
        // The swipe spinner is stopped at once rather than when the load finishes.
        layoutRefresh.setRefreshing(false);
        // If directories never arrived (null or empty), that request is retried first; otherwise
        // only the selected directory's items are reloaded.
        if (null == mDirectoryList || mDirectoryList.isEmpty()) {
            getDirectoryList();
        } else {
            getItemList();
        }
    }

    private void getDirectoryList() {
        readPresenter.getDirectoryList();
    }

    private void getItemList() {
        // Indexes the adapter's directory list with its select index, so the list must be
        // non-empty; setDirectoryList and onRefresh both check this before calling.
        readPresenter.getItemList(directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex()));
    }

    /**
     * Shared by both presenters: the show methods open dialogs, the Loading and Dismiss methods
     * update or close them, and every error ends in a toast.
     */
    private IParamsViewCallback viewCallback = new IParamsViewCallback() {
        @Override
        public void showInputDialog(final Item item) {
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitle(item.getTitle());
            inputDialog.setInputHint(getInputHint(item));
            inputDialog.setPositive(null, new InputDialog.OnInputDialogListener() {
                @Override
                public void onPositive(String value) {
                    // Empty or out-of-range input only sets an error text and returns, so the
                    // dialog stays open for another try.
                    if (TextUtil.isEmpty(value)) {
                        inputDialog.setError(getString(R.string.localmode_cannot_be_empty));
                        return;
                    }
                    if (writePresenter.isOutOfRange(item, value)) {
                        inputDialog.setError(getString(R.string.localmode_out_of_range));
                        return;
                    }
                    String input = writePresenter.getNormalHexValue(item, value);
                    // When the first register's address is 417, the hex value is also copied into
                    // the other items of the current list that use that address.
                    if (item.getRegisters().get(0).getAddress() == 417) {
                        writePresenter.setSameRegisterValue(itemListAdapter.getItemList(), 417, input);
                    }
                    // The typed text becomes the item's shown value and the item is marked changed
                    // before the write; the presenter receives the hex string, not the typed text.
                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(value);
                    setItem(item, viewValues);
                    setValue(input, item);
                }
            });
            inputDialog.show();
        }

        @Override
        public void showUnitermingDialog(final Item item) {
            // Only the first range is used, and it is cast to OptionRange; the dialog's index i is
            // a position in this SparseArray, not one of its keys.
            List<Range> ranges = item.getValueInfo().getRanges();
            final SparseArray<String> options = ((OptionRange) ranges.get(0)).getOptions();
            optionDialog = new OptionDialog(getContext(), options);
            optionDialog.setTitle(item.getTitle());
            optionDialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
                @Override
                public void onPositive(int i) {
                    String input = writePresenter.getIndividualChoiceHexValue(item, i);
                    // The first register takes the new hex value before any write, so a tied group
                    // later builds its value from the updated registers.
                    item.getRegisters().get(0).setValue(input);
                    int address = item.getRegisters().get(0).getAddress();
                    // For these four register addresses the chosen value is copied into the other
                    // items of the current list that share the address.
                    if (address == 280 || address == 330 || address == 417 || address == 242) {
                        writePresenter.setSameRegisterValue(itemListAdapter.getItemList(), address, input);
                    }
                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(options.valueAt(i));
                    setItem(item, viewValues);
                    // A tied item is not written alone: the option dialog closes and its row in
                    // the tied popup is redrawn, and the group is written later through the
                    // popup's confirm button.
                    if (!writePresenter.isTied(item)) {
                        setValue(input, item);
                    } else {
                        optionDialog.dismiss();
                        refreshTiedItem(item, viewValues);
                    }
                }
            });
            // Preselects the option whose label equals the item's first shown value; with no match
            // index 0 is kept, and since the loop does not stop early the last match wins, e.g.
            // labels A, B, A with value A select 2.
            if (null != item.getValueInfo().getViewValues() && item.getValueInfo().getViewValues().size() > 0) {
                String viewValue = item.getValueInfo().getViewValues().get(0);
                int defaultValue = 0;
                for (int i = 0; i < options.size(); i++) {
                    if (options.valueAt(i).equals(viewValue)) {
                        defaultValue = i;
                    }
                }
                optionDialog.setDefaultValue(defaultValue);
            }
            optionDialog.show();
        }

        @Override
        public void showMultipleChoiceDialog(Item item) {

        }

        @Override
        public void showTimeDialog(final Item item) {
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String value = writePresenter.getDateTimeHexValue(item, date);
                    // The hex string is cut into 4-character pieces, piece i going to register i;
                    // three registers therefore take the first 12 characters.
                    String[] values = TextUtil.split(value, 4);
                    for (int i = 0; i < item.getRegisters().size(); i++) {
                        item.getRegisters().get(i).setValue(values[i]);
                    }

                    List<String> viewValues = new ArrayList<>();
                    // The shown text is derived by the read presenter from the full hex string,
                    // not from the Date itself.
                    viewValues.add(readPresenter.getDateTimeViewValue(value, item));
                    setItem(item, viewValues);
                    setValue(value, item);
                }
            });
            // Register address 22 gets a year-to-minute picker with "-" after year and month and
            // ":" after the hour; any other item picks only hours and minutes.
            boolean isFullTime = item.getRegisters().get(0).getAddress() == 22;
            builder.setType(isFullTime ? TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN : TimePickerView.Type.HOURS_MINS);
            if (isFullTime) {
                builder.setLabel( "-", "-", "", ":", "", "");
            } else {
                builder.setLabel("", "", "", ":", "", "");
            }
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.divierColor))
                    .setTextColorCenter(getResources().getColor(R.color.theme))
                    .setTextColorOut(getResources().getColor(R.color.lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4.0f)
                    .setCancelColor(getResources().getColor(R.color.lightBlack))
                    .setSubmitText(getString(R.string.localmode_confirm))
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setOutSideCancelable(false);
            builder.build().show();
        }

        // Replaces the shown values and sets the changed flag; redrawing the row is left to the
        // caller.
        private void setItem(Item item, List<String> viewValues) {
            item.getValueInfo().setViewValues(viewValues);
            item.setChanged(true);
        }

        // Relies on tiedSelectIndex, so it only fits an item opened from a row of the tied popup.
        private void refreshTiedItem(Item item, List<String> viewValues) {
            setItem(item, viewValues);
            tiedPopupWindow.notifyItemChanged(tiedSelectIndex, item);
        }

        @Override
        public void showTiedItemListDialog(List<Item> tiedItemList) {
            mTiedItemList = tiedItemList;
            tiedPopupWindow = new TiedPopupWindow(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Items with interaction type 4 close the popup before their dialog opens; for
                    // other types the popup stays open.
                    if (mTiedItemList.get(position).getValueInfo().getInteractionType() == 4) {
                        tiedPopupWindow.dismiss();
                    }
                    // The position is remembered so a later option choice in showUnitermingDialog
                    // can redraw the matching row.
                    tiedSelectIndex = position;
                    writePresenter.showDialog(mTiedItemList.get(tiedSelectIndex));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button builds one value from the whole group through
                    // getGridAndGen and writes it for all items in the list at once.
                    setValue(writePresenter.getGridAndGen(mTiedItemList), mTiedItemList);
                }
            });
            tiedPopupWindow.setItemList(mTiedItemList);
            tiedPopupWindow.show();
        }

        @Override
        public void multipleChoiceDialogDismiss() {

        }

        @Override
        public void inputDialogDismiss() {
            // Each dismiss closes its own dialog and then calls refreshItem, which redraws the
            // updated rows and reloads the directory's items.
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
            // The time flow has no dialog of its own left open here, so the shared loading dialog
            // is what gets closed.
            loading.dismiss();
            refreshItem();
        }

        @Override
        public void tiedItemListDialogDismiss() {
            tiedPopupWindow.dismiss();
            refreshItem();
        }

        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            // The list is kept here only so onRefresh can tell whether directories were ever
            // loaded. Loading the items right away fills the first view, when there is one.
            mDirectoryList = directoryList;
            directoryListAdapter.setDirectoryList(directoryList);
            if (mDirectoryList != null && !mDirectoryList.isEmpty()) {
                getItemList();
            }
        }

        @Override
        public void setItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void multipleChoiceDialogLoading() {

        }

        @Override
        public void inputDialogLoading() {
            // A new write hides any earlier error text and shows the dialog's own spinner.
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
            loading.show();
        }

        @Override
        public void tiedItemListDialogLoading() {
            tiedPopupWindow.setLoading(true);
        }

        @Override
        public void prepare() {
            // Taps and refresh stay disabled until complete re-enables them.
            setActionable(false);
        }

        @Override
        public void success(Item item) {
            // The row redrawn is item.getIndex(), so an item's index must match its position in
            // the item adapter.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void error(String msg) {
            errorToast(msg);
        }

        @Override
        public void complete() {
            setActionable(true);
        }

        @Override
        public void onMultipleChoiceDialogError(String msg) {

        }

        @Override
        public void onInputDialogError(String msg) {
            // The spinner is hidden but the dialog stays open with its input, and the message is
            // shown as a toast.
            inputDialog.setLoadingVisibility(View.GONE);
            errorToast(msg);
        }

        @Override
        public void onUnitermingDialogError(String msg) {
            optionDialog.setLoadingVisibility(View.GONE);
            errorToast(msg);
        }

        @Override
        public void onTimeDialogError(String msg) {
            loading.dismiss();
            errorToast(msg);
        }

        @Override
        public void onTiedItemListDialogError(String msg) {
            tiedPopupWindow.setLoading(false);
            errorToast(msg);
        }

        @Override
        public void onRefreshItem(Item item) {
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        private void errorToast(String msg) {
            // Null or empty messages are dropped without a toast; the builder receives duration 0.
            if (!TextUtils.isEmpty(msg)) {
                new CustomToast.Builder(getContext())
                        .message(msg)
                        .duration(0)
                        .build().show();
            }
        }
    };

    private void setValue(String input, Item item) {
        writePresenter.setValue(input, item);
    }

    /**
     * Overload for a tied group, sending one value for every item in the list.
     */
    private void setValue(String input, List<Item> items) {
        writePresenter.setValue(input, items);
    }

    private String getInputHint(final Item item) {
        List<Register> registers = item.getRegisters();
        // For register address 295 the hint is built here from every input range, e.g. ranges 0 to
        // 10 and 20 to 30 with unit V give "0~10,20~30V"; the unit follows only the last range,
        // and other items take the presenter's hint.
        if (registers.get(0).getAddress() == 295) {
            List<Range> ranges = item.getValueInfo().getRanges();
            StringBuilder sb = new StringBuilder();
            // The number pattern comes from the item's ratio, so the bounds are shown with the
            // same decimals the ratio allows.
            DecimalFormat decimalFormat = StringUtils.getNumberDecimalFormat(getPattern(item.getValueInfo().getRatio()));
            for (int i = 0; i < ranges.size(); i++) {
                InputRange range = (InputRange) ranges.get(i);
                sb.append(decimalFormat.format(range.getMin())).append("~")
                        .append(decimalFormat.format(range.getMax()));
                if (i < ranges.size() - 1) {
                    sb.append(",");
                } else {
                    sb.append(item.getValueInfo().getUnit());
                }
            }
            return sb.toString();
        }
        return writePresenter.getInputHint(item);
    }

    private String getPattern(double ratio) {
        // A whole-number ratio such as 1.0 yields "0", meaning no decimals; any other ratio takes
        // its pattern from StringUtils.
        return ratio == Math.rint(ratio) ? "0" : StringUtils.getNumberDecimalFormat4Keep(ratio);
    }

    private void refreshItem() {
        // Rows the write presenter reports as updated are redrawn first, then the whole selected
        // directory is read again.
        for (Item item : writePresenter.getUpDateItems()) {
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }
        getItemList();
    }

    private void setActionable(boolean actionable) {
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
        itemListAdapter.setItemClickable(actionable);
        // A full redraw is needed so rows already bound pick up the new clickable state.
        itemListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Pairs with the attachView calls in initPresenter, running before the base onDestroy.
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }
}
