/*
 * Shows a device's parameter screen. Directories loaded from the bundled FSYParameters.txt appear
 * as a horizontal tab row, and the items of the selected directory appear in a vertical list whose
 * values are read from the device and can be edited and written back. Loading runs as a chain of
 * presenter callbacks: when the directory list arrives it requests the item list for the selected
 * tab, and that list then triggers a read of the item values. Clicking an item asks the write
 * presenter to call back into an input, single-choice, multiple-choice, time or tied-popup dialog.
 * The toSendOrder flag is set before each dialog opens and decides whether a confirmed value is
 * written at once or only staged in the item until the popup sends it.
 */
package com.draradex.localmode.fsy.view;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.fsy.R;
import com.draradex.localmode.fsy.presenter.directoryList.DirectoryListPresenter;
import com.draradex.localmode.fsy.presenter.directoryList.IDirectoryListView;
import com.draradex.localmode.fsy.presenter.itemList.IItemListView;
import com.draradex.localmode.fsy.presenter.itemList.ParametersItemListPresenter;
import com.draradex.localmode.fsy.presenter.read.ReadPresenter;
import com.draradex.localmode.fsy.presenter.write.WritePresenter;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.OptionRange;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.constant.ResourceConsts;
import com.draradex.localmodelibrary.presenter.read.IBaseReadView;
import com.draradex.localmodelibrary.presenter.write.IBaseWriteView;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.localmodelibrary.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary.view.widget.AllCategories;
import com.draradex.localmodelibrary.view.widget.CheckboxDialog;
import com.draradex.localmodelibrary.view.widget.CustomLoading;
import com.draradex.localmodelibrary.view.widget.CustomToast;
import com.draradex.localmodelibrary.view.widget.InputDialog;
import com.draradex.localmodelibrary.view.widget.OptionDialog;
import com.draradex.localmodelibrary.view.widget.TiedPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The fragment is the click listener for both adapters and the All button, and it handles
 * pull-to-refresh. The presenters are attached only to the four callback fields below.
 */
public class ParametersFragment extends AbstractFragment<FSYMainActivity> implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "device" argument and stays null when no arguments were set. It is passed to
     * all four presenters and to the directory and item list requests.
     */
    private String device;

    private DirectoryListAdapter directoryListAdapter;
    private ItemListAdapter itemListAdapter;

    private DirectoryListPresenter directoryListPresenter;
    private ParametersItemListPresenter itemListPresenter;
    private ReadPresenter readPresenter;
    private WritePresenter writePresenter;

    /**
     * Parsed from FSYParameters.txt in getDataResource, which must run before getDirectoryList
     * hands this list to the directory presenter.
     */
    private List<Directory> dataResource;
    private LinearLayout layoutLoading;
    private RecyclerView lvDirectoryList;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;

    /**
     * True when an item from the main list is edited, so confirming its dialog writes immediately.
     * False while an entry of the tied popup is edited, so the value is only stored in the item's
     * registers until the popup's send button writes all tied items together.
     */
    private boolean toSendOrder;
    /**
     * The last tied list shown. It is kept so the time picker can rebuild the popup for the same
     * items after a tied time value is picked.
     */
    private List<Item> mTiedItemList;

    /**
     * Each dialog field holds the most recently created instance, and the loading, error and
     * dismiss callbacks act on that instance. Those callbacks must therefore not arrive before the
     * matching show method has created it, or the field is still null.
     */
    private InputDialog inputDialog;
    private OptionDialog optionDialog;
    private CheckboxDialog checkboxDialog;
    private CustomLoading loading;
    private TiedPopupWindow tiedPopupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_fsy_fragment_common, container, false);
        // The order matters. The device must be read before initPresenter builds the read and
        // write presenters with it, the views must exist before any callback touches them, and
        // dataResource must be loaded before getDirectoryList passes it on.
        getBundleData();
        initWidget(view);
        initPresenter();
        getDataResource();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getString("device");
        }
    }

    private void initWidget(View view) {
        layoutLoading = view.findViewById(R.id.layoutLoading);

        lvDirectoryList = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager llmDirectoryList = new LinearLayoutManager(getContext());
        llmDirectoryList.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(llmDirectoryList);
        // Both adapters report clicks to this fragment, and onItemClick tells tab rows and item
        // rows apart by the clicked view's id.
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

        // One shared progress dialog that ignores outside taps. It is shown only while a time
        // value is being sent.
        loading = new CustomLoading(getContext(), R.style.LoadingStyle);
        loading.setCanceledOnTouchOutside(false);
        loading.setMessage(getString(R.string.sending_instruction));
    }

    private void initPresenter() {
        readPresenter = new ReadPresenter(getContext(), device);
        readPresenter.attachView(readViewCallback);
        writePresenter = new WritePresenter(getContext(), device);
        writePresenter.attachView(wirteViewCallback);
        directoryListPresenter = new DirectoryListPresenter();
        directoryListPresenter.attachView(directoryListViewCallback);
        itemListPresenter = new ParametersItemListPresenter();
        itemListPresenter.attachView(itemListViewCallback);
    }

    /**
     * Start of the load chain: as soon as the directories arrive, the item list for the currently
     * selected directory is requested.
     */
    private IDirectoryListView directoryListViewCallback = new IDirectoryListView() {
        @Override
        public void prepare() {
            layoutLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void getDirectoryList(List<Directory> directoryList) {
            directoryListAdapter.setDirectoryList(directoryList);
            getItemList();
        }

        @Override
        public void complete() {
            layoutLoading.setVisibility(View.GONE);
        }
    };

    private IItemListView itemListViewCallback = new IItemListView() {
        @Override
        public void prepare() {
            // The old rows are replaced by an empty list so the previous directory's items do not
            // stay visible while the new ones load.
            layoutRefresh.setRefreshing(true);
            itemListAdapter.setItemList(new ArrayList<Item>());
        }

        @Override
        public void getItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
            // Each freshly loaded list is followed by a read of its values, which reports back
            // through readViewCallback.
            getItemListValues();
        }

        @Override
        public void complete() {
            layoutRefresh.setRefreshing(false);
        }
    };

    private IBaseReadView readViewCallback = new IBaseReadView() {
        @Override
        public void prepare() {
            // While values are read, the refresh gesture, directory tabs, All button and item rows
            // are disabled. complete re-enables them.
            setActionable(false);
        }

        @Override
        public void refreshItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(Item item) {
            // Passing the item as payload updates only that row. item.getIndex() must equal the
            // item's position in the adapter's list.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void complete() {
            setActionable(true);
        }
    };

    private IBaseWriteView wirteViewCallback = new IBaseWriteView() {
        @Override
        public void showInputDialog(final Item item) {
            // A new dialog is built on every call and replaces the field, so the later loading,
            // error and dismiss callbacks reach this instance.
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitle(item.getTitle());
            inputDialog.setInputHint(writePresenter.getHintText(item));
            inputDialog.setInputType(writePresenter.getInputType(item));
            inputDialog.setPositive(null, new InputDialog.OnInputDialogListener() {
                @Override
                public void onPositive(String viewValue) {
                    // Empty input is checked before the range check. Returning early keeps the
                    // dialog open with the error shown.
                    if (TextUtil.isEmpty(viewValue)) {
                        inputDialog.setError(getString(R.string.cannot_be_empty));
                        return;
                    }
                    if (writePresenter.isOutOfRange(item, viewValue)) {
                        inputDialog.setError(getString(R.string.out_of_range));
                        return;
                    }

                    // The entered text is converted to its register hex form and stored in the
                    // first register, and the text itself becomes the display value. Both are set
                    // before any write starts.
                    String realValue = writePresenter.getNormalHexValue(item, viewValue);
                    item.getRegisters().get(0).setValue(realValue);
                    setItem(item, viewValue);

                    // When sending, the dialog stays open until inputDialogDismiss or
                    // onInputDialogError is called back. In tied mode it closes at once and the
                    // popup row is refreshed instead.
                    if (toSendOrder) {
                        write(realValue, item);
                    } else {
                        inputDialog.dismiss();
                        refreshTiedItem(item, viewValue);
                    }
                }
            });
            inputDialog.show();
        }

        @Override
        public void showUnitermingDialog(final Item item) {
            // Only the first range is used. It must be an OptionRange, or the cast throws
            // ClassCastException.
            final SparseArray<String> options = ((OptionRange)item.getValueInfo().getRanges().get(0)).getOptions();
            optionDialog = new OptionDialog(getContext(), options);
            optionDialog.setTitle(item.getTitle());
            optionDialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
                @Override
                public void onPositive(int position) {
                    // position is an index into the SparseArray, not a key. For example, with keys
                    // {0, 2, 5}, position 1 selects the entry with key 2, and options.valueAt(1)
                    // gives its label.
                    String realValue = writePresenter.getUnitermingHexValue(item, options, position);
                    item.getRegisters().get(0).setValue(realValue);

                    String viewValue = options.valueAt(position);
                    setItem(item, viewValue);

                    if (toSendOrder) {
                        write(realValue, item);
                    } else {
                        optionDialog.dismiss();
                        refreshTiedItem(item, options.valueAt(position));
                    }
                }
            });
            optionDialog.show();
        }

        @Override
        public void showMultipleChoiceDialog(final Item item) {
            final SparseArray<String> options = ((OptionRange)item.getValueInfo().getRanges().get(0)).getOptions();
            // A copy without key 0 is shown; the chosen positions are positions in that copy, so
            // the copy also maps them to keys in the hex computation.
            final SparseArray<String> optionsWithoutNone = options.clone();
            optionsWithoutNone.remove(0);
            checkboxDialog = new CheckboxDialog(getContext(), optionsWithoutNone);
            checkboxDialog.setTitle(item.getTitle());
            checkboxDialog.setPositive(null, new CheckboxDialog.OnCheckboxDialogListener() {
                @Override
                public void onPositive(List<Integer> positionList) {
                    String realValue = writePresenter.getMultipleChoiceHexValue(item, optionsWithoutNone, positionList);
                    item.getRegisters().get(0).setValue(realValue);

                    // The display text is derived from the register just set, so setValue must
                    // come first. Only the first of the returned display values is kept.
                    String viewValue = readPresenter.getMultipleChoiceViewValues(item).get(0);
                    setItem(item, viewValue);

                    if (toSendOrder) {
                        write(realValue, item);
                    } else {
                        checkboxDialog.dismiss();
                        refreshTiedItem(item, viewValue);
                    }
                }
            });
            checkboxDialog.show();
        }

        @Override
        public void showTimeDialog(final Item item) {
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked date becomes one hex string that spans all of the item's
                    // registers, and piece i of TextUtil.split(realValue, 4) goes to register i.
                    // The split must therefore yield at least as many pieces as the item has
                    // registers. The display text is read only after the registers are filled.
                    String realValue = writePresenter.getTimeHexValue(item, date, false);
                    String[] splitRealValue = TextUtil.split(realValue, 4);
                    for (int i = 0; i < item.getRegisters().size(); i++) {
                        item.getRegisters().get(i).setValue(splitRealValue[i]);
                    }

                    String viewValue = readPresenter.getDateOrTimeViewValue(item);
                    setItem(item, viewValue);

                    if (toSendOrder) {
                        write(realValue, item);
                    } else {
                        // In tied mode the popup is rebuilt from mTiedItemList before
                        // refreshTiedItem, which then notifies the new tiedPopupWindow instance.
                        showTiedItemListDialog(mTiedItemList);
                        refreshTiedItem(item, viewValue);
                    }
                }
            });

            // The picker shows only the wheels from year to minute. The labels put "-" after the
            // year and month and ":" after the hour. It starts at the current time and cannot be
            // closed by tapping outside.
            builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
            builder.setLabel("-", "-", "", ":", "", "");

            TimePickerView pvTime = builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.divierColor))
                    .setTextColorCenter(getResources().getColor(R.color.theme))
                    .setTextColorOut(getResources().getColor(R.color.lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4.0f)
                    .setCancelColor(getResources().getColor(R.color.lightBlack))
                    .setSubmitText(getString(R.string.confirm))
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setOutSideCancelable(false)
                    .build();
            pvTime.show();
        }

        // Replaces the display values with a single entry and marks the item changed.
        private void setItem(Item item, String viewValue) {
            List<String> viewValues = new ArrayList<>();
            viewValues.add(viewValue);
            item.getValueInfo().setViewValues(viewValues);
            item.setChanged(true);
        }

        private void refreshTiedItem(Item item, String viewValue) {
            setItem(item, viewValue);
            // The popup row is located through writePresenter.getTiedItemIndex rather than
            // item.getIndex(), which indexes the main list.
            tiedPopupWindow.notifyItemChanged(writePresenter.getTiedItemIndex(item), item);
        }

        @Override
        public void showTiedItemListDialog(final List<Item> tiedItemList) {
            mTiedItemList = tiedItemList;
            tiedPopupWindow = new TiedPopupWindow(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Cleared before showDialog so the dialog that opens stages the value instead
                    // of writing it.
                    toSendOrder = false;
                    // Items with interaction type 4 close the popup before their dialog opens;
                    // other types leave it showing underneath.
                    if (tiedItemList.get(position).getValueInfo().getInteractionType() == 4) {
                        tiedPopupWindow.dismiss();
                    }
                    writePresenter.showDialog(tiedItemList.get(position));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Worked example: first registers "0012" and "0034" produce "1234", which is
                    // written once for the whole list. Each value must be at least four characters
                    // long, or substring throws.
                    StringBuilder sb = new StringBuilder();
                    for (Item item : tiedItemList) {
                        String value = item.getRegisters().get(0).getValue();
                        // each tied item contributes the second byte of its first register
                        sb.append(value.substring(2, 4));
                    }
                    write(sb.toString(), tiedItemList);
                }
            });
            tiedPopupWindow.setItemList(tiedItemList);
            tiedPopupWindow.show();
        }

        @Override
        public void inputDialogLoading() {
            // The progress indicator replaces any earlier error text while the dialog waits for
            // the write result. The option and checkbox dialogs below do the same.
            inputDialog.setErrorVisibility(View.GONE);
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void unitermingDialogLoading() {
            optionDialog.setErrorVisibility(View.GONE);
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void multipleChoiceDialogLoading() {
            checkboxDialog.setErrorVisibility(View.GONE);
            checkboxDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void timeDialogLoading() {
            // Time writes use the shared loading dialog, which timeDialogDismiss closes again.
            loading.show();
        }

        @Override
        public void tiedItemListDialogLoading() {
            tiedPopupWindow.setLoading(true);
        }

        @Override
        public void onInputDialogError(String errorMsg) {
            // The loading indicator is hidden, but the dialog is not dismissed, so it stays open
            // with the entered value.
            inputDialog.setLoadingVisibility(View.GONE);
            errorToast(errorMsg);
        }

        @Override
        public void onUnitermingDialogError(String errorMsg) {
            optionDialog.setLoadingVisibility(View.GONE);
            errorToast(errorMsg);
        }

        @Override
        public void onMultipleChoiceDialogError(String errorMsg) {
            checkboxDialog.setLoadingVisibility(View.GONE);
            errorToast(errorMsg);
        }

        @Override
        public void onTimeDialogError(String errorMsg) {
            errorToast(errorMsg);
        }

        @Override
        public void onTiedItemListDialogError(String errorMsg) {
            tiedPopupWindow.setLoading(false);
            errorToast(errorMsg);
        }

        private void errorToast(String errorMsg) {
            new CustomToast.Builder(getContext())
                    .message(errorMsg)
                    .duration(0)
                    .build()
                    .show();
        }

        @Override
        public void onRefreshItem(Item item) {
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void inputDialogDismiss() {
            inputDialog.dismiss();
        }

        @Override
        public void unitermingDialogDismiss() {
            optionDialog.dismiss();
        }

        @Override
        public void multipleChoiceDialogDismiss() {
            checkboxDialog.dismiss();
        }

        @Override
        public void timeDialogDismiss() {
            loading.dismiss();
        }

        @Override
        public void tiedItemListDialogDismiss() {
            tiedPopupWindow.dismiss();
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        if (id == R.id.layoutDirectory) {
            refreshDirectoryList(position);
        } else if (id == R.id.layoutItem) {
            List<Item> itemList = itemListAdapter.getItemList();
            Item item = itemList.get(position);
            // A tied item opens the popup with its whole group, taken from the current list. Any
            // other item opens its own dialog with toSendOrder set, so confirming it writes at
            // once.
            if (writePresenter.isTied(item)) {
                List<Item> tiedItemList = writePresenter.getTiedItemList(itemList, item);
                writePresenter.showDialog(tiedItemList);
            } else {
                toSendOrder = true;
                writePresenter.showDialog(item);
            }
        }
    }

    private void refreshDirectoryList(int position) {
        // Tapping the directory that is already selected does nothing, so no reload happens.
        if (position != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(position);
            lvDirectoryList.scrollToPosition(position);
            getItemList();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        final AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
        // The popup starts with the tab row's current selection marked. Choosing an entry updates
        // both the popup's mark and the tab row.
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
        // The swipe spinner is stopped here and turned on again by the item list's prepare
        // callback, so it shows while the presenter loads.
        layoutRefresh.setRefreshing(false);
        getItemList();
    }

    private void getDataResource() {
        String json = "FSYParameters.txt";
        // Parsed each time the view is created and kept for the directory presenter.
        dataResource = ResourceConsts.getJSONData(mPActivity, json);
    }

    private void getDirectoryList() {
        directoryListPresenter.getDirectoryList(device, false, dataResource);
    }

    private void getItemList() {
        // Needs a non-empty directory list and a select index inside it; with no directories, get
        // throws IndexOutOfBoundsException.
        itemListPresenter.getItemList(device, directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex()));
    }

    private void getItemListValues() {
        readPresenter.getItemListValues(itemListAdapter.getItemList());
    }

    private void setActionable(boolean b) {
        layoutRefresh.setEnabled(b);
        directoryListAdapter.setItemClickable(b);
        tvAll.setClickable(b);
        itemListAdapter.setItemClickable(b);
        // A full rebind is needed so rows that are already visible pick up the new clickability.
        itemListAdapter.notifyDataSetChanged();
    }

    /**
     * These two overloads route a single item or a tied list to the matching write method of the
     * presenter.
     */
    private void write(String value, Item item) {
        writePresenter.write(value, item);
    }

    private void write(String value, List<Item> itemList) {
        writePresenter.write(value, itemList);
    }

    @Override
    public void onDestroy() {
        // Each presenter is detached here because its attached callback refers to this fragment's
        // views and dialogs.
        directoryListPresenter.detachView();
        itemListPresenter.detachView();
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }
}
