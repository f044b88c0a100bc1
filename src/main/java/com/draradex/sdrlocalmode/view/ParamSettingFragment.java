/*
 * Shows one logger's parameter groups as a horizontal label strip above a list of child items,
 * reads the items' current values, and writes edited values back. The logger serial number comes
 * from the fragment arguments and the professional flag from the hosting activity, and both are
 * read before any widget is built. ReadImpl and WriteImpl are built with that serial number and
 * report back through readCallback and writeCallback. Picking a label from the strip or the popup
 * swaps the child list and starts a new read. Tapping a child item opens an input, option or time
 * editor by its interaction code, and the write callbacks then drive that editor's loading, error
 * and dismissal states.
 */
package com.draradex.sdrlocalmode.view;

import android.content.Context;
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
import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.constant.ParamSettingItemConsts;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.Status;
import com.draradex.sdrlocalmode.presenter.read.ReadCallback;
import com.draradex.sdrlocalmode.presenter.read.ReadImpl;
import com.draradex.sdrlocalmode.presenter.write.WriteCallback;
import com.draradex.sdrlocalmode.presenter.write.WriteImpl;
import com.draradex.sdrlocalmode.util.TextUtil;
import com.draradex.sdrlocalmode.view.adapter.LabelListAdapter;
import com.draradex.sdrlocalmode.view.adapter.ParamSettingItemAdapter;
import com.draradex.sdrlocalmode.view.listener.OnItemClickListener;
import com.draradex.sdrlocalmode.view.widget.CustomLoading;
import com.draradex.sdrlocalmode.view.widget.CustomPopupWindow;
import com.draradex.sdrlocalmode.view.widget.CustomToast;
import com.draradex.sdrlocalmode.view.widget.InputDialog;
import com.draradex.sdrlocalmode.view.widget.OptionDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParamSettingFragment extends AbstractFragment<SDRMainActivity> implements
        View.OnClickListener, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private RecyclerView lvLabels;
    private LabelListAdapter labelAdapter;
    private TextView tvAll;
    private CustomLoading loading;
    /**
     * These hold the most recently opened dialogs so that writeCallback can update their loading
     * and error views; each new dialog replaces the reference to the previous one.
     */
    private InputDialog inputDialog;
    private OptionDialog optionDialog;
    private SwipeRefreshLayout layoutRefresh;
    private ParamSettingItemAdapter childItemAdapter;

    private String loggerSN;
    /**
     * Read once per view creation; it decides whether every directory or only the third one is
     * offered.
     */
    private boolean professional;
    private ReadImpl readImpl;
    private WriteImpl writeImpl;

    /**
     * The steps run in this order because getLabels and getItemList depend on professional, the
     * presenters need loggerSN, and getValues reads both readImpl and the adapter's current list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.sdr_sharing_fragment, container, false);
        context = getActivity();
        getBundleData();
        initWidget(view);
        initInstance();
        getValues();
        return view;
    }

    /**
     * Without arguments, or when no activity is attached, professional stays false, so the
     * fragment falls back to the restricted single-directory view.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            loggerSN = bundle.getString("loggerSN");
            if (getActivity() != null) {
                professional = ((SDRMainActivity) getActivity()).isProfessional();
            }
        }
    }

    /**
     * Both lists start on index 0, which getItemList maps to directory 2 for non-professional
     * users, matching the single label they are shown.
     */
    private void initWidget(View view) {
        lvLabels = (RecyclerView) view.findViewById(R.id.lvLabels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvLabels.setLayoutManager(layoutManager);
        labelAdapter = new LabelListAdapter(context, getLabels(), this);
        lvLabels.setAdapter(labelAdapter);

        tvAll = (TextView) view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);
        RecyclerView lvChindItems = (RecyclerView) view.findViewById(R.id.lvChindItems);
        lvChindItems.setLayoutManager(new LinearLayoutManager(context));
        childItemAdapter = new ParamSettingItemAdapter(context, this);
        lvChindItems.setAdapter(childItemAdapter);
        childItemAdapter.setChildItems(getItemList(0));

        // This blocking loading dialog is used only for time writes, through onTimeLoading and
        // onTimeHidden.
        loading = new CustomLoading(context, R.style.LoadingStyle);
        loading.setCanceledOnTouchOutside(false);
        loading.setMessage(context.getString(R.string.sending_instruction));
    }

    private void initInstance() {
        readImpl = new ReadImpl(context, readCallback, loggerSN);
        writeImpl = new WriteImpl(context, loggerSN, writeCallback);
    }

    // Non-professional users only see the third directory.
    private String[] getLabels() {
        String[] labels = ParamSettingItemConsts.getDirectorys(context);
        return professional ? labels : new String[]{labels[2]};
    }

    /**
     * Positions from the strip or popup are label positions, not directory indexes, so a
     * non-professional position 0 becomes directory 2, while a professional position 1 stays 1.
     */
    private List<ChildItem> getItemList(int index) {
        index = professional ? index : 2;
        return ParamSettingItemConsts.getChildItems(context, index);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showPopWindow();
        }
    }

    /**
     * The popup lists the same labels as the strip and opens on the strip's current selection, so
     * either control can change the group.
     */
    private void showPopWindow() {
        final CustomPopupWindow popWindow = new CustomPopupWindow(context, getLabels());
        popWindow.setSelectIndex(labelAdapter.getSelectIndex());
        popWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popWindow.setSelectIndex(position);
                refreshItems(position);
            }
        });
        popWindow.show();
    }

    /**
     * Choosing the label that is already selected does nothing, which avoids reloading the list
     * and starting another read. The new items must be set before getValues, because the read uses
     * whatever list the adapter holds.
     */
    private void refreshItems(int position) {
        if (position != labelAdapter.getSelectIndex()) {
            labelAdapter.setSelectIndex(position);
            lvLabels.scrollToPosition(position);
            childItemAdapter.setChildItems(getItemList(position));
            getValues();
        }
    }

    /**
     * The label strip and the child list both report here, and the clicked view's id tells them
     * apart. The position is stored as the adapter's select index before any dialog opens, because
     * the input and option handlers later look the item up through that index.
     */
    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        if (id == R.id.layoutLabel) {
            refreshItems(position);
        } else if (id == R.id.layoutChildItem) {
            final ChildItem item = childItemAdapter.getChildItems().get(position);
            childItemAdapter.setSelectIndex(position);
            int viewTypeCode = item.getInteraction();
            if (viewTypeCode == ParamSettingItemConsts.INTERACT_INPUT) {
                showInputDialog(item);
            } else if (viewTypeCode == ParamSettingItemConsts.INTERACT_MARQUEE) {
                showOptionDialog(item);
            } else if (viewTypeCode == ParamSettingItemConsts.INTERACT_TIME) {
                showTimePicker(item);
            }
        }
    }

    /**
     * Input is checked in order: empty first, then IP format for IP items, then range for all
     * other items. Only input that passes every check is written, and the dialog stays open while
     * WriteImpl reports back through onInputLoading, onInputError or onInputHidden.
     */
    private void showInputDialog(final ChildItem item) {
        inputDialog = new InputDialog(context);
        inputDialog.setTitle(item.getTitle());
        inputDialog.setInputHint(writeImpl.getHintText(item));
        inputDialog.setInputType(writeImpl.getInputType(item));
        inputDialog.setPositive(null, new InputDialog.OnInputDialogListener() {
            @Override
            public void onPositive(String value) {
                if (writeImpl.valueIsEmpty(value)) {
                    inputDialog.setError(getString(R.string.cannot_be_empty));
                } else if (writeImpl.itemIsIP(item) && !writeImpl.valueIsIP(value)) {
                    inputDialog.setError(getString(R.string.ip_format_error));
                } else if (!writeImpl.itemIsIP(item) && writeImpl.valueIsOutOfRange(item, value)) {
                    inputDialog.setError(getString(R.string.out_of_range));
                } else {
                    writeImpl.setValue(childItemAdapter.getChildItems().get(childItemAdapter
                            .getSelectIndex()), value);
                }
            }
        });
        inputDialog.show();
    }

    /**
     * An item without option values opens no dialog, so tapping it only changes the selection.
     */
    private void showOptionDialog(ChildItem item) {
        SparseArray<String> values = item.getViewValue().getOptionValues();
        if (TextUtil.isEmpty(values)) {
            return;
        }
        optionDialog = new OptionDialog(context, values);
        optionDialog.setTitle(item.getTitle());
        optionDialog.setPositive(null, new OptionDialog.OnOptionDialogListener() {
            @Override
            public void onPositive(int value) {
                writeImpl.setValue(childItemAdapter.getChildItems().get(childItemAdapter
                        .getSelectIndex()), value);
            }
        });
        optionDialog.show();
    }

    /**
     * Unlike the other two editors, the time picker writes the captured item directly rather than
     * looking it up by select index.
     */
    private void showTimePicker(final ChildItem item) {
        TimePickerView.Builder builder = new TimePickerView.Builder(context, new
                TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                writeImpl.setValue(item, date);
            }
        });
        // Start address 45 takes a full date and time, the others only hours and minutes.
        if (item.getRegister().getStartAddress() == 45) {
            builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                    .setLabel("-", "-", "", ":", "", "");
        } else {
            builder.setType(TimePickerView.Type.HOURS_MINS).setLabel("", "", "", ":", "", "");
        }
        // The picker starts at the current time and cannot be dismissed by tapping outside it.
        builder.isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color.divierColor))
                .setTextColorCenter(getResources().getColor(R.color.theme))
                .setTextColorOut(getResources().getColor(R.color.lightBlack))
                .setContentSize(14)
                .setDate(Calendar.getInstance())
                .setLineSpacingMultiplier(4.0F)
                .setCancelColor(getResources().getColor(R.color.lightBlack))
                .setSubmitText(getString(R.string.confirm))
                .setSubmitColor(getResources().getColor(R.color.theme))
                .setOutSideCancelable(false);
        builder.build().show();
    }

    /**
     * The pull-to-refresh spinner is hidden at once, and the read's progress shows instead through
     * onPrepare disabling the refresh layout.
     */
    @Override
    public void onRefresh() {
        layoutRefresh.setRefreshing(false);
        getValues();
    }

    private void getValues() {
        // Passes false here, where the real-time fragment passes true, and reads only the items of
        // the currently shown directory.
        readImpl.getValues(false, childItemAdapter.getChildItems());
    }

    /**
     * onPrepare locks every way to start another read or a write, and onComplete unlocks them.
     * Both call notifyDataSetChanged so that the rows rebind with their new clickability, while
     * onRefreshItem updates a single row, passing the item as its payload.
     */
    private ReadCallback readCallback = new ReadCallback() {
        @Override
        public void onPrepare() {
            layoutRefresh.setEnabled(false);
            labelAdapter.setItemClickable(false);
            tvAll.setClickable(false);
            childItemAdapter.setItemClickable(false);
            childItemAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onError(Object error) {
        }

        @Override
        public void onRefreshItem(int position, ChildItem item) {
            childItemAdapter.notifyItemChanged(position, item);
        }

        @Override
        public void onComplete() {
            layoutRefresh.setEnabled(true);
            labelAdapter.setItemClickable(true);
            tvAll.setClickable(true);
            childItemAdapter.setItemClickable(true);
            childItemAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The write hooks come in input, option and time variants, so each routes to the widget that
     * started the write.
     */
    private WriteCallback writeCallback = new WriteCallback() {
        @Override
        public void onPrepare() {

        }

        @Override
        public void onInputLoading() {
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
        public void onSuccess(Object result) {

        }

        @Override
        public void onError(Object error) {

        }

        @Override
        public void onInputError(Status status) {
            // The error is shown inside the still-open dialog and the spinner is hidden, so the
            // user can correct the value and submit again.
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
            // Time errors appear as a toast; the loading dialog is closed separately by
            // onTimeHidden.
            new CustomToast.Builder(context).message(status.getMessage()).duration(1).build()
                    .show();
        }

        @Override
        public void onInputHidden() {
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

        @Override
        public void onRefreshItem(int position, ChildItem item) {
            childItemAdapter.notifyItemChanged(position, item);
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Both presenters are detached because their callbacks touch this fragment's views and
     * dialogs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        readImpl.detachView();
        writeImpl.detachView();
    }
}
