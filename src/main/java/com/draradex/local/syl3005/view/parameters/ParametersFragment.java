/*
 * Shows a device's parameter items grouped into directories, with a horizontal directory strip, an
 * item list and pull-to-refresh. onCreateView reads the "device" argument, builds the views, and
 * attaches a read presenter and a write presenter to one shared IParamsViewCallback. It then
 * requests the directory list; the callback's setDirectoryList stores that list and loads the
 * items for the selected directory. Tapping an item asks the write presenter which dialog to show.
 * The chosen value is stored on the Item, converted to hex and sent through setValue, and the
 * loading, error and dismiss callbacks then drive the dialog and refresh the edited row. prepare
 * and complete lock and unlock interaction around presenter work.
 */
package com.draradex.local.syl3005.view.parameters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.syl3005.R;
import com.draradex.local.syl3005.presenter.parameters.IParamsViewCallback;
import com.draradex.local.syl3005.presenter.parameters.ParamsReadPresenter;
import com.draradex.local.syl3005.presenter.parameters.ParamsWritePresenter;
import com.draradex.local.syl3005.view.SYL3005Activity;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.util.TextUtil;
import com.draradex.localmodelibrary2.view.OnItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.AllCategories;
import com.draradex.localmodelibrary2.view.widget.CustomLoading;
import com.draradex.localmodelibrary2.view.widget.CustomToast;
import com.draradex.localmodelibrary2.view.widget.InputDialog;
import com.draradex.localmodelibrary2.view.widget.OptionDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Parameters
 */

public class ParametersFragment extends AbstractFragment<SYL3005Activity> implements View.OnClickListener, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    // UI
    private RecyclerView lvDirectoryList;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;
    // Presenter
    private ParamsReadPresenter readPresenter;
    private ParamsWritePresenter writePresenter;
    // Adapter
    private ItemListAdapter itemListAdapter;
    private DirectoryListAdapter directoryListAdapter;
    // Dialog
    private InputDialog inputDialog;
    private OptionDialog optionDialog;
    private CustomLoading loading;
    // Data
    private String deviceSN;

    /**
     * Both presenters report through this one object, so its methods act on whichever dialog field
     * was last assigned.
     */
    private IParamsViewCallback viewCallback = new IParamsViewCallback() {

        @Override
        public void showInputDialog(final Item item) {
            // A new dialog is built on every call, and the inputDialog field then points to it;
            // the later loading, error and dismiss callbacks act on that latest instance.
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitle(item.getTitle());
            inputDialog.setInputHint(writePresenter.getInputHint(item));
            inputDialog.setPositive(null, new InputDialog.OnInputDialogListener() {
                @Override
                public void onPositive(String input) {
                    // An empty or out-of-range entry keeps the dialog open with an error message,
                    // and nothing is written.
                    if (TextUtil.isEmpty(input)) {
                        inputDialog.setError(getString(R.string.localmode_cannot_be_empty));
                    } else {
                        if (writePresenter.isOutOfRange(item, input)) {
                            inputDialog.setError(getString(R.string.localmode_out_of_range));
                        } else {
                            // The row shows the raw typed text, while the hex string produced by
                            // the presenter is what gets sent.
                            String hexValue = writePresenter.getNormalHexValue(item, input);
                            List<String> viewValues = new ArrayList<>();
                            viewValues.add(input);
                            setItem(item, viewValues);
                            setValue(hexValue, item);
                        }
                    }
                }
            });
            inputDialog.show();
        }

        @Override
        public void inputDialogLoading() {
            // Clears any earlier error and shows the spinner while the write runs.
            inputDialog.setErrorVisibility(View.GONE);
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onInputDialogError(String errorMessage) {
            // Only the spinner is hidden; the dialog stays open so the user can try again.
            inputDialog.setLoadingVisibility(View.GONE);
            errorToast(errorMessage);
        }

        @Override
        public void inputDialogDismiss() {
            // The row that is redrawn is the one the write presenter reports as current, not a row
            // passed in here.
            inputDialog.dismiss();
            refreshItem();
        }

        @Override
        public void showUnitermingDialog(final Item item) {
            // Only the first register and the first range are used. The cast throws
            // ClassCastException if that range is not an OptionRange.
            final int address = item.getRegisters().get(0).getAddress();
            // Cloning the SparseArray keeps the removal below from changing the item's own option
            // table.
            final SparseArray<String> options = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions().clone();
            if (address == 9791) {
                // Skip the first option for this register
                options.removeAt(0);
            }
            optionDialog = new OptionDialog(getContext(), options);
            optionDialog.setTitle(item.getTitle());
            optionDialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
                @Override
                public void onPositive(int selectedIndex) {
                    // valueAt takes a position in the displayed array, which may be the shortened
                    // copy.
                    final String label = options.valueAt(selectedIndex);
                    if (address == 9791) {
                        // Compensate for the skipped first option
                        selectedIndex++;
                    }
                    // selectedIndex is a position, not a SparseArray key. For example, with three
                    // options at address 9791, the dialog lists the second and third; picking the
                    // second row gives 1, which becomes 2, the third entry of the full table.
                    String hexValue = writePresenter.getIndividualChoiceHexValue(item, selectedIndex);
                    // The first register holds the new hex before the write is sent.
                    item.getRegisters().get(0).setValue(hexValue);
                    List<String> viewValues = new ArrayList<>();
                    // The label is taken from the visible list before the increment, so it matches
                    // the visible choice.
                    viewValues.add(label);
                    setItem(item, viewValues);
                    setValue(hexValue, item);
                }
            });
            optionDialog.show();
        }

        @Override
        public void unitermingDialogLoading() {
            optionDialog.setErrorVisibility(View.GONE);
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onUnitermingDialogError(String errorMessage) {
            optionDialog.setLoadingVisibility(View.GONE);
            errorToast(errorMessage);
        }

        @Override
        public void unitermingDialogDismiss() {
            optionDialog.dismiss();
            refreshItem();
        }

        @Override
        public void timeDialogLoading() {
            // The time picker has no loading view of its own, so the shared CustomLoading dialog
            // covers the write.
            loading.show();
        }

        @Override
        public void timeDialogDismiss() {
            loading.dismiss();
            refreshItem();
        }

        @Override
        public void showTimeDialog(final Item item) {
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String hexValue = writePresenter.getDateTimeHexValue(item, date);
                    // The hex string is cut into 4-character chunks, one per register in register
                    // order; for example, 12 characters over three registers gives three chunks.
                    // The loop needs at least as many chunks as there are registers.
                    String[] hexValues = TextUtil.split(hexValue, 4);
                    for (int i = 0; i < item.getRegisters().size(); i++) {
                        item.getRegisters().get(i).setValue(hexValues[i]);
                    }
                    List<String> viewValues = new ArrayList<>();
                    // The displayed text is decoded from the same hex by the read presenter, so
                    // the row shows the formatted date rather than raw hex.
                    viewValues.add(readPresenter.getDateTimeViewValue(hexValue, item));
                    setItem(item, viewValues);
                    setValue(hexValue, item);
                }
            });
            int type;
            // An item whose first register address is 22 gets a date-and-time picker; every other
            // item gets an hours-and-minutes picker.
            if (item.getRegisters().get(0).getAddress() == 22) {
                type = 1;
            } else {
                type = 0;
            }
            if (type == 1) {
                builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
            } else {
                builder.setType(TimePickerView.Type.HOURS_MINS);
            }
            if (type == 1) {
                // Labels follow the year, month, day, hour, minute and second columns: "-" after
                // year and month, and ":" after the hour.
                builder.setLabel("-", "-", "", ":", "", "");
            } else {
                builder.setLabel("", "", "", ":", "", "");
            }
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.divierColor))
                    .setTextColorCenter(getResources().getColor(R.color.theme))
                    .setTextColorOut(getResources().getColor(R.color.lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4)
                    .setCancelColor(getResources().getColor(R.color.lightBlack))
                    .setSubmitText(getString(R.string.localmode_confirm))
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setOutSideCancelable(false);
            builder.build().show();
        }

        @Override
        public void showMultipleChoiceDialog(Item item) {

        }

        @Override
        public void multipleChoiceDialogLoading() {

        }

        @Override
        public void onMultipleChoiceDialogError(String errorMessage) {

        }

        @Override
        public void multipleChoiceDialogDismiss() {

        }

        @Override
        public void showTiedItemListDialog(List<Item> items) {

        }

        @Override
        public void tiedItemListDialogLoading() {

        }

        @Override
        public void onTimeDialogError(String errorMessage) {
            // Unlike the input and option paths, the time path has no dialog left open, so only a
            // toast is shown.
            errorToast(errorMessage);
        }

        @Override
        public void onTiedItemListDialogError(String errorMessage) {
            errorToast(errorMessage);
        }

        private void errorToast(String errorMessage) {
            new CustomToast.Builder(getContext())
                    .message(errorMessage)
                    .duration(Toast.LENGTH_SHORT)
                    .build()
                    .show();
        }

        @Override
        public void tiedItemListDialogDismiss() {
            // There is no dialog to close here; only the current item's row is redrawn.
            refreshItem();
        }

        @Override
        public void onRefreshItem(Item item) {
            // Passing the item as a payload rebinds just that row, at the item's own index.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void setDirectoryList(List<Directory> directories) {
            directoryListAdapter.setDirectoryList(directories);
            // Items load straight away for the adapter's selected index; an empty directory list
            // makes that lookup throw.
            getItemList();
        }

        @Override
        public void setItemList(List<Item> items) {
            itemListAdapter.setItemList(items);
        }

        @Override
        public void prepare() {
            // While interaction is off, pull-to-refresh, directory taps, the All button and item
            // taps are all blocked until complete runs.
            setActionable(false);
        }

        @Override
        public void success(Item item) {
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void error(String errorMessage) {
            new CustomToast.Builder(getContext())
                    .message(errorMessage)
                    .duration(Toast.LENGTH_SHORT)
                    .build()
                    .show();
        }

        @Override
        public void complete() {
            setActionable(true);
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: deviceSN must be read before the presenters are built, and the
        // adapters must exist before getDirectoryList can call back into them.
        View view = inflater.inflate(R.layout.local_syl3005_fragment_common, container, false);
        getBundleData();
        initWidget(view);
        initPresenter();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        // Without arguments deviceSN stays null, and both presenters are built with null.
        if (bundle != null) {
            deviceSN = bundle.getString("device");
        }
    }

    private void initWidget(View view) {
        // Directory list
        lvDirectoryList = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager directoryListLayoutManager = new LinearLayoutManager(getContext());
        directoryListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(directoryListLayoutManager);
        // The fragment listens to both adapters; onItemClick tells their clicks apart by view id.
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);
        // Show all directory
        tvAll = view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);
        // Refresh
        layoutRefresh = view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);
        // Item list
        RecyclerView lvItemList = view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        lvItemList.setAdapter(itemListAdapter);
        // Loading
        loading = new CustomLoading(getContext(), R.style.LoadingStyle);
        // Touching outside the loading dialog does not close it.
        loading.setCanceledOnTouchOutside(false);
        loading.setMessage(getString(R.string.localmode_sending_instruction));
    }

    private void initPresenter() {
        readPresenter = new ParamsReadPresenter(getContext(), deviceSN);
        readPresenter.attachView(viewCallback);
        writePresenter = new ParamsWritePresenter(getContext(), deviceSN);
        writePresenter.attachView(viewCallback);
    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        // tvText is a directory label and layoutItem is an item row; position indexes the list of
        // the matching adapter.
        if (id == R.id.tvText) {
            refreshDirectoryList(position);
        } else if (id == R.id.layoutItem) {
            Item item = itemListAdapter.getItemList().get(position);
            writePresenter.showDialog(item);
        }
    }

    private void refreshDirectoryList(int position) {
        // Choosing the directory that is already selected does not reload the items.
        if (position != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(position);
            // Scroll
            lvDirectoryList.scrollToPosition(position);
            // Refresh item list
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
        // The popup lists the same directories. Its selection goes through refreshDirectoryList,
        // so the strip and the item list stay in step.
        final AllCategories window = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
        window.setSelectIndex(directoryListAdapter.getSelectIndex());
        window.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                window.setSelectIndex(position);
                refreshDirectoryList(position);
            }
        });
        window.show();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once, not when the reload finishes.
        layoutRefresh.setRefreshing(false);
        getItemList();
    }

    private void getDirectoryList() {
        readPresenter.getDirectoryList();
    }

    private void getItemList() {
        // Loads the items of whichever directory the strip currently has selected.
        readPresenter.getItemList(directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex()));
    }

    private void setItem(Item item, List<String> viewValues) {
        item.getValueInfo().setViewValues(viewValues);
        // The changed flag is set before the write is sent, so the row can show it as edited while
        // the write is pending.
        item.setChanged(true);
    }

    private void setValue(String value, Item item) {
        writePresenter.setValue(value, item);
    }

    private void refreshItem() {
        Item item = writePresenter.getCurrentItem();
        itemListAdapter.notifyItemChanged(item.getIndex(), item);
    }

    private void setActionable(boolean actionable) {
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
        itemListAdapter.setItemClickable(actionable);
        // A full rebind lets every row pick up its new clickability.
        itemListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Both presenters are detached before super.onDestroy, so they stop calling into this
        // fragment once it is being torn down.
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }
}
