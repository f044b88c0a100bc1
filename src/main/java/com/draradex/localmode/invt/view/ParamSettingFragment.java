/*
 * Lists a logger's settings by category and lets the user write new values. The category strip and
 * item list are filled by a chain of presenter callbacks: loading directories leads to loading the
 * selected category's items, which leads to reading their current values. Tapping an item stores
 * it as the adapter's selected index and opens a text input dialog, an option dialog or a
 * date-time picker. Confirming passes the selected item and the new value to the write presenter,
 * whose callbacks switch loading and error states on the same dialog fields and refresh the
 * changed row. All three presenters are attached in onCreateView and detached in onDestroy.
 */
package com.draradex.localmode.invt.view;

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
import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.constant.ValueTypeConsts;
import com.draradex.localmode.invt.presenter.itemList.ItemListContract;
import com.draradex.localmode.invt.presenter.itemList.ItemListPresenter;
import com.draradex.localmode.invt.presenter.read.ReadItemValueContract;
import com.draradex.localmode.invt.presenter.read.ReadItemValuePresenter;
import com.draradex.localmode.invt.presenter.write.WriteItemValueContract;
import com.draradex.localmode.invt.presenter.write.WriteItemValuePresenter;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmode.invt.view.adapter.DirectoryListAdapter;
import com.draradex.localmode.invt.view.adapter.ItemListAdapter;
import com.draradex.localmode.invt.view.widget.AllCategories;
import com.draradex.localmodelibrary.view.widget.CustomLoading;
import com.draradex.localmodelibrary.view.widget.CustomToast;
import com.draradex.localmodelibrary.view.widget.InputDialog;
import com.draradex.localmodelibrary.view.widget.OptionDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParamSettingFragment extends AbstractFragment<INVTMainActivity> implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from the arguments bundle and null when no arguments were set. It is passed to all
     * three presenters as it is.
     */
    private String loggerSN;

    private TextView tvAll;

    private SwipeRefreshLayout layoutRefresh;

    private RecyclerView lvDirectoryList;
    private RecyclerView lvItemList;

    private DirectoryListAdapter directoryListAdapter;
    private ItemListAdapter itemListAdapter;

    /**
     * inputDialog and optionDialog hold the most recently opened dialog of each kind. The write
     * callbacks act on these fields, so they expect the write to have started from that dialog.
     */
    private InputDialog inputDialog;
    private OptionDialog optionDialog;
    /**
     * A separate progress dialog used only for date-time writes, which have no dialog of their own
     * to show progress in.
     */
    private CustomLoading loading;

    private ItemListPresenter itemListPresenter;
    private ReadItemValuePresenter readItemValuePresenter;
    private WriteItemValuePresenter writeItemValuePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invt_fragment_common, container, false);
        // Order matters here. The arguments are read before the presenters are built with
        // loggerSN, and the adapters exist before getDirectoryList can trigger the callbacks that
        // fill them.
        getBundleData();
        initWidget(view);
        initInstance();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            loggerSN = bundle.getString("loggerSN");
        }
    }

    private void initWidget(View view) {
        lvDirectoryList = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Categories scroll sideways as a strip, while items scroll vertically below it.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(layoutManager);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);

        tvAll = (TextView) view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);

        lvItemList = (RecyclerView) view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        lvItemList.setAdapter(itemListAdapter);

        loading = new CustomLoading(getContext(), R.style.LoadingStyle);
        // A tap outside does not close the loading dialog, so it stays up until onTimeHidden
        // dismisses it.
        loading.setCanceledOnTouchOutside(false);
        loading.setMessage(getString(R.string.sending_instruction));
    }

    private void initInstance() {
        itemListPresenter = new ItemListPresenter(getContext(), loggerSN);
        itemListPresenter.attachView(itemListViewCallback);
        readItemValuePresenter = new ReadItemValuePresenter(getContext(), loggerSN);
        readItemValuePresenter.attachView(readItemValueViewCallback);
        writeItemValuePresenter = new WriteItemValuePresenter(getContext(), loggerSN);
        writeItemValuePresenter.attachView(writeItemValueViewCallback);
    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        if (id == R.id.layoutDirectory) {
            refreshDirectoryList(position);
        } else if (id == R.id.layoutItem) {
            final Item item = itemListAdapter.getItemList().get(position);
            // Storing the tapped position here is what lets the dialog and picker handlers below
            // find the item again.
            itemListAdapter.setSelectIndex(position);
            // value type: 0 = text input, 1 = option list, 2 = date/time
            if (item.getValueType() == ValueTypeConsts.NORMAL) {
                showInputDialog(item);
            } else if (item.getValueType() == ValueTypeConsts.OPTION) {
                showOptionDialog(item);
            } else if (item.getValueType() == ValueTypeConsts.TIME) {
                showTimePicker();
            }
        }
    }

    private void showInputDialog(final Item item) {
        inputDialog = new InputDialog(getContext());
        inputDialog.setTitle(item.getTitle());
        // The hint and keyboard input type are chosen per item by the write presenter.
        inputDialog.setInputHint(writeItemValuePresenter.getHintText(item));
        inputDialog.setInputType(writeItemValuePresenter.getInputType(item));
        inputDialog.setPositive(null, new InputDialog.OnInputDialogListener() {
            @Override
            public void onPositive(String value) {
                // Each check shows an error and returns without writing, so the dialog stays open.
                // For example, an empty entry shows the cannot-be-empty message and setValue is
                // never called. This handler never dismisses the dialog itself; that happens in
                // onInputHidden.
                if (writeItemValuePresenter.valueIsEmpty(value)) {
                    inputDialog.setError(getString(R.string.cannot_be_empty));
                    return;
                }
                if (writeItemValuePresenter.valueIsOutOfRange(item, value)) {
                    inputDialog.setError(getString(R.string.out_of_range));
                    return;
                }
                // Reads the target through the adapter's selected index rather than the captured
                // item, so the write goes to the row held in the adapter's list at confirm time.
                Item selectItem = itemListAdapter.getItemList().get(itemListAdapter.getSelectIndex());
                writeItemValuePresenter.setValue(selectItem, value);
            }
        });
        inputDialog.show();
    }

    private void showOptionDialog(Item item) {
        SparseArray<String> options = item.getOptions();
        // When TextUtil reports the options as empty, no dialog opens and nothing can be written
        // for this item.
        if (TextUtil.isEmpty(options)) {
            return;
        }
        optionDialog = new OptionDialog(getContext(), options);
        optionDialog.setTitle(item.getTitle());
        optionDialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
            @Override
            public void onPositive(int id) {
                Item selectItem = itemListAdapter.getItemList().get(itemListAdapter.getSelectIndex());
                // Writes the chosen option's int id for the selected item.
                writeItemValuePresenter.setValue(selectItem, id);
            }
        });
        optionDialog.show();
    }

    private void showTimePicker() {
        // The picker has no item of its own, so the selected item is read from the adapter when
        // the user submits.
        TimePickerView.Builder builder = new TimePickerView.Builder(getContext(),
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Item item = itemListAdapter.getItemList().get(itemListAdapter.getSelectIndex());
                        writeItemValuePresenter.setValue(item, date);
                    }
                });
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
        // The separators lay out the five wheels as year-month-day hour:minute.
        builder.setLabel("-", "-", "", ":", "", "");
        builder.isCenterLabel(true);
        builder.setDividerColor(getResources().getColor(R.color.divierColor));
        builder.setTextColorCenter(getResources().getColor(R.color.theme));
        builder.setTextColorOut(getResources().getColor(R.color.lightBlack));
        builder.setContentSize(14);
        // The wheels start at the device's current time, not at the item's stored value.
        builder.setDate(Calendar.getInstance());
        builder.setLineSpacingMultiplier(4f);
        builder.setCancelColor(getResources().getColor(R.color.lightBlack));
        builder.setSubmitText(getString(R.string.confirm));
        builder.setSubmitColor(getResources().getColor(R.color.theme));
        // A tap outside does not cancel the picker.
        builder.setOutSideCancelable(false);
        TimePickerView timePickerView = builder.build();
        timePickerView.show();
    }

    private void refreshDirectoryList(int position) {
        // Tapping the category that is already selected does nothing. For example, with category 2
        // selected, tapping 2 is ignored, while tapping 3 selects it, scrolls it into view and
        // loads category 3's items.
        if (position != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(position);
            lvDirectoryList.scrollToPosition(position);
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
        // The popup shows the same directory list as the strip and opens at the strip's selection.
        // A pick there goes through the same refreshDirectoryList path.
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
        // The swipe spinner is stopped at once. Any locking during the reload happens through
        // setActionable in the read callbacks.
        layoutRefresh.setRefreshing(false);
        // Unlike the real-time tab, a pull reloads the category's item list, and that in turn
        // rereads every value.
        getItemList();
    }

    private void getDirectoryList() {
        // The flag passed here is false, where the real-time fragment passes true.
        itemListPresenter.getDirectoryList(getContext(), false);
    }

    private void getItemList() {
        // The selected category is passed as an index, and the result arrives in refreshItemList.
        itemListPresenter.getItemList(directoryListAdapter.getSelectIndex());
    }

    private void getItemValues() {
        readItemValuePresenter.getItemValues(itemListAdapter.getItemList());
    }

    /**
     * Locks pull-to-refresh, category taps, item taps and the "all" button together while values
     * are being read. This stops a write or a category change from starting in the middle of a
     * read.
     */
    private void setActionable(boolean actionable) {
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        itemListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
    }

    private ItemListContract.IItemListView itemListViewCallback = new ItemListContract.IItemListView() {
        @Override
        public void refreshDirectoryList(List<Directory> directoryList) {
            directoryListAdapter.setDirectoryList(directoryList);
            // Each new directory list immediately loads the items for the adapter's selected
            // index.
            getItemList();
        }

        @Override
        public void getDirectoryListError() {
            Toast.makeText(getContext(), R.string.fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void refreshItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
            // Each new item list immediately starts reading its values, which completes the chain
            // of directories, then items, then values.
            getItemValues();
        }

        @Override
        public void getItemListError() {
            Toast.makeText(getContext(), R.string.fail, Toast.LENGTH_SHORT).show();
        }

    };

    private ReadItemValueContract.IReadItemValueView readItemValueViewCallback = new ReadItemValueContract.IReadItemValueView() {
        @Override
        public void itemListLoading() {
            setActionable(false);
        }

        @Override
        public void refreshItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(Item item) {
            // Updates a single row at the item's own index, with the item as payload, rather than
            // redrawing the whole list.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void itemListComplete() {
            setActionable(true);
            // Once reading is done, the controls unlock and every row is redrawn.
            itemListAdapter.notifyDataSetChanged();
        }
    };

    private WriteItemValueContract.IWriteItemValueView writeItemValueViewCallback = new WriteItemValueContract.IWriteItemValueView() {

        @Override
        public void onInputLoading() {
            // Hides any earlier error before the spinner appears, so a retry after a failed write
            // starts clean.
            inputDialog.setErrorVisibility(View.GONE);
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onOptionLoading() {
            optionDialog.setErrorVisibility(View.GONE);
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onTimeLoading() {
            loading.show();
        }

        @Override
        public void onInputError(Status status) {
            // The failure message appears inside the dialog, the spinner is hidden, and the dialog
            // stays open for another try.
            inputDialog.setErrorVisibility(View.VISIBLE);
            inputDialog.setError(status.getMessage());
            inputDialog.setLoadingVisibility(View.GONE);
        }

        @Override
        public void onOptionError(Status status) {
            optionDialog.setErrorVisibility(View.VISIBLE);
            optionDialog.setError(status.getMessage());
            optionDialog.setLoadingVisibility(View.GONE);
        }

        @Override
        public void onTimeError(Status status) {
            // Date-time write failures appear as a toast instead of inside a dialog.
            new CustomToast.Builder(getContext()).message(status.getMessage()).duration(1).build().show();
        }

        @Override
        public void onRefreshItem(Item item) {
            // Redraws only the row that was written.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onInputHidden() {
            // Closing the dialogs is left to these callbacks, so a dialog stays open until the
            // presenter reports it should hide.
            inputDialog.dismiss();
        }

        @Override
        public void onOptionHidden() {
            optionDialog.dismiss();
        }

        @Override
        public void onTimeHidden() {
            loading.dismiss();
        }
    };

    @Override
    public void onDestroy() {
        // Releases the callbacks attached in initInstance before the fragment finishes being
        // destroyed.
        itemListPresenter.detachView();
        readItemValuePresenter.detachView();
        writeItemValuePresenter.detachView();
        super.onDestroy();
    }
}
