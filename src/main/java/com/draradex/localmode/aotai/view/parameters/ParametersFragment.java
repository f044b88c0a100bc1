/*
 * Shows device parameters as a horizontal strip of directories above a list of items, reading them
 * through a read presenter and writing edited values through a write presenter, both keyed by the
 * device serial from the arguments. A delivered directory list leads straight to loading the
 * selected directory's items. Tapping an item asks the write presenter to show a dialog, which
 * comes back through viewCallback as an input, option, time or tied-item dialog. Confirming a
 * dialog stores the new view value in the item, marks it changed and sends the hex value, and the
 * presenter then drives loading, error and dismiss callbacks. Each dismiss schedules a handler
 * message that, one second later, redraws updated rows and reloads the current directory.
 */
package com.draradex.localmode.aotai.view.parameters;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.draradex.localmode.aotai.R;
import com.draradex.localmode.aotai.presenter.parameters.IParamsViewCallback;
import com.draradex.localmode.aotai.presenter.parameters.ParamsReadPresenter;
import com.draradex.localmode.aotai.presenter.parameters.ParamsWritePresenter;
import com.draradex.localmode.dy.utils.StringUtils;
import com.draradex.localmode.aotai.view.InputDialog;
import com.draradex.localmode.aotai.view.MainActivity;
import com.draradex.localmode.aotai.view.OptionDialog;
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

public class ParametersFragment extends AbstractFragment<MainActivity> implements View.OnClickListener, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The only message code the handler acts on; any other code is ignored.
     */
    private static final int REFRESH_LIST = 0;
    private String deviceSN;

    private ParamsReadPresenter readPresenter;
    private ParamsWritePresenter writePresenter;

    private RecyclerView lvDirectoryList;
    private DirectoryListAdapter directoryListAdapter;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;
    private InputDialog inputDialog;
    private OptionDialog optionDialog;
    private TiedPopupWindow tiedPopupWindow;
    private CustomLoading loading;
    private ItemListAdapter itemListAdapter;

    /**
     * Last directory list delivered by the read presenter; when it is null or empty,
     * pull-to-refresh reloads directories instead of items.
     */
    private List<Directory> mDirectoryList;
    /**
     * Items shown in the tied popup, paired with tiedSelectIndex, the row whose dialog is open, so
     * that row can be redrawn after an option is picked.
     */
    private List<Item> mTiedItemList;
    private int tiedSelectIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: arguments supply deviceSN, the widgets and adapters must exist before
        // presenter callbacks touch them, and the presenters must exist before the first directory
        // request.
        View view = inflater.inflate(R.layout.local_3202_fragment_common, container, false);
        getBundleData();
        initWidget(view);
        initPresenter();
        getDirectoryList();

        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments deviceSN stays null and is passed as null to both presenters.
            deviceSN = bundle.getString("device");
        }
    }

    private void initWidget(View view) {
        lvDirectoryList = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager directoryManager = new LinearLayoutManager(getContext());
        directoryManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(directoryManager);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);

        tvAll = view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);
        layoutRefresh = view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);

        RecyclerView lvItemList = view.findViewById(R.id.lvItemList);
        LinearLayoutManager itemManager = new LinearLayoutManager(getContext());
        lvItemList.setLayoutManager(itemManager);
        itemListAdapter = new ItemListAdapter(getContext(), this);
        lvItemList.setAdapter(itemListAdapter);

        loading = new CustomLoading(getContext(), R.style.LoadingStyle);
        loading.setCanceledOnTouchOutside(false);
        // This dialog is shown only by timeDialogLoading and closed by timeDialogDismiss, because
        // the time picker has no progress view of its own.
        loading.setMessage(getString(R.string.localmode_sending_instruction));
    }

    private void initPresenter() {
        readPresenter = new ParamsReadPresenter(getContext(), deviceSN);
        // Both presenters report to the same callback object, so reads and writes share one set of
        // UI reactions.
        readPresenter.attachView(viewCallback);
        writePresenter = new ParamsWritePresenter(getContext(), deviceSN);
        writePresenter.attachView(viewCallback);
    }

    @Override
    public void onItemClick(View view, int position) {
        // One listener serves both adapters, and the clicked view's id tells them apart: a
        // directory tab's text or an item row.
        int id = view.getId();
        if (id == R.id.tvText) {
            refreshDirectoryList(position);
        } else if (id == R.id.layoutItem) {
            Item item = itemListAdapter.getItemList().get(position);
            // A tied item opens a list dialog built from it and its tied items in the current list
            // instead of a single-value editor.
            if (writePresenter.isTied(item)) {
                writePresenter.showDialog(writePresenter.getTiedItemList(itemListAdapter.getItemList(), item));
            } else {
                writePresenter.showDialog(item);
            }
        }
    }

    private void refreshDirectoryList(int position) {
        // Reselecting the current directory returns early, so no reload is requested.
        if (position == directoryListAdapter.getSelectIndex()) {
            return;
        }
        directoryListAdapter.setSelectIndex(position);
        lvDirectoryList.scrollToPosition(position);
        getItemList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        // The popup lists every directory with the current one marked; a pick updates both the
        // popup and the strip through refreshDirectoryList.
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
        // The swipe spinner is hidden at once rather than when the load finishes.
        layoutRefresh.setRefreshing(false);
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
        // The selected index must lie inside the directory list; setDirectoryList resets it to 0
        // when a new list would leave it out of range.
        readPresenter.getItemList(directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex()));
    }

    private void setValue(String value, Item item) {
        writePresenter.setValue(value, item);
    }

    private void setValue(String value, List<Item> itemList) {
        writePresenter.setValue(value, itemList);
    }

    /**
     * A REFRESH_LIST message posted after a dialog closes makes this handler redraw updated rows
     * and reload the current directory.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_LIST) {
                refreshItem();
            }
        }
    };

    private IParamsViewCallback viewCallback = new IParamsViewCallback() {
        @Override
        public void prepare() {
            // Disables refresh and clicks while a presenter request runs; complete() turns them
            // back on.
            setActionable(false);
        }

        @Override
        public void success(Item item) {
            // Redraws only the changed row, passing the item as the payload.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void error(String message) {
            errorToast(message);
        }

        @Override
        public void complete() {
            setActionable(true);
        }

        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            mDirectoryList = directoryList;
            directoryListAdapter.setDirectoryList(directoryList);
            // Loading a non-empty directory list goes on to load the items of the selected directory.
            if (directoryListAdapter.getDirectoryList().isEmpty()) {
                return;
            }
            // A shorter new list can leave the old selection past its end, so it falls back to the
            // first directory; for example, selection 5 with 3 directories becomes 0.
            if (directoryListAdapter.getSelectIndex() >= directoryListAdapter.getDirectoryList().size()) {
                directoryListAdapter.setSelectIndex(0);
            }
            // The qualified call reaches the fragment's loader, not this callback's getItemList(),
            // which only returns the adapter's items.
            ParametersFragment.this.getItemList();
        }

        @Override
        public void setItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public List<Item> getItemList() {
            return itemListAdapter.getItemList();
        }

        @Override
        public void showInputDialog(Item item) {
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitle(item.getTitle());
            inputDialog.setInputHint(getInputHint(item));
            inputDialog.setPositive(null, new InputDialog.OnInputDialogListener() {
                @Override
                public void onPositive(String value) {
                    // Empty input shows an error inside the dialog and keeps it open.
                    if (TextUtil.isEmpty(value)) {
                        inputDialog.setError(getString(R.string.localmode_cannot_be_empty));
                        return;
                    }

                    // A value outside the item's ranges is rejected the same way, with the dialog
                    // left open.
                    if (writePresenter.isOutOfRange(item, value)) {
                        inputDialog.setError(getString(R.string.localmode_out_of_range));
                        return;
                    }

                    // The typed text is kept as the view value while the presenter converts it to
                    // the hex that is sent; the dialog stays open until inputDialogDismiss.
                    String hexValue = writePresenter.getNormalHexValue(item, value);
                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(value);
                    setItem(item, viewValues);
                    setValue(hexValue, item);
                }
            });
            inputDialog.show();
        }

        @Override
        public void showUnitermingDialog(Item item) {
            List<Range> ranges = item.getValueInfo().getRanges();
            // The first range of a single-choice item must be an OptionRange, or this cast throws
            // ClassCastException.
            OptionRange range = (OptionRange) ranges.get(0);
            SparseArray<String> options = range.getOptions();
            optionDialog = new OptionDialog(getContext(), options);
            optionDialog.setTitle(item.getTitle());
            optionDialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
                @Override
                public void onPositive(int selectedIndex) {
                    // selectedIndex is a position in the sparse array, read with valueAt, not an
                    // option key.
                    String hexValue = writePresenter.getIndividualChoiceHexValue(item, selectedIndex);
                    Register register = item.getRegisters().get(0);
                    // The hex is stored in the first register before sending or before the tied
                    // popup is redrawn.
                    register.setValue(hexValue);

                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(options.valueAt(selectedIndex));
                    setItem(item, viewValues);

                    // For a tied item nothing is sent here; the option dialog closes and the
                    // item's row in the tied popup is redrawn with the new value.
                    if (writePresenter.isTied(item)) {
                        // has tied item
                        optionDialog.dismiss();
                        refreshTiedItem(item, viewValues);
                    } else {
                        // has no tied item
                        setValue(hexValue, item);
                    }
                }
            });

            // Preselects the option whose text equals the current view value; if several match the
            // last one wins, and with no match option 0 is preselected.
            if (item.getValueInfo().getViewValues() != null && item.getValueInfo().getViewValues().size() > 0) {
                String viewValue = item.getValueInfo().getViewValues().get(0);
                int index = 0;
                for (int i = 0; i < options.size(); i++) {
                    String optionName = options.valueAt(i);
                    if (optionName.equals(viewValue)) {
                        index = i;
                    }
                }
                optionDialog.setDefaultValue(index);
            }
            optionDialog.show();
        }

        @Override
        public void showMultipleChoiceDialog(Item item) {
            // not show
        }

        @Override
        public void showTimeDialog(final Item item) {
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String data = writePresenter.getDateTimeHexValue(item, date);
                    // The hex is cut into 4-character chunks, one per register in order; for
                    // example, 12 hex characters fill three registers.
                    String[] hexValue = TextUtil.split(data, 4);
                    for (int i = 0; i < item.getRegisters().size(); i++) {
                        item.getRegisters().get(i).setValue(hexValue[i]);
                    }

                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(readPresenter.getDateTimeViewValue(data, item));
                    setItem(item, viewValues);

                    setValue(data, item);
                }
            });
            // Register address 1007 selects a full date-and-time picker; any other address gets an
            // hours-and-minutes picker.
            boolean isYearTime = item.getRegisters().get(0).getAddress() == 1007;
            builder.setType(isYearTime ? TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN : TimePickerView.Type.HOURS_MINS);
            if (isYearTime) {
                // Dashes separate year, month and day, and a colon separates hour and minute.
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
            TimePickerView pvCustom = builder.build();
            pvCustom.show();
        }

        private void setItem(final Item item, List<String> viewValues) {
            // Only updates the local model so the row shows the new value; sending is done
            // separately through setValue.
            item.getValueInfo().setViewValues(viewValues);
            item.setChanged(true);
        }

        private void refreshTiedItem(Item item, List<String> viewValues) {
            setItem(item, viewValues);
            // tiedSelectIndex is the row last tapped in the tied popup, which is the item this
            // dialog edited.
            tiedPopupWindow.notifyItemChanged(tiedSelectIndex, item);
        }

        @Override
        public void showTiedItemListDialog(List<Item> itemList) {
            mTiedItemList = itemList;
            tiedPopupWindow = new TiedPopupWindow(getContext(), new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int index) {
                    // Interaction type 4 closes the tied popup before the item's dialog opens;
                    // other types leave the popup open behind the dialog.
                    if (mTiedItemList.get(index).getValueInfo().getInteractionType() == 4) {
                        tiedPopupWindow.dismiss();
                    }
                    tiedSelectIndex = index;
                    writePresenter.showDialog(mTiedItemList.get(tiedSelectIndex));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            tiedPopupWindow.setItemList(mTiedItemList);
            tiedPopupWindow.show();
        }

        @Override
        public void inputDialogLoading() {
            // The input dialog hides any earlier error and shows its own progress while the write
            // runs.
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
            // not show
        }

        @Override
        public void timeDialogLoading() {
            loading.show();
        }

        @Override
        public void tiedItemListDialogLoading() {
            // The tied popup shows its own loading state until an error or dismiss callback clears
            // it.
            tiedPopupWindow.setLoading(true);
        }

        @Override
        public void onInputDialogError(String message) {
            inputDialog.setLoadingVisibility(View.GONE);
            errorToast(message);
        }

        @Override
        public void onUnitermingDialogError(String message) {
            optionDialog.setLoadingVisibility(View.GONE);
            errorToast(message);
        }

        @Override
        public void onMultipleChoiceDialogError(String message) {
            // not show
        }

        @Override
        public void onTimeDialogError(String message) {
            errorToast(message);
        }

        @Override
        public void onTiedItemListDialogError(String message) {
            tiedPopupWindow.setLoading(false);
            errorToast(message);
        }

        private void errorToast(String message) {
            // Empty or null messages are suppressed so no blank toast appears.
            if (!TextUtils.isEmpty(message)) {
                new CustomToast.Builder(getContext()).message(message).duration(Toast.LENGTH_SHORT).build().show();
            }
        }

        @Override
        public void inputDialogDismiss() {
            inputDialog.dismiss();
            // Each dismiss callback closes its dialog and schedules the delayed list refresh.
            refreshItemWhenFinishSetting();
        }

        @Override
        public void unitermingDialogDismiss() {
            optionDialog.dismiss();
            refreshItemWhenFinishSetting();
        }

        @Override
        public void multipleChoiceDialogDismiss() {
            // not show
        }

        @Override
        public void timeDialogDismiss() {
            loading.dismiss();
            refreshItemWhenFinishSetting();
        }

        @Override
        public void tiedItemListDialogDismiss() {
            tiedPopupWindow.dismiss();
            refreshItemWhenFinishSetting();
        }

        @Override
        public void onRefreshItem(Item item) {
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }
    };

    private String getInputHint(Item item) {
        List<Range> ranges = item.getValueInfo().getRanges();
        StringBuilder hint = new StringBuilder();
        DecimalFormat df = StringUtils.getNumberDecimalFormat(getPattern(item.getValueInfo().getRatio()));
        // Builds a hint such as "0~10,20~30V" from two ranges with unit V: ranges are
        // comma-separated and the unit follows the last one; every range must be an InputRange.
        for (int i = 0; i < ranges.size(); i++) {
            InputRange range = (InputRange) ranges.get(i);
            hint.append(df.format(range.getMin())).append("~").append(df.format(range.getMax()));

            if (i < ranges.size() - 1) {
                hint.append(",");
            } else {
                hint.append(item.getValueInfo().getUnit());
            }
        }
        return hint.toString();
    }

    private String getPattern(double ratio) {
        // Whole-number ratios format without decimals, for example 1.0 gives "0"; fractional
        // ratios get a pattern from StringUtils based on the ratio.
        if (ratio == Math.rint(ratio)) {
            return "0";
        }
        return StringUtils.getNumberDecimalFormat4Keep(ratio);
    }

    private void refreshItem() {
        // Rows the write presenter reports as updated are redrawn first, then the current
        // directory's items are requested again.
        List<Item> upDateItems = writePresenter.getUpDateItems();
        for (Item item : upDateItems) {
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }
        getItemList();
    }

    private void refreshItemWhenFinishSetting() {
        Message message = new Message();
        message.what = REFRESH_LIST;
        // The refresh is delayed 1000 ms after a dialog closes rather than run at once.
        mHandler.sendMessageDelayed(message, 1000);
    }

    private void setActionable(boolean actionable) {
        // Refresh, directory taps, the all-categories button and item taps are switched together
        // so no new request starts during a running one.
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
        itemListAdapter.setItemClickable(actionable);
        itemListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // An external update reuses the pull-to-refresh path, reloading directories or items as
        // needed.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // The presenters are detached before super.onDestroy.
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }
}
