/*
 * Shows the parameters of one device: a horizontal row of directory tabs above a list of the items
 * in the selected directory. A read presenter loads the directories, whose callback then requests
 * the items of the selected tab, and the same request runs on tab changes and pull-to-refresh.
 * Tapping an item hands it to a write presenter, which calls back to open an input, option or time
 * dialog; the chosen value is written onto the item and sent, and later callbacks show loading,
 * report errors or dismiss the dialog and redraw the row. prepare and complete switch user input
 * off and on around each operation.
 */
package com.draradex.local.invt8404.view.parameters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.invt8404.R;
import com.draradex.local.invt8404.presenter.parameters.IParamsViewCallback;
import com.draradex.local.invt8404.presenter.parameters.ParamsReadPresenter;
import com.draradex.local.invt8404.presenter.parameters.ParamsWritePresenter;
import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The fragment itself handles taps from both adapters, the All button and the refresh layout;
 * presenter results arrive through viewCallback instead.
 */
public class ParametersFragment extends AbstractFragment<INVT8404MainActivity> implements View.OnClickListener, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView lvDirectoryList;
    private DirectoryListAdapter directoryListAdapter;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;

    private ItemListAdapter itemListAdapter;

    private ParamsReadPresenter readPresenter;
    private ParamsWritePresenter writePresenter;

    private String deviceSN;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.local_invt8404_fragment_common, container, false);
        getBundleData();
        initWidget(root);
        // Presenters need deviceSN from the arguments, and their callbacks use the adapters built
        // in initWidget, so this runs after both.
        initPresenter();
        // Starts the load chain: directories first, then setDirectoryList fetches the items of the
        // selected tab.
        getDirectoryList();
        return root;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        // Without arguments deviceSN stays null and is handed to both presenters as it is.
        if (bundle == null) return;

        deviceSN = bundle.getString("device");
    }

    private void initWidget(View root) {
        lvDirectoryList = root.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(manager);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);

        tvAll = root.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = root.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);

        RecyclerView lvItemList = root.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        lvItemList.setAdapter(itemListAdapter);

        // One loading dialog built up front, shown only while a time value is being written.
        loading = new CustomLoading(getContext(), R.style.LoadingStyle);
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
        // Both adapters share this listener and are told apart by the tapped view id: tvText is a
        // directory tab, layoutItem an item row.
        int vId = view.getId();
        if (vId == R.id.tvText) {
            refreshDirectoryList(position);
        } else if (vId == R.id.layoutItem) {
            Item item = itemListAdapter.getItemList().get(position);
            // The write presenter chooses the dialog for this item and answers through one of the
            // show callbacks below.
            writePresenter.showDialog(item);
        }
    }

    private void refreshDirectoryList(int position) {
        // Reselecting the current tab does nothing; a new one is highlighted, scrolled into view
        // and its items requested.
        if (position != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(position);
            lvDirectoryList.scrollToPosition(position);
            getItemList();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        // Popup listing the same directories as the tab row with the current one marked; picking
        // an entry takes the same path as tapping a tab.
        AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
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
        // The swipe spinner is stopped at once rather than kept until the items arrive.
        layoutRefresh.setRefreshing(false);
        getItemList();
    }

    private void getDirectoryList() {
        readPresenter.getDirectoryList();
    }

    private void getItemList() {
        // Needs a loaded, non-empty directory list and a select index inside it, or get throws
        // IndexOutOfBoundsException.
        Directory directory = directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex());
        readPresenter.getItemList(directory);
    }

    private void setValue(String value, Item item) {
        writePresenter.setValue(value, item);
    }

    private void refreshItem() {
        // Redraws the row of the item the write presenter last handled, passing the item as the
        // change payload.
        Item item = writePresenter.getCurrentItem();
        itemListAdapter.notifyItemChanged(item.getIndex(), item);
    }

    /**
     * Both dialogs are rebuilt on each show call, and the loading, error and dismiss callbacks use
     * the latest instance, so they must come after the matching show.
     */
    private InputDialog inputDialog;
    private OptionDialog optionDialog;
    private CustomLoading loading;

    /**
     * One callback object attached to both presenters, so read results and write progress land on
     * the same adapters.
     */
    private IParamsViewCallback viewCallback = new IParamsViewCallback() {

        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            directoryListAdapter.setDirectoryList(directoryList);
            // Chains the item request, which reads the adapter's select index.
            getItemList();
        }

        @Override
        public void setItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void prepare() {
            // Disables refresh, tabs, the All button and item taps until complete re-enables them.
            setActionable(false);
        }

        @Override
        public void success(final Item item) {
            // Redraws the written row, with the item as payload.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void error(String error) {
            new CustomToast.Builder(getContext()).message(error).duration(Toast.LENGTH_SHORT).build().show();
        }

        @Override
        public void complete() {
            setActionable(true);
        }

        @Override
        public void showInputDialog(final Item item) {
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitle(item.getTitle());
            inputDialog.setInputHint(writePresenter.getInputHint(item));

            inputDialog.setPositive(null, new InputDialog.OnInputDialogListener() {
                @Override
                public void onPositive(String input) {
                    // Checks run in order, empty input and then range; either failure shows a
                    // message and keeps the dialog open for another try.
                    if (TextUtil.isEmpty(input)) {
                        inputDialog.setError(getString(R.string.localmode_cannot_be_empty));
                    } else if (writePresenter.isOutOfRange(item, input)) {
                        inputDialog.setError(getString(R.string.localmode_out_of_range));
                    } else {
                        // On valid input the typed text becomes the item's display value and the
                        // presenter's hex form is sent; the dialog stays up until
                        // inputDialogDismiss.
                        String value = writePresenter.getNormalHexValue(item, input);
                        List<String> list = new ArrayList<>();
                        list.add(input);
                        setItem(item, list);
                        setValue(value, item);
                    }
                }
            });

            inputDialog.show();
        }

        @Override
        public void showUnitermingDialog(final Item item) {
            // The first register's address decides below whether the first option is hidden and
            // whether the chosen index is shifted back.
            final int address = item.getRegisters().get(0).getAddress();
            // A copy, so that removing the first option below leaves the item's own options whole.
            final SparseArray<String> options = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions().clone();

            //去掉第一个选项
            if (address == 9791) {
                options.removeAt(0);
            }

            optionDialog = new OptionDialog(getContext(), options);
            optionDialog.setTitle(item.getTitle());
            optionDialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
                @Override
                public void onPositive(int index) {
                    // The label comes from the trimmed list, but the encoded index must refer to
                    // the full list; for address 9791, picking the first shown entry (index 0)
                    // encodes index 1.
                    String viewValue = options.valueAt(index);
                    if (address == 9791) index++;
                    String value = writePresenter.getIndividualChoiceHexValue(item, index);
                    // The first register is updated locally before the write is sent.
                    item.getRegisters().get(0).setValue(value);
                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(viewValue);
                    setItem(item, viewValues);
                    setValue(value, item);
                }
            });

            optionDialog.show();
        }

        @Override
        public void showMultipleChoiceDialog(final Item item) {

        }

        @Override
        public void showTimeDialog(final Item item) {
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The hex value is split at width 4 and piece i goes to register i, so the
                    // split must yield at least one piece per register.
                    String value = writePresenter.getDateTimeHexValue(item, date);
                    String[] values = TextUtil.split(value, 4);
                    for (int i = 0; i < item.getRegisters().size(); i++) {
                        item.getRegisters().get(i).setValue(values[i]);
                    }
                    List<String> viewValues = new ArrayList<>();
                    // The display text is derived by the read presenter from the same hex value
                    // that is sent.
                    viewValues.add(readPresenter.getDateTimeViewValue(value, item));
                    setItem(item, viewValues);
                    setValue(value, item);
                }
            });

            // Only an item whose first register is at address 22 gets the full date-and-time
            // picker; any other time item picks hours and minutes.
            boolean isDateTime = item.getRegisters().get(0).getAddress() == 22;
            //日期以及时间
            if (isDateTime) {
                builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
                // Labels follow their fields: "-" after year and month, ":" after the hour.
                builder.setLabel("-", "-", "", ":", "", "");
            } else {
                //时间
                builder.setType(TimePickerView.Type.HOURS_MINS);
                builder.setLabel("", "", "", ":", "", "");
            }

            // The picker opens at the current time and can't be cancelled by tapping outside it.
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.divierColor))
                    .setTextColorCenter(getResources().getColor(R.color.theme))
                    .setTextColorOut(getResources().getColor(R.color.lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4f)
                    .setCancelColor(getResources().getColor(R.color.lightBlack))
                    .setSubmitText(getString(R.string.localmode_confirm))
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setOutSideCancelable(false);

            builder.build().show();
        }

        @Override
        public void showTiedItemListDialog(List<Item> itemList) {

        }

        private void setItem(Item item, List<String> viewValues) {
            // Storing the display values and marking the item changed before the write lets its
            // row show the pending value.
            item.getValueInfo().setViewValues(viewValues);
            item.setChanged(true);
        }

        @Override
        public void inputDialogLoading() {
            inputDialog.setErrorVisibility(View.GONE);
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void multipleChoiceDialogLoading() {

        }

        @Override
        public void unitermingDialogLoading() {
            // The spinner replaces any earlier error text inside the option dialog.
            optionDialog.setErrorVisibility(View.GONE);
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void timeDialogLoading() {
            // The time picker has no loading area in this code, so the shared loading dialog
            // covers the write.
            loading.show();
        }

        @Override
        public void tiedItemListDialogLoading() {

        }

        @Override
        public void onInputDialogError(String error) {
            // The spinner is hidden and the error shown as a toast, while the dialog stays open
            // for a retry.
            inputDialog.setLoadingVisibility(View.GONE);
            errorToast(error);
        }

        @Override
        public void onMultipleChoiceDialogError(String error) {

        }

        @Override
        public void onUnitermingDialogError(String error) {
            optionDialog.setLoadingVisibility(View.GONE);
            errorToast(error);
        }

        @Override
        public void onTimeDialogError(String error) {
            errorToast(error);
        }

        @Override
        public void onTiedItemListDialogError(String error) {
            errorToast(error);
        }

        private void errorToast(String error) {
            new CustomToast.Builder(getContext()).message(error).duration(Toast.LENGTH_SHORT).build().show();
        }

        @Override
        public void onRefreshItem(Item item) {
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void inputDialogDismiss() {
            inputDialog.dismiss();
            // Dismissing also redraws the edited row from the write presenter's current item.
            refreshItem();
        }

        @Override
        public void multipleChoiceDialogDismiss() {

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
        public void tiedItemListDialogDismiss() {
            // No dialog is held for tied items, so only the row is redrawn.
            refreshItem();
        }
    };

    private void setActionable(boolean actionable) {
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
        itemListAdapter.setItemClickable(actionable);
        // Rebinds every visible row so the new clickable state takes effect.
        itemListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Detaches viewCallback from both presenters, undoing the attachView calls in
        // initPresenter.
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }
}
