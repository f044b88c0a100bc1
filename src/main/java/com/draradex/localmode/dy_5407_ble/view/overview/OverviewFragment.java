/*
 * Builds a power overview screen from register items that a presenter delivers grouped into
 * directories. The screen shows energy counters, a run status and work mode, and a flow diagram
 * with eight outer legends plus a centre legend. On creation the fragment reads the "device"
 * argument, binds its views, attaches a callback to the presenter and requests the directory list.
 * The first directory-list response triggers an item fetch, and every later response is drawn by
 * updateUI. Pull-to-refresh and onUpdate both re-fetch items. The SmartLoad and UPS legend
 * builders share fields, so SmartLoad must be built first in every flow update.
 */
package com.draradex.localmode.dy_5407_ble.view.overview;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.commonwidget.widget.flowdiagram.FlowUtil;
import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmode.dy.bean.UnitValue;
import com.draradex.localmode.dy_5407_ble.presenter.IReadViewCallback;
import com.draradex.localmode.dy_5407_ble.presenter.overview.OverviewPresenter;
import com.draradex.localmode.dy.utils.StringUtils;
import com.draradex.localmode.dy_5407_ble.util.UnitUtils;
import com.draradex.localmode.dy_5407_ble.view.MainActivity;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.solar.flowdiagram.FlowDiagram;
import com.draradex.solar.flowdiagram.FlowDiagramGroup;
import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.solar.flowdiagram.render.DefaultLegendRender;
import com.draradex.solar.flowdiagram.render.ILineRender;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OverviewFragment extends AbstractFragment<MainActivity> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Serial taken from the "device" argument and handed to the presenter. It stays null when the
     * fragment has no arguments.
     */
    private String deviceSN;
    /**
     * Language code read once in onCreateView. isChineseLan compares it with "zh" to pick the
     * hard-coded attach texts in the grid and battery legends.
     */
    private String currentLan;

    private SwipeRefreshLayout srOver;
    private SubTextView tvDayGen;
    private SubTextView tvTotalGen;
    private SubTextView tvDayBat;
    private SubTextView tvTotalBat;
    private SubTextView tvDayGrid;
    private SubTextView tvTotalGrid;
    private SubTextView tvDayUse;
    private SubTextView tvTotalUse;
    private SubTextView tvRunStatus;
    private SubTextView tvWorkMode;

    private FlowDiagramGroup flowDiagramGroup;
    private FlowDiagram flowView;

    private OverviewPresenter mPresenter;

    /**
     * Latest directories received from the presenter. setDirectoryList and updateUI both overwrite
     * it.
     */
    private List<Directory> mDirectoryList;
    /**
     * True until the first setDirectoryList response, which then triggers getItemList instead of
     * drawing. getDirectoryList sets it back to true, so the next response again fetches items.
     */
    private boolean isInit = true;
    /**
     * Set only when getSmartLoadLegend returns a legend. getUpsLoadLegend reads it to decide
     * whether to subtract realSmartLoadValue. Cleared at the start of updateFlowUI and of
     * getSmartLoadLegend, so a stale SmartLoad value is never subtracted.
     */
    private boolean showSmartLoadLegend = false;
    /**
     * SmartLoad watts after the ratio is applied. It is non-null exactly when showSmartLoadLegend
     * is true, so the unboxing in getUpsLoadLegend only happens when a value exists.
     */
    private Double realSmartLoadValue = null;
    /**
     * Records whether the UPS legend was built in the current flow update, together with the watts
     * it showed. Both are reset with the SmartLoad pair at the start of updateFlowUI.
     */
    private boolean showUpsLegend = false;
    private Double realUpsValue = null;

    /**
     * Two-decimal pattern whose rounding mode initPresenter switches to DOWN, so 1.239 formats as
     * "1.23" and -1.239 as "-1.23".
     */
    DecimalFormat defaultDecimalFormat = new DecimalFormat("0.00");

    /**
     * Compared against absolute watts, inclusively. At 50 W the flow animation is turned off, and
     * at 50.1 W it stays on. The same value also separates the three text states in the grid and
     * battery attach lists.
     */
    private final int FLOW_VALUE_LIMIT = 50; //低于这个限定值，不做连线

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.local_deye_5407_fragment_overview, container, false);
        currentLan = AppUtils.getLan(getContext());
        // Steps run in a fixed order: the serial must be read before initPresenter passes it on,
        // and the views must exist before the presenter's prepare and complete callbacks touch
        // srOver.
        getBundleData();
        initWidget(view);
        initPresenter();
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
        srOver = (SwipeRefreshLayout) view.findViewById(R.id.srOver);
        tvDayGen = (SubTextView) view.findViewById(R.id.tvDayGen);
        tvTotalGen = (SubTextView) view.findViewById(R.id.tvTotalGen);
        tvDayBat = (SubTextView) view.findViewById(R.id.tvDayBat);
        tvTotalBat = (SubTextView) view.findViewById(R.id.tvTotalBat);
        tvDayGrid = (SubTextView) view.findViewById(R.id.tvDayGrid);
        tvTotalGrid = (SubTextView) view.findViewById(R.id.tvTotalGrid);
        tvDayUse = (SubTextView) view.findViewById(R.id.tvDayUse);
        tvTotalUse = (SubTextView) view.findViewById(R.id.tvTotalUse);
        tvRunStatus = (SubTextView) view.findViewById(R.id.tvRunStatus);
        tvWorkMode = (SubTextView) view.findViewById(R.id.tvWorkMode);
        flowDiagramGroup = (FlowDiagramGroup) view.findViewById(R.id.flowViewGroup);
        // Must run before the flow diagram is fetched and configured below.
        flowDiagramGroup.setInRN(false);
        flowView = flowDiagramGroup.getFlowDiagram();
        // The line-render settings here apply to every legend connection drawn later by
        // updateFlowUI.
        flowView.setGestureEnable(true); //设置流程图是否可以触摸。
        //设置全局虚线圆角
        flowView.getRender().getLineRender().setCornerRadius(10F);
        //外围连接
        flowView.getRender().getLineRender().setConnectType(ILineRender.ConnectType.OUTER);
        flowView.getRender().getLineRender().setCenterConnectMargin(5);
        // Registering this fragment as the listener makes a pull gesture call onRefresh.
        srOver.setColorSchemeResources(R.color.local_dy_5407_title_color);
        srOver.setOnRefreshListener(this);
    }

    private void initPresenter() {
        // Set here so that the shared format already rounds down before any presenter callback can
        // run.
        defaultDecimalFormat.setRoundingMode(RoundingMode.DOWN); //去尾法

        // The presenter is bound to this device serial for its lifetime. The callback registered
        // here is removed again in onDestroy.
        mPresenter = new OverviewPresenter(getContext(), deviceSN);
        mPresenter.attachView(viewCallback);
    }

    /**
     * 加载目录列表
     */
    private void getDirectoryList() {
        //是否首次进入该界面:获取目录列表和获取目录内容的流程是不一样的，因此需要做这个标记
        isInit = true;
        // The null check covers a call made before initPresenter has run.
        if (mPresenter != null) {
            mPresenter.getDirectoryList();
        }
    }

    /**
     * 加载目录内容（下拉刷新时也调用该接口）
     */
    private void getItemList() {
        // Unlike getDirectoryList, this leaves isInit untouched, so the resulting directory-list
        // response is drawn straight away.
        if (mPresenter != null) {
            mPresenter.getItemList();
        }
    }

    /**
     * Only setDirectoryList, prepare and complete do work. success, setItemList and error are
     * empty, so item data reaches the screen only through setDirectoryList, and errors leave the
     * previous values in place.
     */
    private IReadViewCallback viewCallback = new IReadViewCallback() {
        @Override
        public void success(Item item) {

        }

        @Override
        public void setItemList(List<Item> itemList) {

        }

        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            // The list is stored even on the first response, before any items are fetched.
            mDirectoryList = directoryList;
            // The first response only starts the item fetch. Every later response, including
            // refreshes, is rendered by updateUI.
            if (isInit) {
                //是首次进入
                isInit = false;
                getItemList();
            } else {
                updateUI(directoryList);
            }
        }

        @Override
        public void error(String s) {
        }

        @Override
        public void prepare() {
            // Shows the refresh spinner while the presenter is working. The null check covers
            // callbacks that arrive before initWidget has run.
            if (null != srOver) {
                srOver.setRefreshing(true);
            }
        }

        @Override
        public void complete() {
            // Hides the spinner and asks the host activity to reset its timer with true. A manual
            // refresh in onRefresh passes false instead.
            if (null != srOver) {
                srOver.setRefreshing(false);
            }

            if (null != mPActivity) {
                mPActivity.resetTimer(true);
            }
        }
    };

    @Override
    public void onRefresh() {
        // The spinner is shown at once rather than waiting for prepare.
        if (null != srOver) {
            srOver.setRefreshing(true);
        }

        //下拉刷新
        getItemList();

        // Runs after the fetch has been requested, not after it finishes. complete later calls
        // resetTimer(true).
        if (null != mPActivity) {
            mPActivity.resetTimer(false);
        }
    }

    /**
     * 更新 UI
     */
    private void updateUI(List<Directory> list) {
        // The field is overwritten even when the new list turns out to be null or empty.
        mDirectoryList = list;

        // An empty or null list returns early and leaves every view and legend as it was.
        if (mDirectoryList == null || mDirectoryList.isEmpty()) {
            return;
        }

        List<List<Item>> listList = new ArrayList<>();

        // Directories whose item list is null or empty are skipped entirely and take no slot in
        // listList. For example, if the first flow directory is empty, the generator items become
        // listList.get(0) and every later legend shifts by one position.
        for (Directory d : mDirectoryList) {
            if (d == null || d.getItemList() == null || d.getItemList().isEmpty()) {
                continue;
            }

            List<Item> list1 = d.getItemList();
            // Titles are matched exactly and case-sensitively. Only "over" and "status" are taken
            // out of the flow list, so all other directories keep their relative order for
            // updateFlowUI.
            if ("over".equals(d.getTitle())) {
                updateCountUI(list1);
            } else if ("status".equals(d.getTitle())) {
                updateStatusUI(list1);
            } else {
                listList.add(list1);
            }
        }

        //更新流程图
        updateFlowUI(listList);
    }

    /**
     * Joins the hex strings of all registers in their stored order, with null register values
     * treated as empty. For example, registers holding "0001" and "2345" give "00012345". It
     * returns "" for a null item or when there are no registers.
     */
    private String getFullHexValue(Item item) {
        if (item == null || item.getRegisters() == null || item.getRegisters().isEmpty()) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (Register register : item.getRegisters()) {
            stringBuilder.append(register.getValue() == null ? "" : register.getValue());
        }
        return stringBuilder.toString();
    }

    //获取字符串类型的数值（自动乘比例）
    public String getDecimalValueStr(Item item) {
        String hexValue = getFullHexValue(item);
        // The item null check is already covered by getFullHexValue returning "", so in practice
        // only empty hex data reaches this return.
        if (TextUtils.isEmpty(hexValue) || item == null) {
            return "";
        }

        double d = 0.0D;
        // Parser rules 1 to 4 read the joined hex as unsigned 16-bit, signed 16-bit, unsigned
        // 32-bit or signed 32-bit. Rule 5 returns text without any ratio. Any other rule leaves d
        // at 0.0, so the result is 0.0 passed through the ratio. getValueInfo() must be non-null
        // here.
        int parserRule = item.getValueInfo().getParserRule();
        switch (parserRule) {
            case 1:
                d = HexConversionUtil.hexToDec_U16(hexValue);
                break;
            case 2:
                d = HexConversionUtil.hexToDec_I16(hexValue);
                break;
            case 3:
                d = HexConversionUtil.hexToDec_U32(hexValue);
                break;
            case 4:
                d = HexConversionUtil.hexToDec_I32(hexValue);
                break;
            case 5:
                return HexConversionUtil.hexToText(hexValue);
        }

        // The parsed number and the item's ratio both go through StringUtils.multiply, and the
        // result is turned back into a string with String.valueOf.
        return String.valueOf(StringUtils.multiply(d, item.getValueInfo().getRatio()));
    }

    /**
     * 统计数据：依次为发电、电池、电网、用电的当日值与累计值
     */
    private void updateCountUI(List<Item> itemList) {
        // Items are read by position and not by title: 0 and 1 are day and total generation, 2 and
        // 3 battery, 4 and 5 grid, and 6 and 7 consumption. A shorter list leaves the later views
        // showing their previous text.
        if (itemList == null) {
            return;
        }

        if (itemList.size() > 0) {
            // Each value goes through getDecimalValueStr and then UnitUtils.convertSpecialEnergy,
            // so an item without data passes "" to the converter.
            String value = getDecimalValueStr(itemList.get(0));
            CharSequence tempValue = UnitUtils.convertSpecialEnergy(value);
            tvDayGen.setText(tempValue);
        }

        if (itemList.size() > 1) {
            String value = getDecimalValueStr(itemList.get(1));
            CharSequence tempValue = UnitUtils.convertSpecialEnergy(value);
            tvTotalGen.setText(tempValue);
        }

        if (itemList.size() > 2) {
            String value = getDecimalValueStr(itemList.get(2));
            CharSequence tempValue = UnitUtils.convertSpecialEnergy(value);
            tvDayBat.setText(tempValue);
        }

        if (itemList.size() > 3) {
            String value = getDecimalValueStr(itemList.get(3));
            CharSequence tempValue = UnitUtils.convertSpecialEnergy(value);
            tvTotalBat.setText(tempValue);
        }

        if (itemList.size() > 4) {
            String value = getDecimalValueStr(itemList.get(4));
            CharSequence tempValue = UnitUtils.convertSpecialEnergy(value);
            tvDayGrid.setText(tempValue);
        }

        if (itemList.size() > 5) {
            String value = getDecimalValueStr(itemList.get(5));
            CharSequence tempValue = UnitUtils.convertSpecialEnergy(value);
            tvTotalGrid.setText(tempValue);
        }

        if (itemList.size() > 6) {
            String value = getDecimalValueStr(itemList.get(6));
            CharSequence tempValue = UnitUtils.convertSpecialEnergy(value);
            tvDayUse.setText(tempValue);
        }

        if (itemList.size() > 7) {
            String value = getDecimalValueStr(itemList.get(7));
            CharSequence tempValue = UnitUtils.convertSpecialEnergy(value);
            tvTotalUse.setText(tempValue);
        }
    }

    /**
     * The first item drives the run-status text and dot, and the second drives the work-mode text.
     * A list with one item updates only the run status.
     */
    private void updateStatusUI(List<Item> itemList) {
        if (itemList == null) {
            return;
        }

        if (itemList.size() > 0) {
            //设置运行状态
            Item item = itemList.get(0);
            if (item != null) {
                String value = "";
                // Stays -1 when the first register is missing or empty. parseRunStatusColorRes
                // then maps it to the default colour.
                int status = -1;
                List<Register> registers = item.getRegisters();
                if (registers != null && registers.size() > 0 && !TextUtils.isEmpty(registers.get(0).getValue())) {
                    String hexData = registers.get(0).getValue();
                    // Only the first register is read, always as unsigned 16-bit, ignoring the
                    // item's parser rule and ratio.
                    status = HexConversionUtil.hexToDec_U16(hexData);
                }

                if (item.getValueInfo() != null && item.getValueInfo().getRanges() != null && item.getValueInfo().getRanges().size() > 0) {
                    // The first range must be an OptionRange; the cast is not type-checked.
                    OptionRange optionRange = (OptionRange) item.getValueInfo().getRanges().get(0);
                    if (optionRange != null && optionRange.getOptions() != null) {
                        // The raw status number selects the label from the options. value stays ""
                        // when there are no ranges or options.
                        value = optionRange.getOptions().get(status);
                    }
                }

                int statusDotColorRes = parseRunStatusColorRes(status);
                // setBounds is needed because setCompoundDrawables, unlike the WithIntrinsicBounds
                // variant, draws a drawable using its existing bounds.
                GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(mAppContext, R.drawable.local_dy_5407_shape_bg_dot_run_status_color);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The default colour resource means "keep the drawable's own colour", so statuses
                // outside 0 to 4 never recolour the dot.
                if (statusDotColorRes != R.color.local_dy_5407_run_status_color) {
                    drawable.setColor(ContextCompat.getColor(mAppContext, statusDotColorRes));
                }
                tvRunStatus.setCompoundDrawables(drawable, null, null, null);
                tvRunStatus.setText(StringUtils.formatStr(value));
            }
        }

        if (itemList.size() > 1) {
            Item item = itemList.get(1);
            if (item != null) {
                String value = "";
                int status = -1;
                // Both stay -1 when their register is missing. The second register is only read
                // when the first one holds a value.
                int r1Value = -1;
                int r2Value = -1;
                List<Register> registers = item.getRegisters();
                if (registers != null && registers.size() > 0 && !TextUtils.isEmpty(registers.get(0).getValue())) {
                    String hexData = registers.get(0).getValue();
                    r1Value = HexConversionUtil.hexToDec_U16(hexData);
                    if (registers.size() > 1 && !TextUtils.isEmpty(registers.get(1).getValue())) {
                        hexData = registers.get(1).getValue();
                        r2Value = HexConversionUtil.hexToDec_U16(hexData);
                    }
                }

                // The two registers map to work-mode option indices 0 to 4. If r1Value is 0 the result
                // is 0 whatever r2Value is. Any other pair leaves -1, which is then used as the option
                // index.
                if (r1Value == 0) {
                    status = 0;
                } else if (r1Value == 1 && r2Value == 1) {
                    status = 1;
                } else if (r1Value == 2 && r2Value == 1) {
                    status = 2;
                } else if (r1Value == 1 && r2Value == 0) {
                    status = 3;
                } else if (r1Value == 2 && r2Value == 0) {
                    status = 4;
                }

                // The work-mode status from the mapping above picks the label from the options,
                // just as the run status does.
                if (item.getValueInfo() != null && item.getValueInfo().getRanges() != null && item.getValueInfo().getRanges().size() > 0) {
                    OptionRange optionRange = (OptionRange) item.getValueInfo().getRanges().get(0);
                    if (optionRange != null && optionRange.getOptions() != null) {
                        value = optionRange.getOptions().get(status);
                    }
                }

                tvWorkMode.setText(StringUtils.formatStr(value));
            }
        }
    }

    /**
     * Maps run statuses 0 to 4 to their own colour resources. Anything else, including the -1 used
     * for missing data, falls back to the default resource, which updateStatusUI treats as no
     * recolouring.
     */
    private int parseRunStatusColorRes(int status) {
        switch (status) {
            case 0:
                return R.color.local_dy_5407_run_status_color_0;
            case 1:
                return R.color.local_dy_5407_run_status_color_1;
            case 2:
                return R.color.local_dy_5407_run_status_color_2;
            case 3:
                return R.color.local_dy_5407_run_status_color_3;
            case 4:
                return R.color.local_dy_5407_run_status_color_4;
            default:
                return R.color.local_dy_5407_run_status_color;
        }
    }


    //获取double类型的数值（自动乘比例）
    public Double getDecimalValue(Item item) {
        // Numeric form of getDecimalValueStr. It returns null for a null item, empty hex data, or
        // any parser rule other than 1 to 4, which includes the text rule 5. Callers treat null as
        // "no data".
        Double result = null;

        String hexValue = getFullHexValue(item);
        if (TextUtils.isEmpty(hexValue) || item == null) {
            return result;
        }

        // getValueInfo() must be non-null for every item that has register data.
        int parserRule = item.getValueInfo().getParserRule();
        switch (parserRule) {
            case 1:
                result = ((double) HexConversionUtil.hexToDec_U16(hexValue));
                break;
            case 2:
                result = ((double) HexConversionUtil.hexToDec_I16(hexValue));
                break;
            case 3:
                result = ((double) HexConversionUtil.hexToDec_U32(hexValue));
                break;
            case 4:
                result = ((double) HexConversionUtil.hexToDec_I32(hexValue));
                break;
        }

        // The ratio is applied only when a rule produced a number, so unsupported rules stay null
        // instead of becoming 0.
        if (result != null) {
            result = StringUtils.multiply(result, item.getValueInfo().getRatio());
        }

        return result;
    }

    //获取字符串类型的数值（自动乘比例）
    public String getDecimalStrValue(Item item) {
        // Same as the two-argument form with the unit left off.
        return getDecimalStrValue(item, false);
    }

    //获取字符串类型的数值（自动乘比例,自动修改单位）
    public String getDecimalStrValue(Item item, boolean showUnit) {
        // Returns "--" for a null item or an unparsable value. Otherwise it formats the value
        // after UnitUtils.convertValueAndUnit and optionally appends the unit that the converter
        // returned.
        String result;
        if (item == null) {
            return "--";
        }

        Double value = getDecimalValue(item);
        if (value == null) {
            return "--";
        }

        UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(value), item.getValueInfo().getUnit());

        StringBuilder formatBuilder = new StringBuilder();
        // When the item has no unit, or the converter kept the same unit, the decimals follow the
        // ratio. A ratio of 0.1 gives "0.0", 0.01 gives "0.00", and any ratio of 1 or more gives
        // "0". When the converter switched units, two decimals are used.
        if (TextUtils.isEmpty(item.getValueInfo().getUnit()) || item.getValueInfo().getUnit().equals(unitValue.getUnit())) {
            double ratio = item.getValueInfo().getRatio();
            formatBuilder.append("0");

            if (ratio < 1) {
                formatBuilder.append(".");
                String rationStr = String.valueOf(ratio);
                int index = rationStr.indexOf(".");
                // Counts the digits after the point in the ratio's text. For example, 0.01 prints
                // as "0.01", the point is at index 1 and the length is 4, so the count is 4 - 1 -
                // 1 = 2.
                int decimalCount = rationStr.length() - index - 1;
                for (int i = 0; i < decimalCount; i++) {
                    formatBuilder.append("0");
                }
            }
        } else {
            formatBuilder.append("0.00");
        }

        DecimalFormat decimalFormat = new DecimalFormat(formatBuilder.toString());
        // Values are truncated, so 12.39 with the pattern "0.0" becomes "12.3".
        decimalFormat.setRoundingMode(RoundingMode.DOWN); //去尾法

        result = decimalFormat.format(unitValue.getValue());
        if (showUnit) {
            result += unitValue.getUnit();
        }
        return result;
    }

    private void updateFlowUI(List<List<Item>> listList) {
        //先移除再添加
        flowView.getRender().clearLegends();

        // The shared SmartLoad and UPS state is reset before the early return, so an empty update
        // cannot leave old values for a later UPS calculation.
        showSmartLoadLegend = false;
        realSmartLoadValue = null;
        showUpsLegend = false;
        realUpsValue = null;

        // With no flow directories the legends have already been cleared, but
        // flowDiagramGroup.refresh() is not called.
        if (listList == null || listList.isEmpty()) {
            return;
        }

        //1.PV(组串)
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.TOP_LEFT, getProductionLegend(listList.get(0)));
        //2.Generator(发电机)
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.TOP_CENTER, getGeneradorLegend(listList.get(1)));
        //3.Grid(电网)
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.TOP_RIGHT, getGridLegend(listList.get(2)));
        //4.Micro-i(微型逆变器)
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.CENTER_LEFT, getMicroInverterLegend(listList.get(3)));

        // Positions are fixed by list index: 0 PV, 1 generator, 2 grid, 3 micro-inverter, 4
        // SmartLoad, 5 battery, 6 UPS, 7 consumption, and 8 the centre DC/AC legend. listList
        // therefore needs at least nine entries, or get throws IndexOutOfBoundsException. The
        // generator, micro-inverter, SmartLoad and UPS builders can return null, which is passed
        // straight to setFlowLegend.
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.CENTER, getDC_ACLegend(listList.get(8)));

        //5.SmartLoad(须在UPS之前计算，UPS会减去SmartLoad的值)
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.CENTER_RIGHT, getSmartLoadLegend(listList.get(4)));

        //6.Battery(电池)
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.BOTTOM_LEFT, getBatteryLegend(listList.get(5)));
        //7.UPS(不间断负载)
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.BOTTOM_CENTER, getUpsLoadLegend(listList.get(6)));
        //8.Consumption(消耗)
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.BOTTOM_RIGHT, getConsumptionLegend(listList.get(7)));

        //更新画图
        flowDiagramGroup.refresh();
    }

    /**
     * 1.PV
     * 前4个Item的功率之和，其余Item作为附加信息
     */
    private FlowLegend getProductionLegend(List<Item> itemList) {
        // The four values default to 0 so the sum can always be computed. A missing value only
        // disables the legend.
        Double item1Value = 0d;
        Double item2Value = 0d;
        Double item3Value = 0d;
        Double item4Value = 0d;

        boolean allValueEnable = true;

        // A non-empty list must hold at least four items, because indices 0 to 3 are read without
        // a size check. The loop does not stop at a null value, so later values are still
        // collected.
        if (itemList != null && !itemList.isEmpty()) {
            for (int i = 0; i < 4; i++) {
                //不判断标题，直接取前4个Item.

                Item item = itemList.get(i);
                Double value = getDecimalValue(item);
                if (value == null) {
                    allValueEnable = false;
                } else if (i == 0) {
                    item1Value = value;
                } else if (i == 1) {
                    item2Value = value;
                } else if (i == 2) {
                    item3Value = value;
                } else {
                    item4Value = value;
                }
            }
        } else {
            allValueEnable = false;
        }

        //4个值相加
        Double tempValue = item1Value + item2Value + item3Value + item4Value;
        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5407_flow_label_1));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_production));
        flowLegend.setPathType(FlowLegend.PathType.NORMAL);
        // Outer top legends order their parts as value, name, icon, sub value. The bottom and side
        // legends use the reverse order, sub value first.
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.TOP_LEFT);

        if (allValueEnable) {
            flowLegend.setEnable(true);
            flowLegend.setValue(tempValue);
            // The raw summed watts are stored as the value, and only the unit comes from
            // convertPowerValue4Unit. The other legends take both value and unit from
            // convertValueAndUnit instead.
            flowLegend.setUnit(UnitUtils.convertPowerValue4Unit(String.valueOf(tempValue)));
            // Only a positive sum animates, and always forward. For example, 1200 W animates, 40 W
            // is shown but not animated because of the limit check below, and a negative sum never
            // animates.
            if (tempValue > 0.0) {
                flowLegend.setFlowEnable(true);
                flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);
            } else if (tempValue == 0.0) {
                flowLegend.setFlowEnable(false);
            } else {
                flowLegend.setFlowEnable(false);
            }

            if (Math.abs(tempValue) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }
        } else {
            flowLegend.setEnable(false);
        }

        // Every item from index 4 onwards becomes a "title: value unit" attach line. The " > "
        // suffix is added to the name whenever attach lines exist. These items must be non-null.
        if (itemList != null && itemList.size() > 4) {
            List<String> attachList = new ArrayList<>();

            for (int i = 4; i < itemList.size(); i++) {
                Item item = itemList.get(i);
                attachList.add(item.getTitle() + ": " + getDecimalStrValue(item, true));
            }

            flowLegend.setAttachInfo(attachList);
            flowLegend.setName(flowLegend.getName() + " > ");
        }
        return flowLegend;
    }

    /**
     * 2.Generator(发电机)
     * 前两个值为状态，第三个值为功率
     */
    private FlowLegend getGeneradorLegend(List<Item> itemList) {
        //是否是合法的
        boolean isLegal = false;
        // Every item is read, and a single null value rejects the whole legend. Only the first
        // three values are used.
        double state0Value = 0d;
        double state1Value = 0d;
        double state2Value = 0d;

        if (itemList != null && !itemList.isEmpty()) {
            isLegal = true;
            for (int i = 0; i < itemList.size(); i++) {
                Item item = itemList.get(i);

                Double value = getDecimalValue(item);
                if (value == null) {
                    isLegal = false;
                    break;
                } else if (i == 0) {
                    state0Value = value;
                } else if (i == 1) {
                    state1Value = value;
                } else if (i == 2) {
                    state2Value = value;
                }
            }
        }

        FlowLegend flowLegend = null;

        // Only two state pairs produce a legend: the first value must be 0 and the second 272 or
        // 273. 272 shows 0 W with no flow, and 273 shows the third value with forward flow. Any
        // other combination returns null, which leaves the top-centre slot empty.
        if (isLegal && state0Value == 0 && state1Value == 272) {
            flowLegend = new FlowLegend();
            flowLegend.setName(getResources().getString(R.string.local_deye_5407_flow_label_2));
            flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_generador));
            flowLegend.setPathType(FlowLegend.PathType.NORMAL);
            flowLegend.setLegendRender(new DefaultLegendRender(mAppContext, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE));
            flowLegend.setLegendPosition(FlowLegend.LegendPosition.TOP_CENTER);
            flowLegend.setEnable(true);
            flowLegend.setFlowEnable(false);

            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(0.0), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
        } else if (isLegal && state0Value == 0 && state1Value == 273) {
            flowLegend = new FlowLegend();
            flowLegend.setName(getResources().getString(R.string.local_deye_5407_flow_label_2));
            flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_generador));
            flowLegend.setPathType(FlowLegend.PathType.NORMAL);
            flowLegend.setLegendRender(new DefaultLegendRender(mAppContext, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE));
            flowLegend.setLegendPosition(FlowLegend.LegendPosition.TOP_CENTER);
            flowLegend.setEnable(true);
            flowLegend.setFlowEnable(true);
            // For example, a third value of 45 W is displayed but not animated.
            if (Math.abs(state2Value) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }
            flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);

            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(state2Value), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
        }
        return flowLegend;
    }

    /**
     * 3.Grid
     * 第一个值为电网功率，第二个值为并离网状态，其余Item作为附加信息
     */
    private FlowLegend getGridLegend(List<Item> itemList) {
        // Always returns a legend, which stays disabled when the list is empty or the power value
        // is missing.
        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5407_flow_label_3));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_grid));
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.TOP_RIGHT);
        boolean isSetValue = false;
        //Grid power
        Double value = null;
        //0 = off Grid 1=on Grid
        double state = -1;

        flowLegend.setEnable(false);
        flowLegend.setFlowEnable(false);
        if (itemList != null && !itemList.isEmpty()) {
            // The whole list is walked, but only index 0 (power) and index 1 (state) are kept. A
            // null state becomes -1, which hides the state icon.
            for (int i = 0; i < itemList.size(); i++) {
                Item item = itemList.get(i);

                Double tempValue = getDecimalValue(item);
                if (i == 0) {
                    value = tempValue;
                } else if (i == 1) {
                    state = tempValue == null ? -1 : tempValue.doubleValue();
                }
            }

            if (value != null) {
                isSetValue = true;
                flowLegend.setEnable(true);
                // The sign sets the direction: positive is forward and negative is reverse. The
                // limit check then applies to the magnitude. For example, -800 W animates in
                // reverse, while -30 W is shown but not animated.
                if (value > 0.0) {
                    flowLegend.setFlowEnable(true);
                    flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);
                } else if (value == 0.0) {
                    flowLegend.setFlowEnable(false);
                } else if (value < 0.0) {
                    flowLegend.setFlowEnable(true);
                    flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);
                }

                if (Math.abs(value) <= FLOW_VALUE_LIMIT) {
                    flowLegend.setFlowEnable(false);
                }

                // Only exact state values 0 and 1 show a state icon and a coloured sub value. Any
                // other value clears the sub value.
                if (state == 0) {
                    flowLegend.setStateIconEnable(true);
                    flowLegend.setStateIcon(BitmapFactory.decodeResource(getResources(), R.drawable.local_dy_5407_icon_off_grid));
                    flowLegend.setSubValue(getResources().getString(R.string.local_deye_5407_flow_grid_state_off));
                    flowLegend.getLegendRender().setSubValueColor(Color.parseColor("#dc6a69"));
                } else if (state == 1) {
                    flowLegend.setStateIconEnable(true);
                    flowLegend.setStateIcon(BitmapFactory.decodeResource(getResources(), R.drawable.local_dy_5407_icon_on_grid));
                    flowLegend.setSubValue(getResources().getString(R.string.local_deye_5407_flow_grid_state_on));
                    flowLegend.getLegendRender().setSubValueColor(Color.parseColor("#76c576"));
                } else {
                    flowLegend.setStateIconEnable(false);
                    flowLegend.setSubValue("");
                }
            }

            // The magnitude is displayed because the direction already carries the sign. An empty
            // string is passed when the power is missing.
            UnitValue unitValue = UnitUtils.convertValueAndUnit(isSetValue ? String.valueOf(Math.abs(value)) : "", "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
        }

        if (itemList != null && itemList.size() > 2) {
            List<String> attachList = new ArrayList<>();

            //标题为"286"的Item的值，默认为0
            int gridState = 0;

            // This is a single pass, so the "286" item must come before the L2 voltage item. If it
            // comes later, the L2 line is hidden because gridState is still 0.
            for (int i = 2; i < itemList.size(); i++) {
                Item item = itemList.get(i);
                Double value2 = getDecimalValue(item);
                if ("286".equals(item.getTitle())) {
                    gridState = value2 == null ? 0 : value2.intValue();
                    continue;
                }

                // Titles must be non-null here, since a switch on a null String throws
                // NullPointerException. The "286" item itself never appears in the attach list.
                switch (item.getTitle()) {
                    case "Grid Voltage L2":
                    case "电网电压 L2":
                        if (gridState != 0) {
                            //gridState不为0时才显示L2电压
                            attachList.add(item.getTitle() + ": " + getDecimalStrValue(item, true));
                        }
                        break;
                    case "Grid Frequency":
                    case "电网状态":
                        if (value2 == null) {
                            attachList.add(item.getTitle() + ": --");
                        } else if (value2 < -FLOW_VALUE_LIMIT) {
                            attachList.add(item.getTitle() + ": " + (isChineseLan() ? "并网" : "Grid connected"));
                        } else if (value2 > FLOW_VALUE_LIMIT) {
                            attachList.add(item.getTitle() + ": " +  (isChineseLan() ? "购电" : "Purchasing energy"));
                        } else {
                            attachList.add(item.getTitle() + ": " + (isChineseLan() ? "静止" : "Static"));
                        }
                        break;
                    default:
                        attachList.add(item.getTitle() + ": " + getDecimalStrValue(item, true));
                        break;
                }
            }

            flowLegend.setAttachInfo(attachList);
            flowLegend.setName(flowLegend.getName() + " > ");
        }

        return flowLegend;
    }

    /**
     * 4.Micro-i(微型逆变器)
     * 第一个值为状态，第二个值为功率
     */
    private FlowLegend getMicroInverterLegend(List<Item> itemList) {
        // Same rules as the generator: every value must parse, index 0 is the state, and index 1
        // is the power.
        boolean isLegal = false;
        //状态
        double state = 0;
        double value = 0;

        if (itemList != null && !itemList.isEmpty()) {
            isLegal = true;
            for (int i = 0; i < itemList.size(); i++) {
                Item item = itemList.get(i);
                Double value2 = getDecimalValue(item);
                if (value2 == null) {
                    isLegal = false;
                    break;
                } else if (i == 0) {
                    state = value2;
                } else if (i == 1) {
                    value = value2;
                }
            }
        }

        FlowLegend flowLegend = null;

        //仅处理状态为2的情况
        if (!isLegal || state != 2) {
            return null;
        }

        flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5407_flow_label_4));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_microinverter));
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext, DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.CENTER_LEFT);
        flowLegend.setEnable(true);

        // Power from 0 to 20 W inclusive is shown as 0 W without flow. Above 20 W the real value
        // is shown with forward flow, but the animation stays off up to 50 W, so 35 W shows 35 W
        // without animation. Negative power returns null.
        if (value >= 0.0 && value <= 20.0) {
            flowLegend.setFlowEnable(false);
            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(0.0), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
        } else if (value > 20.0) {
            flowLegend.setFlowEnable(true);
            if (Math.abs(value) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }
            flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);
            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(value), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
        } else {
            flowLegend = null;
        }
        return flowLegend;
    }

    /**
     * 5.Smart Load
     * 第一个值为状态，第二个值为负载功率
     */
    private FlowLegend getSmartLoadLegend(List<Item> itemList) {
        // Resetting here, and not only in updateFlowUI, ensures the UPS legend built right after
        // this call sees only this call's result.
        showSmartLoadLegend = false;
        realSmartLoadValue = null;

        boolean isLegal = false;
        //1 = SmartLoad, 2 = Micro-i
        double state = 0;
        //负载功率
        double value = 0;

        // Index 0 is the state and index 1 the load power. Any missing value rejects the legend.
        if (itemList != null && !itemList.isEmpty()) {
            isLegal = true;
            for (int i = 0; i < itemList.size(); i++) {
                Item item = itemList.get(i);

                Double value2 = getDecimalValue(item);
                if (value2 == null) {
                    isLegal = false;
                    break;
                } else if (i == 0) {
                    state = value2;
                } else if (i == 1) {
                    value = value2;
                }
            }
        }

        FlowLegend flowLegend = null;
        //仅处理 SmartLoad = 1
        if (!isLegal || state != 1) {
            return null;
        }

        flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5407_flow_label_5));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_smart_load));
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext, DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.CENTER_RIGHT);
        flowLegend.setEnable(true);

        // Zero and positive loads both record realSmartLoadValue for the UPS subtraction. Positive
        // loads flow in reverse, and negative loads return null without recording anything.
        if (value == 0.0) {
            flowLegend.setFlowEnable(false);
            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(value), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
            showSmartLoadLegend = true;
            realSmartLoadValue = value;
        } else if (value > 0.0) {
            //有值显示流量
            flowLegend.setFlowEnable(true);
            if (Math.abs(value) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }
            flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);
            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(value), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
            showSmartLoadLegend = true;
            realSmartLoadValue = value;
        } else {
            flowLegend = null;
        }
        return flowLegend;
    }

    /**
     * 6.Battery
     * 第一个值为电池功率，第二个值为SoC，其余Item作为附加信息
     */
    private FlowLegend getBatteryLegend(List<Item> itemList) {
        //Battery Power
        Double value = null;

        //SoC
        Double socValue = null;

        // Unlike the generator and SmartLoad builders, a missing value is skipped instead of
        // rejecting the legend, so power and SoC are independent.
        if (itemList != null && !itemList.isEmpty()) {
            for (int i = 0; i < itemList.size(); i++) {
                Item item = itemList.get(i);

                Double value2 = getDecimalValue(item);
                if (value2 == null) {
                    continue;
                } else if (i == 0) {
                    value = value2;
                } else if (i == 1) {
                    socValue = value2;
                }
            }
        }

        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5407_flow_label_6));
        // The icon is chosen from the SoC through FlowUtil, and a missing SoC is passed as 0.
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), FlowUtil.parseImageResByFlowStatus4Battery(null, socValue == null ? 0 : socValue.doubleValue())));
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext, DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.BOTTOM_LEFT);

        boolean isSetValue = false;
        // A missing power value disables the legend and sets value to 0.0 only to satisfy the code
        // below. isSetValue stays false, so an empty string is shown.
        if (value == null) {
            value = 0.0;
            flowLegend.setEnable(false);
            flowLegend.setFlowEnable(false);
        } else {
            isSetValue = true;
            // The sign sets the direction: positive is forward and negative is reverse. The final
            // else is reached only for NaN, because every other double matches one of the three
            // comparisons.
            if (value == 0.0) {
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(false);
            } else if (value > 0.0) {
                //有值显示流量
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(true);
                flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);
            } else if (value < 0.0) {
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(true);
                flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);
            } else {
                flowLegend.setEnable(false);
                flowLegend.setFlowEnable(false);
            }

            if (Math.abs(value) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }
        }

        // As with the grid, the magnitude is shown and the flow direction carries the sign.
        UnitValue unitValue = UnitUtils.convertValueAndUnit(isSetValue ? String.valueOf(Math.abs(value)) : "", "W");
        flowLegend.setValue(unitValue.getValue());
        flowLegend.setUnit(unitValue.getUnit());

        // SoC is divided by 100 before UnitUtils.formatPercentStr, so a stored 85.0 is passed as
        // the fraction for 85 percent. A missing SoC leaves the sub value empty.
        flowLegend.setSubValue(socValue != null ? UnitUtils.formatPercentStr(StringUtils.divide(String.valueOf(socValue.doubleValue()), 100)) : "");

        if (itemList != null && itemList.size() > 2) {
            List<String> attachList = new ArrayList<>();

            //标题为"213"的Item的值，为1时才显示SoC
            int bmsLinkState = 0;

            // This is a single pass, so the "213" item must come before the "SoC" item for the SoC
            // attach line to appear.
            for (int i = 2; i < itemList.size(); i++) {
                Item item = itemList.get(i);
                Double value2 = getDecimalValue(item);

                if ("213".equals(item.getTitle())) {
                    bmsLinkState = value2 == null ? 0 : value2.intValue();
                    continue;
                }

                switch (item.getTitle()) {
                    case "Battery Status":
                    case "电池状态":
                        if (value2 == null) {
                            attachList.add(item.getTitle() + ": --");
                        } else if (value2 < -FLOW_VALUE_LIMIT) {
                            attachList.add(item.getTitle() + ": " +  (isChineseLan() ? "充电" : "Charging"));
                        } else if (value2 > FLOW_VALUE_LIMIT) {
                            attachList.add(item.getTitle() + ": " + (isChineseLan() ? "放电" : "Discharging"));
                        } else {
                            attachList.add(item.getTitle() + ": " + (isChineseLan() ? "静电" : "Static"));
                        }
                        break;
                    case "SoC":
                        if (bmsLinkState == 1) {
                            attachList.add(item.getTitle() + ": " + getDecimalStrValue(item, true));
                        }
                        break;
                    case "Temperature- Battery":
                    case "电池温度":
                        String temp = "--";
                        if (value2 != null) {
                            //电池温度 = (寄存器原始值 - 1000) * 比例
                            double tempValue = ((value2 / item.getValueInfo().getRatio()) - 1000) * item.getValueInfo().getRatio();

                            DecimalFormat decimalFormat = new DecimalFormat("0.0");
                            decimalFormat.setRoundingMode(RoundingMode.DOWN); //去尾法

                            temp = decimalFormat.format(tempValue) + item.getValueInfo().getUnit();
                        }
                        attachList.add(item.getTitle() + ": " + temp);
                        break;
                    default:
                        attachList.add(item.getTitle() + ": " + getDecimalStrValue(item, true));
                        break;
                }
            }

            flowLegend.setAttachInfo(attachList);
            flowLegend.setName(flowLegend.getName() + " > ");
        }

        return flowLegend;
    }

    /**
     * 7.UPS
     * 取第一个Item的负载功率（大于0时负载流向不间断负载）
     */
    private FlowLegend getUpsLoadLegend(List<Item> itemList) {
        // Reset first so that an early null return still leaves no UPS value from an earlier
        // update.
        showUpsLegend = false;
        realUpsValue = null;

        //UPS
        Double value = null;

        // Only the first item is used. A missing value returns null and leaves the bottom-centre
        // slot empty.
        if (itemList != null && !itemList.isEmpty()) {
            //不判断标题，直接取第一个Item
            value = getDecimalValue(itemList.get(0));
        }

        if (value == null) {
            return null;
        }

        //1.如果显示SmartLoad，需要减去SmartLoad的值
        //2.否则UPS直接取value
        double tempValue = Math.max(0, value - (showSmartLoadLegend ? realSmartLoadValue : 0));

        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5407_flow_label_7));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_ups));
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext, DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.BOTTOM_CENTER);
        // The SmartLoad load is subtracted and the result is clamped at 0. For example, 900 W UPS
        // and 300 W SmartLoad give 600 W with reverse animation, 320 W gives 20 W with no
        // animation, and 200 W is clamped to 0 W. Because of the clamp, the final null return is
        // reached only for NaN.
        if (tempValue > 0) {
            flowLegend.setEnable(true);
            flowLegend.setFlowEnable(true);
            if (Math.abs(tempValue) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }
            flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);

            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(tempValue), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
            showUpsLegend = true;
            realUpsValue = tempValue;
        } else if (tempValue == 0.0) {
            //tempValue为0.00，仍然会连线，所以这里单独判断。
            flowLegend.setEnable(true);
            flowLegend.setFlowEnable(false);

            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(tempValue), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
            showUpsLegend = true;
            realUpsValue = tempValue;
        } else {
            return null;
        }
        return flowLegend;
    }

    /**
     * 8.Total Consumption
     * 第一个值减去第二个值（不小于0）作为消耗功率，其余Item作为附加信息
     */
    private FlowLegend getConsumptionLegend(List<Item> itemList) {
        // Always returns a legend, which stays disabled unless the first item has a value.
        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5407_flow_label_8));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_consumption));
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext, DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.BOTTOM_RIGHT);
        flowLegend.setEnable(false);
        flowLegend.setFlowEnable(false);

        Double loadValue = null;
        Double purchasedValue = null;
        // A non-empty list must hold at least two items, because index 1 is read without a size
        // check. A missing second value is treated as 0.
        if (itemList != null && !itemList.isEmpty()) {
            //不判断标题，直接取前两个Item
            loadValue = getDecimalValue(itemList.get(0));
            purchasedValue = getDecimalValue(itemList.get(1));

            if (loadValue != null) {
                // The second value is subtracted from the first and the result is clamped at 0.
                // For example, 1500 and 400 give 1100 W with reverse flow, and 300 and 400 give 0
                // W with no flow.
                double tempValue = Math.max(0.0, loadValue - (purchasedValue == null ? 0 : purchasedValue));
                if (tempValue > 0.0) {
                    flowLegend.setEnable(true);
                    flowLegend.setFlowEnable(true);
                    flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);
                    UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(tempValue), "W");
                    flowLegend.setValue(unitValue.getValue());
                    flowLegend.setUnit(unitValue.getUnit());
                } else if (tempValue == 0.0) {
                    flowLegend.setEnable(true);
                    flowLegend.setFlowEnable(false);
                    UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(tempValue), "W");
                    flowLegend.setValue(unitValue.getValue());
                    flowLegend.setUnit(unitValue.getUnit());
                }

                if (Math.abs(tempValue) <= FLOW_VALUE_LIMIT) {
                    flowLegend.setFlowEnable(false);
                }
            }
        }

        if (itemList != null && itemList.size() > 2) {
            List<String> attachList = new ArrayList<>();

            //标题为"286"的Item的值，默认为0
            int bmsLinkState = 0;

            // This is a single pass, so the "286" item must come before the L2 load items for
            // those lines to appear.
            for (int i = 2; i < itemList.size(); i++) {
                Item item = itemList.get(i);
                Double value = getDecimalValue(item);

                if ("286".equals(item.getTitle())) {
                    bmsLinkState = value == null ? 0 : value.intValue();
                    continue;
                }

                switch (item.getTitle()) {
                    case "负载电压 L2":
                    case "Load Voltage L2":
                    case "负载功率L2":
                    case "Load Power L2":
                        if (bmsLinkState != 0) {
                            attachList.add(item.getTitle() + ": " + getDecimalStrValue(item, true));
                        }
                        break;
                    case "用电总功率":
                    case "Total Consumption Power":
                        if (value == null) {
                            attachList.add(item.getTitle() + ": --");
                        } else {
                            // Unlike the legend value, this difference is not clamped and is
                            // truncated by the int cast. For example, 1234.9 - 400 shows as 834
                            // followed by the item's unit, and 300 - 400 shows as -100.
                            double tempValue = (value - (purchasedValue == null ? 0 : purchasedValue));
                            attachList.add(item.getTitle() + ": " + (int)tempValue + item.getValueInfo().getUnit());
                        }
                        break;
                    default:
                        attachList.add(item.getTitle() + ": " + getDecimalStrValue(item, true));
                        break;
                }
            }

            flowLegend.setAttachInfo(attachList);
            flowLegend.setName(flowLegend.getName() + " > ");
        }
        return flowLegend;
    }

    private FlowLegend getDC_ACLegend(List<Item> itemList) {
        // The centre legend has an empty name, a value of 0 and no unit, and uses the default
        // render order. Its content comes only from the attach lines and the sub value.
        FlowLegend flowLegend = new FlowLegend("", 0d, "");
        flowLegend.setSubValue("");
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_dc_ac));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.CENTER);
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext));

        if (itemList != null && itemList.size() > 0) {
            List<String> attachList = new ArrayList<>();

            //标题为"286"的Item的值，默认为0
            int microState = 0;

            // Unlike the outer legends, attach items start at index 0. A "286" item gates the L2
            // and output-power lines, and it must come before them in the list.
            for (int i = 0; i < itemList.size(); i++) {
                Item item = itemList.get(i);
                Double value = getDecimalValue(item);

                if ("286".equals(item.getTitle())) {
                    microState = value == null ? 0 : value.intValue();
                    continue;
                }

                switch (item.getTitle()) {
                    case "Inverter Voltage L2":
                    case "逆变器输出功率 L/N":
                    case "逆变器输出功率 L2":
                    case "逆变器电压L2":
                    case "Inverter Output Power L/N":
                    case "Inverter Output Power L2":
                        if (microState != 0) {
                            attachList.add(item.getTitle() + ": " + getDecimalStrValue(item, true));
                        }
                        break;
                    case "417": {
                        if (item.getRegisters() != null && item.getRegisters().size() > 0 && !TextUtils.isEmpty(item.getRegisters().get(0).getValue())) {
                            // The first register is turned into a binary string. The sub value is
                            // then built from three parts: "M" or "S" from the bit at position 1,
                            // the number formed by the first six binary characters, and a letter
                            // from the bits at positions 8 and 9. For example, first six
                            // characters "000011" and bits 0 and 1 give "M3B" or "S3B". When both
                            // bits are 1, no letter is added.
                            String binary = HexConversionUtil.hexToBinary_16(item.getRegisters().get(0).getValue(), false);
                            StringBuilder ctBuilder = new StringBuilder();

                            //第1位：M / S
                            ctBuilder.append(HexConversionUtil.getBitValue(binary, 1) == 1 ? "M" : "S");
                            //前6位：编号
                            ctBuilder.append(Integer.valueOf(binary.substring(0, 6), 2));

                            //第8位、第9位：A / B / C
                            int bit9 = HexConversionUtil.getBitValue(binary, 8);
                            int bit10 = HexConversionUtil.getBitValue(binary, 9);

                            if (bit9 == 0 && bit10 == 0) {
                                ctBuilder.append("A");
                            } else if (bit9 == 0 && bit10 == 1) {
                                ctBuilder.append("B");
                            } else if (bit9 == 1 && bit10 == 0) {
                                ctBuilder.append("C");
                            }

                            // The "417" item only sets the sub value and never adds an attach
                            // line.
                            flowLegend.setSubValue(ctBuilder + " >");
                        }
                    }
                    break;
                    default:
                        attachList.add(item.getTitle() + ": " + getDecimalStrValue(item, true));
                        break;
                }
            }
            flowLegend.setAttachInfo(attachList);
        }

        return flowLegend;
    }

    /**
     * Matches only the bare code, ignoring case. A longer value such as "zh_CN" returns false.
     */
    private boolean isChineseLan() {
        return "zh".equalsIgnoreCase(currentLan);
    }

    /**
     * The superclass hook is treated like a pull-to-refresh: the spinner is shown, items are
     * re-fetched and resetTimer(false) is called.
     */
    @Override
    public void onUpdate() {
        super.onUpdate();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Detaches the callback registered in initPresenter before the fragment is torn down, so
        // later presenter results are not delivered to this fragment's views.
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
