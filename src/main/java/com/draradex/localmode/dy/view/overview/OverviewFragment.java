/*
 * Shows a device overview screen with energy totals, run status and work mode, and a nine-position
 * power flow diagram, all decoded from register hex values that the presenter loads. onCreateView
 * builds the views and the presenter, then asks for the directory list. The callback's first
 * setDirectoryList then fetches item values, and each later delivery goes to updateUI. updateUI
 * sends directories titled "over" and "status" to the text views and hands the rest, in arrival
 * order, to updateFlowUI, which builds one FlowLegend per diagram position through
 * getDecimalValue. The smart-load legend records its power in fields that the UPS legend reads, so
 * the smart-load legend must be built first.
 */
package com.draradex.localmode.dy.view.overview;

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
import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy.bean.UnitValue;
import com.draradex.localmode.dy.presenter.IReadViewCallback;
import com.draradex.localmode.dy.presenter.overview.OverviewPresenter;
import com.draradex.localmode.dy.utils.StringUtils;
import com.draradex.localmode.dy.utils.UnitUtils;
import com.draradex.localmode.dy.view.DYMainActivity;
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

/**
 * Screen fragment hosted by the main activity; it is also the pull-to-refresh listener registered
 * on srOver.
 */
public class OverviewFragment extends AbstractFragment<DYMainActivity> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Serial number read from the "device" argument and passed to the presenter; it stays null
     * when no arguments were given.
     */
    private String deviceSN;
    private OverviewPresenter mPresenter;

    /**
     * Language code from AppUtils, compared with "zh" to choose Chinese or English status words in
     * the legend detail lines.
     */
    private String currentLan;

    private SwipeRefreshLayout srOver;
    private FlowDiagramGroup flowDiagramGroup;
    private FlowDiagram flowView;
    private SubTextView tvRunStatus, tvWorkMode;
    private SubTextView tvDayGen, tvTotalGen, tvDayBat, tvTotalBat, tvDayGrid, tvTotalGrid, tvDayUse, tvTotalUse;

    /**
     * True until the first directory list arrives after getDirectoryList; it decides whether
     * setDirectoryList fetches item values or redraws the screen.
     */
    private boolean isInit = true;


    /**
     * Last directory list delivered by the presenter, replaced on each delivery and again by
     * updateUI.
     */
    private List<Directory> mDirectoryList;

    //是否显示智能负载图块，显示时记录智能负载功率
    private boolean showSmartLoadLegend = false;
    /**
     * Set by getSmartLoadLegend on each flow redraw and read by getUpsLoadLegend, which subtracts
     * it from the UPS input; both are reset at the start of updateFlowUI so a value from an
     * earlier draw is not reused.
     */
    private Double realSmartLoadValue = null;

    //是否显示ups负载图块，显示时记录ups功率
    private boolean showUpsLegend = false;
    /**
     * Filled by getUpsLoadLegend with the clamped UPS power whenever that legend is shown, and
     * cleared together with the smart-load pair at each redraw.
     */
    private Double realUpsValue = null;

    /**
     * Two-decimal format whose rounding mode is switched to DOWN in initPresenter, so 3.149 would
     * format as 3.14.
     */
    DecimalFormat defaultDecimalFormat = new DecimalFormat("0.00");
    /**
     * Power magnitudes at or below 50 keep a legend's flow animation off even after a direction
     * has been set, and the status words in the detail lines use -50 and 50 as their band edges.
     */
    private final int FLOW_VALUE_LIMIT = 50;//流向功率判定阈值

    /**
     * Presenter callback: prepare and complete drive the refresh spinner, and setDirectoryList
     * carries the loaded data, while setItemList, success and error do nothing.
     */
    private IReadViewCallback viewCallback = new IReadViewCallback() {
        @Override
        public void setItemList(List<Item> itemArrayList) {
        }

        @Override
        public void success(Item item) {
        }


        @Override
        public void error(String errCode) {
        }

        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            // Stored before branching, so the latest list is kept even on the first delivery, when
            // nothing is drawn.
            mDirectoryList = directoryList;

            // The first delivery after getDirectoryList is not drawn; it triggers getItemList
            // instead. The flag is cleared first so the next delivery goes to updateUI rather than
            // fetching again.
            if (isInit) {
                isInit = false;
                getItemList();
            } else {
                updateUI(directoryList);
            }
        }

        @Override
        public void prepare() {
            // Guards against a callback arriving while srOver is not set.
            if (srOver != null) {
                srOver.setRefreshing(true);
            }
        }

        @Override
        public void complete() {
            if (srOver != null) {
                srOver.setRefreshing(false);
            }

            // Restarts the host activity's timer with true once each load completes; onRefresh
            // passes false when a manual refresh starts.
            if (mPActivity != null) {
                mPActivity.resetTimer(true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_dy_fragment_overview, container, false);
        currentLan = AppUtils.getLan(getContext());
        // Order matters here: the serial number must be read before initPresenter uses it, and the
        // views must exist before the presenter's callbacks touch srOver or the diagram.
        getBundleData();
        initWidget(view);
        initPresenter();
        // Sets isInit and requests the directory list; its first delivery then triggers the item
        // fetch.
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read with the key "device"; when the key is absent the value is null, and the
            // presenter is built with that null.
            deviceSN = bundle.getString("device");
        }
    }

    private void initPresenter() {

        // Makes defaultDecimalFormat truncate instead of using DecimalFormat's default half-even
        // rounding; this is set before the presenter can deliver any data.
        defaultDecimalFormat.setRoundingMode(RoundingMode.DOWN);

        mPresenter = new OverviewPresenter(getContext(), deviceSN);
        // From here on, the presenter reports through viewCallback.
        mPresenter.attachView(viewCallback);
    }

    private void initWidget(View view) {
        //手动下拉刷新
        srOver = view.findViewById(R.id.srOver);

        // 累计信息
        tvDayGen = view.findViewById(R.id.tvDayGen);
        tvTotalGen = view.findViewById(R.id.tvTotalGen);
        tvDayBat = view.findViewById(R.id.tvDayBat);
        tvTotalBat = view.findViewById(R.id.tvTotalBat);
        tvDayGrid = view.findViewById(R.id.tvDayGrid);
        tvTotalGrid = view.findViewById(R.id.tvTotalGrid);
        tvDayUse = view.findViewById(R.id.tvDayUse);
        tvTotalUse = view.findViewById(R.id.tvTotalUse);

        // 设备状态
        tvRunStatus = view.findViewById(R.id.tvRunStatus);
        tvWorkMode = view.findViewById(R.id.tvWorkMode);

        //分析流向
        flowDiagramGroup = view.findViewById(R.id.flowViewGroup);
        // setInRN(false) and the line-render settings below configure the diagram library: a
        // corner radius of 10, outer connection, and a centre connect margin of 5.
        flowDiagramGroup.setInRN(false);
        flowView = flowDiagramGroup.getFlowDiagram();
        flowView.setGestureEnable(true);// 设置支持手势操作节点
        flowView.getRender().getLineRender().setCornerRadius(10);
        flowView.getRender().getLineRender().setConnectType(ILineRender.ConnectType.OUTER);
        flowView.getRender().getLineRender().setCenterConnectMargin(5);

        //设置刷新View颜色
        srOver.setColorSchemeResources(R.color.local_dy_5407_title_color);
        // Makes this fragment's onRefresh run on a pull gesture.
        srOver.setOnRefreshListener(this);
    }

    private void getDirectoryList() {
        // Resetting the flag makes the next setDirectoryList fetch item values instead of drawing.
        isInit = true;
        if (null != mPresenter) {
            mPresenter.getDirectoryList();
        }
    }

    private void getItemList() {
        if (null != mPresenter) {
            // Results arrive through viewCallback, where isInit is already false, so they are
            // drawn by updateUI.
            mPresenter.getItemList();
        }
    }

    private boolean isChineseLan() {
        // Case-insensitive match of the stored code against "zh"; any other value, including null,
        // counts as not Chinese.
        return "zh".equalsIgnoreCase(currentLan);
    }

    @Override
    public void onRefresh() {
        // Shows the spinner at once; complete() in the callback hides it again.
        if (null != srOver) {
            srOver.setRefreshing(true);
        }
        getItemList();

        //刷新行为 定时器归零
        if (null != mPActivity) {
            mPActivity.resetTimer(false);
        }

    }


    private void onRefreshCompleted() {
        if (null != srOver) {
            srOver.setRefreshing(false);
        }

    }

    private void updateUI(List<Directory> directoryList) {
        mDirectoryList = directoryList;
        // A null or empty list leaves every view as it was.
        if (directoryList != null && !directoryList.isEmpty()) {
            List<List<Item>> flowList = new ArrayList<>();
            for (Directory directory : mDirectoryList) {
                // Directories that are null or have no items are skipped entirely, so they take no
                // slot in flowList and every later flow directory moves up one position.
                if (directory != null && directory.getItemList() != null && !directory.getItemList().isEmpty()) {
                    List<Item> itemList = directory.getItemList();
                    // Titles "over" and "status" are matched exactly; every other directory keeps
                    // its arrival order in flowList, and that order alone decides which legend it
                    // feeds.
                    if ("over".equals(directory.getTitle())) {
                        updateCountUI(itemList);
                    } else if ("status".equals(directory.getTitle())) {

                        updateStatusUI(itemList);
                    } else {
                        flowList.add(itemList);
                    }
                }
            }

            // Runs even when flowList is empty, in which case updateFlowUI only clears the legends
            // and resets the load fields.
            updateFlowUI(flowList);
        }
    }

    private String getFullHexValue(Item item) {
        String fullHexValue = "";
        // Joins the hex strings of all registers in order, so registers "0001" and "86A0" give
        // "000186A0". A null register value adds nothing, and an item without registers gives an
        // empty string.
        if (item != null && item.getRegisters() != null && !item.getRegisters().isEmpty()) {
            StringBuilder valueBuilder = new StringBuilder();
            for (Register register : item.getRegisters()) {
                valueBuilder.append(register.getValue() == null ? "" : register.getValue());
            }

            fullHexValue = valueBuilder.toString();

        }
        return fullHexValue;
    }

    /**
     * Decodes the joined hex by the item's parser rule and scales it by the ratio, returning text;
     * an empty hex string or a null item gives an empty string.
     */
    public String getDecimalValueStr(Item item) {
        String fullHexValue = getFullHexValue(item);
        String decimalValue = "";

        if (!TextUtils.isEmpty(fullHexValue) && item != null) {
            final ValueInfo registerValueData = item.getValueInfo();
            double originValue = 0;
            // ValueInfo is not null-checked here, so any item with register data reaching this
            // point needs one.
            switch (registerValueData.getParserRule()) {
                case 1://2字节无符号
                    originValue = HexConversionUtil.hexToDec_U16(fullHexValue);
                    break;
                case 2://2字节有符号
                    originValue = HexConversionUtil.hexToDec_I16(fullHexValue);
                    break;
                case 3://4字节无符号
                    originValue = HexConversionUtil.hexToDec_U32(fullHexValue);
                    break;
                case 4://4字节有符号
                    originValue = HexConversionUtil.hexToDec_I32(fullHexValue);
                    break;
                // Rule 5 returns the hex decoded as text straight away, with no ratio scaling.
                case 5:
                    decimalValue = HexConversionUtil.hexToText(fullHexValue);
                    return decimalValue;
                // An unknown rule leaves originValue at 0, so the scaled result below is built
                // from zero.
                default:
                    break;
            }

            // Example: "000186A0" under rule 3 reads as 100000, and a ratio of 0.1 makes about
            // 10000.0; the exact text comes from StringUtils.multiply and String.valueOf.
            decimalValue = String.valueOf(StringUtils.multiply(originValue, registerValueData.getRatio()));

        }

        return decimalValue;
    }

    /**
     * 更新累计信息
     *
     * @param itemList
     */
    private void updateCountUI(List<Item> itemList) {
        // Fills the eight total views by fixed position, items 0 to 7, each through
        // getDecimalValueStr and UnitUtils.convertSpecialEnergy; a shorter list leaves the views
        // past its size unchanged.
        if (itemList != null) {
            //今日发电量
            if (itemList.size() > 0) {
                String dayGenStr = getDecimalValueStr(itemList.get(0));
                tvDayGen.setText(UnitUtils.convertSpecialEnergy(dayGenStr));
            }

            //累计发电量
            if (itemList.size() > 1) {
                String totalGenStr = getDecimalValueStr(itemList.get(1));
                tvTotalGen.setText(UnitUtils.convertSpecialEnergy(totalGenStr));
            }

            //今日充电量
            if (itemList.size() > 2) {
                String dayBatStr = getDecimalValueStr(itemList.get(2));
                tvDayBat.setText(UnitUtils.convertSpecialEnergy(dayBatStr));
            }

            //累计充电量
            if (itemList.size() > 3) {
                String totalBatStr = getDecimalValueStr(itemList.get(3));
                tvTotalBat.setText(UnitUtils.convertSpecialEnergy(totalBatStr));
            }

            //今日售/购电量
            if (itemList.size() > 4) {
                String dayGridStr = getDecimalValueStr(itemList.get(4));
                tvDayGrid.setText(UnitUtils.convertSpecialEnergy(dayGridStr));
            }

            //累计售/购电量
            if (itemList.size() > 5) {
                String totalGridStr = getDecimalValueStr(itemList.get(5));
                tvTotalGrid.setText(UnitUtils.convertSpecialEnergy(totalGridStr));
            }

            //今日用电量
            if (itemList.size() > 6) {
                String dayUseStr = getDecimalValueStr(itemList.get(6));
                tvDayUse.setText(UnitUtils.convertSpecialEnergy(dayUseStr));
            }

            //累计用电量
            if (itemList.size() > 7) {
                String totalUseStr = getDecimalValueStr(itemList.get(7));
                tvTotalUse.setText(UnitUtils.convertSpecialEnergy(totalUseStr));
            }

        }
    }

    /**
     * 更新设备状态
     *
     * @param itemList
     */
    private void updateStatusUI(List<Item> itemList) {
        // Item 0 gives the run status and item 1 the work mode; either is skipped when the list is
        // too short or the item is null.
        if (itemList != null) {

            //运行状态
            if (itemList.size() > 0) {
                Item item = itemList.get(0);
                if (item != null) {
                    List<Register> registerList = item.getRegisters();
                    // -1 marks a missing or empty first register, and it also selects the fallback
                    // dot colour.
                    int statusValue = -1;
                    if (registerList != null && registerList.size() > 0
                            && !TextUtils.isEmpty(registerList.get(0).getValue())) {
                        // Only the first register is read, as an unsigned 16-bit value.
                        statusValue = HexConversionUtil.hexToDec_U16(registerList.get(0).getValue());
                    }
                    String valueStr = "";
                    if (item.getValueInfo() != null && item.getValueInfo().getRanges() != null
                            && item.getValueInfo().getRanges().size() > 0) {
                        // The first range is cast to OptionRange, and its options are looked up
                        // with the status value to get the label.
                        OptionRange optionRange = (OptionRange) item.getValueInfo().getRanges().get(0);
                        if (optionRange != null && optionRange.getOptions() != null) {
                            valueStr = optionRange.getOptions().get(statusValue);
                        }
                    }


                    //根据状态设置小圆点颜色-------------------------------------------------
                    int colorRes = parseRunStatusColorRes(statusValue);

                    //默认颜色不需要重新设置
                    GradientDrawable circleDrawable = (GradientDrawable) ContextCompat.getDrawable(mAppContext, R.drawable.local_dy_5407_shape_bg_dot_run_status_color);
                    // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds
                    // variant, draws with whatever bounds the drawable already has.
                    circleDrawable.setBounds(0, 0, circleDrawable.getMinimumWidth(), circleDrawable.getMinimumHeight());
                    if (colorRes != R.color.local_dy_5407_run_status_color) {
                        circleDrawable.setColor(ContextCompat.getColor(mAppContext, colorRes));
                    }
                    tvRunStatus.setCompoundDrawables(circleDrawable, null, null, null);
                    //---------------------------------------------------------------------


                    tvRunStatus.setText(StringUtils.formatStr(valueStr));
                }
            }

            //工作模式，由两个寄存器的值组合得出选项下标
            if (itemList.size() > 1) {
                Item item = itemList.get(1);
                if (item != null) {
                    List<Register> registerList = item.getRegisters();
                    // Each register value is -1 when missing, and the second is only read after
                    // the first was read.
                    int r1Value = -1, r2Value = -1;
                    if (registerList != null && registerList.size() > 0
                            && !TextUtils.isEmpty(registerList.get(0).getValue())) {
                        r1Value = HexConversionUtil.hexToDec_U16(registerList.get(0).getValue());

                        if (registerList.size() > 1
                                && !TextUtils.isEmpty(registerList.get(1).getValue())) {
                            r2Value = HexConversionUtil.hexToDec_U16(registerList.get(1).getValue());
                        }
                    }

                    // Maps the register pair to an option index: r1 of 0 gives 0 whatever r2 is;
                    // (1,1) gives 1, (2,1) gives 2, (1,0) gives 3 and (2,0) gives 4. Any other
                    // pair, including missing registers, leaves -1.
                    int index = -1;
                    if (r1Value == 0) {
                        index = 0;
                    } else if (r1Value == 1 && r2Value == 1) {
                        index = 1;
                    } else if (r1Value == 2 && r2Value == 1) {
                        index = 2;
                    } else if (r1Value == 1 && r2Value == 0) {
                        index = 3;
                    } else if (r1Value == 2 && r2Value == 0) {
                        index = 4;
                    }

                    String valueStr = "";
                    if (item.getValueInfo() != null && item.getValueInfo().getRanges() != null
                            && item.getValueInfo().getRanges().size() > 0) {
                        OptionRange optionRange = (OptionRange) item.getValueInfo().getRanges().get(0);
                        if (optionRange != null && optionRange.getOptions() != null) {
                            // Looked up the same way as the run status, but with the combined
                            // index.
                            valueStr = optionRange.getOptions().get(index);
                        }
                    }

                    tvWorkMode.setText(StringUtils.formatStr(valueStr));

                }
            }


        }
    }

    /**
     * Statuses 0 to 4 each have their own colour; any other value, including -1 for a missing
     * register, falls back to the base colour, which updateStatusUI does not apply.
     */
    private int parseRunStatusColorRes(int value) {
        switch (value) {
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
                break;
        }

        return R.color.local_dy_5407_run_status_color;
    }

    /**
     * Numeric counterpart of getDecimalValueStr, used by every legend builder. It returns null
     * when the hex is empty, the item is null, or the rule is not 1 to 4, so text rule 5 also
     * yields null; otherwise it returns the decoded number times the ratio.
     */
    public Double getDecimalValue(Item item) {
        String fullHexValue = getFullHexValue(item);
        Double decimalValue = null;

        if (!TextUtils.isEmpty(fullHexValue) && item != null) {
            final ValueInfo registerValueData = item.getValueInfo();

            switch (registerValueData.getParserRule()) {
                case 1://2字节无符号
                    decimalValue = (double) HexConversionUtil.hexToDec_U16(fullHexValue);
                    break;
                case 2://2字节有符号
                    decimalValue = (double) HexConversionUtil.hexToDec_I16(fullHexValue);
                    break;
                case 3://4字节无符号
                    decimalValue = (double) HexConversionUtil.hexToDec_U32(fullHexValue);
                    break;
                case 4://4字节有符号
                    decimalValue = (double) HexConversionUtil.hexToDec_I32(fullHexValue);
                    break;
                default:
                    break;
            }


            // Only the known numeric rules reach the scaling; null passes through so callers can
            // tell a missing value from zero.
            if (decimalValue != null) {
                decimalValue = StringUtils.multiply(decimalValue, registerValueData.getRatio());
            }

        }

        return decimalValue;
    }

    public String getDecimalStrValue(Item item) {
        return getDecimalStrValue(item, false);
    }

    /**
     * Formats a decoded value for the detail lines. It returns "--" for a null item or an
     * undecodable value; otherwise it returns the value after UnitUtils unit conversion, truncated
     * to a precision worked out below, with the converted unit appended when hasUnit is true.
     */
    public String getDecimalStrValue(Item item, boolean hasUnit) {
        if (item == null) {
            return "--";
        }

        Double valueDouble = getDecimalValue(item);
        if (valueDouble == null) {
            return "--";
        }

        // The item's unit is passed with the value, and the returned unit can differ from it when
        // UnitUtils rescales the value.
        UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(valueDouble), item.getValueInfo().getUnit());

        //数据精度调整
        String decimalFormatStr;
        // When conversion changed the unit, two decimals are used; otherwise the number of
        // decimals follows the ratio.
        if (!TextUtils.isEmpty(item.getValueInfo().getUnit()) && !item.getValueInfo().getUnit().equals(unitValue.getUnit())) {
            decimalFormatStr = "0.00";
        } else {
            StringBuilder decimalFormatBuilder = new StringBuilder("0");
            // Example: ratio 0.01 prints as "0.01", so the point is at index 1, 4 - 1 - 1 = 2
            // zeros follow, and the pattern becomes "0.00". Ratio 0.1 gives "0.0", and a ratio of
            // 1 or more keeps "0" with no decimals.
            double ratio = item.getValueInfo().getRatio();
            if (ratio < 1) {
                decimalFormatBuilder.append(".");

                //精度小于1时，保留几位小数
                String ratioStr = String.valueOf(ratio);
                int pointIndex = ratioStr.indexOf(".");
                int pointLength = ratioStr.length() - pointIndex - 1;
                for (int i = 0; i < pointLength; i++) {
                    decimalFormatBuilder.append("0");
                }
            }
            decimalFormatStr = decimalFormatBuilder.toString();

        }

        DecimalFormat decimalFormat = new DecimalFormat(decimalFormatStr);
        // Truncates, so 12.349 with the pattern "0.00" shows as 12.34.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);

        return decimalFormat.format(unitValue.getValue()) + (hasUnit ? unitValue.getUnit() : "");
    }

    private void updateFlowUI(List<List<Item>> flowList) {

        // The previous draw's legends and the smart-load and UPS state are cleared first, so
        // nothing from that draw remains.
        flowView.getRender().clearLegends();
        showSmartLoadLegend = false;
        realSmartLoadValue = null;
        showUpsLegend = false;
        realUpsValue = null;

        // flowList is read by fixed index 0 to 8, so nine flow directories are expected. In index
        // order they are production, generator, grid, micro-inverter, smart load, battery, UPS
        // load, local load and DC/AC.
        if (flowList != null && !flowList.isEmpty()) {
            List<Item> itemListA = null;


            // 1.左上角 光伏
            itemListA = flowList.get(0);
            // This builder and the grid, battery, local-load and DC/AC builders return a legend
            // object; the generator, micro-inverter, smart-load and UPS builders can return null
            // instead.
            flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.TOP_LEFT, getProductionLegend(itemListA));


            // 2.中上角 发电机
            itemListA = flowList.get(1);
            flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.TOP_CENTER, getGeneradorLegend(itemListA));


            // 3.右上角 电网
            itemListA = flowList.get(2);
            flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.TOP_RIGHT, getGridLegend(itemListA));


            // 4.左中 微型逆变器
            itemListA = flowList.get(3);
            flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.CENTER_LEFT, getMicroInverterLegend(itemListA));


            // 5.中间 DC/AC
            itemListA = flowList.get(8);
            flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.CENTER, getDC_ACLegend(itemListA));


            // 6.右中 智能负载
            itemListA = flowList.get(4);
            flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.CENTER_RIGHT, getSmartLoadLegend(itemListA));


            // 7.左下 电池
            itemListA = flowList.get(5);
            flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.BOTTOM_LEFT, getBatteryLegend(itemListA));


            // 8.中下 UPS负载
            itemListA = flowList.get(6);
            flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.BOTTOM_CENTER, getUpsLoadLegend(itemListA));


            // 9.右下 本地负载
            itemListA = flowList.get(7);
            flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.BOTTOM_RIGHT, getConsumptionLegend(itemListA));


            // Redraws the group once, after all nine positions are set.
            flowDiagramGroup.refresh();

        }
    }

    /**
     * 左上角 光伏，前4项功率之和为发电功率，其余项为附加信息
     *
     * @param itemList
     * @return
     */
    private FlowLegend getProductionLegend(List<Item> itemList) {
        // The first four items are summed as generation power, read without a size check, so the
        // list needs at least four items; if any of the four is missing, the legend is disabled.
        double sum = 0;
        boolean isValueEnable = true;
        if (itemList != null && !itemList.isEmpty()) {
            for (int i = 0; i < 4; i++) {
                Double itemValue = getDecimalValue(itemList.get(i));
                if (itemValue == null) {
                    isValueEnable = false;
                } else {
                    sum = sum + itemValue;
                }
            }
        } else {
            isValueEnable = false;
        }


        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_dy_5407_flow_label_1));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_production));
        flowLegend.setPathType(FlowLegend.PathType.NORMAL);
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext,
                new DefaultLegendRender.ItemSequence[]{DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE}));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.TOP_LEFT);

        // Example: 1200, 800, 0 and 0 sum to 2000, giving an enabled legend with forward flow; a
        // sum of 40 stays enabled but its flow is switched off by the 50 threshold.
        if (isValueEnable) {
            flowLegend.setEnable(true);
            flowLegend.setValue(sum);
            // Unlike the other legends, the value is the plain sum and only the unit comes from
            // UnitUtils.
            flowLegend.setUnit(UnitUtils.convertPowerValue4Unit(String.valueOf(sum)));

            // A positive sum flows forward; a zero or negative sum shows no flow.
            if (sum > 0) {
                flowLegend.setFlowEnable(true);
                flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);
            } else if (sum == 0) {
                flowLegend.setFlowEnable(false);
            } else {
                flowLegend.setFlowEnable(false);
            }

            if (Math.abs(sum) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }
        } else {
            flowLegend.setEnable(false);
        }


        //附加信息
        if (itemList != null && itemList.size() > 4) {
            List<String> subValues = new ArrayList<>();
            for (int i = 4; i < itemList.size(); i++) {
                Item item = itemList.get(i);

                String tip = item.getTitle() + ": " + getDecimalStrValue(item, true);
                subValues.add(tip);
            }

            flowLegend.setAttachInfo(subValues);
            flowLegend.setName(flowLegend.getName() + " > ");
        }


        return flowLegend;
    }

    /**
     * 中上角 发电机，前两项为状态，第三项为功率
     *
     * @param itemList
     * @return
     */
    private FlowLegend getGeneradorLegend(List<Item> itemList) {
        // Items 0 and 1 are states and item 2 is the power; any null item anywhere in the list
        // makes the method return null.
        double state0Value = 0, state1Value = 0, state2Value = 0;
        boolean isValueEnable = true;
        if (itemList != null && !itemList.isEmpty()) {


            for (int i = 0; i < itemList.size(); i++) {
                Double itemValue = getDecimalValue(itemList.get(i));
                if (itemValue == null) {
                    isValueEnable = false;
                } else {
                    if (i == 0) {
                        state0Value = itemValue;
                    } else if (i == 1) {
                        state1Value = itemValue;
                    } else if (i == 2) {
                        state2Value = itemValue;
                    }
                }
            }

        } else {
            isValueEnable = false;
        }


        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_dy_5407_flow_label_2));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_generador));
        flowLegend.setPathType(FlowLegend.PathType.NORMAL);
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext,
                new DefaultLegendRender.ItemSequence[]{DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE}));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.TOP_CENTER);

        if (isValueEnable) {
            // States (0, 272) give an enabled legend at 0 W with no flow; (0, 273) show item 2's
            // power flowing forward unless it is 50 W or less; any other pair returns null.
            if ((state0Value == 0 && state1Value == 272)) {
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(false);

                UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(0.0), "W");
                flowLegend.setValue(unitValue.getValue());
                flowLegend.setUnit(unitValue.getUnit());

            } else if (state0Value == 0 && state1Value == 273) {
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(true);
                //功率过小时不显示流向
                if (Math.abs(state2Value) <= FLOW_VALUE_LIMIT) {
                    flowLegend.setFlowEnable(false);
                }
                flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);

                UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(state2Value), "W");
                flowLegend.setValue(unitValue.getValue());
                flowLegend.setUnit(unitValue.getUnit());

            } else {
                return null;
            }
        } else {
            return null;
        }


        return flowLegend;
    }

    /**
     * 右上角 电网，第一项为功率，第二项为并网状态，其余项为附加信息
     *
     * @param itemList
     * @return
     */
    private FlowLegend getGridLegend(List<Item> itemList) {
        // Starts disabled with no flow; item 0 is the power and item 1 the grid state, which is -1
        // when missing.
        Double powerValue = null;
        double stateValue = -1;


        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_dy_5407_flow_label_3));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_grid));
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext,
                new DefaultLegendRender.ItemSequence[]{DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.SUB_VALUE}));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.TOP_RIGHT);
        flowLegend.setEnable(false);
        flowLegend.setFlowEnable(false);

        if (itemList != null && !itemList.isEmpty()) {


            for (int i = 0; i < itemList.size(); i++) {
                Double itemValue = getDecimalValue(itemList.get(i));
                if (i == 0) {
                    powerValue = itemValue;
                } else if (i == 1) {
                    if (itemValue == null) {
                        stateValue = -1;
                    } else {
                        stateValue = itemValue;
                    }
                }
            }

            if (powerValue == null) {
                flowLegend.setEnable(false);
            } else {
                flowLegend.setEnable(true);
                // Positive power flows forward and negative flows in reverse; the value shown is
                // the magnitude, so -1200 shows 1200 W with reverse flow.
                if (powerValue > 0) {
                    flowLegend.setFlowEnable(true);
                    flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);
                } else if (powerValue == 0) {
                    flowLegend.setFlowEnable(false);
                } else if (powerValue < 0) {
                    flowLegend.setFlowEnable(true);
                    flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);
                }


                // State 0 shows the off-grid icon and text in one colour, and state 1 the on-grid
                // icon and text in another; any other state, including -1, hides the state icon
                // and clears the sub value.
                if (stateValue == 0) {
                    flowLegend.setStateIconEnable(true);
                    flowLegend.setStateIcon(BitmapFactory.decodeResource(getResources(), R.drawable.local_dy_5407_icon_off_grid));
                    flowLegend.setSubValue(getResources().getString(R.string.local_deye_5407_flow_grid_state_off));
                    flowLegend.getLegendRender().setSubValueColor(Color.parseColor("#dc6a69"));
                } else if (stateValue == 1) {
                    flowLegend.setStateIconEnable(true);
                    flowLegend.setStateIcon(BitmapFactory.decodeResource(getResources(), R.drawable.local_dy_5407_icon_on_grid));
                    flowLegend.setSubValue(getResources().getString(R.string.local_deye_5407_flow_grid_state_on));
                    flowLegend.getLegendRender().setSubValueColor(Color.parseColor("#76c576"));
                } else {
                    flowLegend.setStateIconEnable(false);
                    flowLegend.setSubValue("");
                }

                if (Math.abs(powerValue) <= FLOW_VALUE_LIMIT) {
                    flowLegend.setFlowEnable(false);
                }
            }

            // An empty string goes to UnitUtils when the power is missing, and the legend stays
            // disabled in that case.
            UnitValue unitValue = UnitUtils.convertValueAndUnit(powerValue == null ? "" : String.valueOf(Math.abs(powerValue)), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());

        }


        //附加信息
        if (itemList != null && itemList.size() > 2) {
            List<String> subValues = new ArrayList<>();

            int L2state = 0;//L2相数据，非0时显示L2相信息
            for (int i = 2; i < itemList.size(); i++) {
                Item item = itemList.get(i);

                Double itemValue = getDecimalValue(item);
                if ("286".equals(item.getTitle())) {
                    L2state = itemValue == null ? 0 : itemValue.intValue();
                } else {

                    String tip;
                    switch (item.getTitle()) {
                        // For these two titles, the value is shown as a word rather than a number:
                        // the connected text below -50, the purchasing text above 50, and the
                        // static text otherwise, in Chinese or English depending on currentLan.
                        case "电网状态":
                        case "Grid Frequency":
                            if (itemValue == null) {
                                tip = item.getTitle() + ": " + "--";
                            } else if (itemValue < -FLOW_VALUE_LIMIT) {
                                tip = item.getTitle() + ": " + (isChineseLan() ? "并网" : "Grid connected");
                            } else if (itemValue > FLOW_VALUE_LIMIT) {
                                tip = item.getTitle() + ": " + (isChineseLan() ? "购电" : "Purchasing energy");
                            } else {
                                tip = item.getTitle() + ": " + (isChineseLan() ? "静止" : "Static");
                            }
                            break;
                        case "电网电压 L2":
                        case "Grid Voltage L2":
                            if (L2state != 0) {
                                tip = item.getTitle() + ": " + getDecimalStrValue(item, true);
                            } else {
                                // continue skips the add, so the L2 voltage line is dropped while
                                // L2state is 0.
                                continue;
                            }
                            break;
                        default:
                            tip = item.getTitle() + ": " + getDecimalStrValue(item, true);
                            break;
                    }


                    subValues.add(tip);
                }
            }

            flowLegend.setAttachInfo(subValues);
            flowLegend.setName(flowLegend.getName() + " > ");
        }


        return flowLegend;
    }

    /**
     * 左中 微型逆变器，第一项为状态（为2时显示），第二项为功率
     *
     * @param itemList
     * @return
     */
    private FlowLegend getMicroInverterLegend(List<Item> itemList) {
        // Item 0 must decode to exactly 2 and every item must decode; otherwise the method returns
        // null.
        double powerValue = 0;
        double gridLineValue = 0;
        boolean isValueEnable = true;
        if (itemList != null && !itemList.isEmpty()) {
            for (int i = 0; i < itemList.size(); i++) {
                Double itemValue = getDecimalValue(itemList.get(i));
                if (itemValue == null) {
                    isValueEnable = false;
                } else {
                    if (i == 0) {
                        gridLineValue = itemValue;
                    } else if (i == 1) {
                        powerValue = itemValue;
                    }
                }
            }

        } else {
            isValueEnable = false;
        }

        if (!isValueEnable || gridLineValue != 2) {
            return null;
        }

        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_dy_5407_flow_label_4));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_microinverter));
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext,
                new DefaultLegendRender.ItemSequence[]{DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME}));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.CENTER_LEFT);
        flowLegend.setEnable(true);

        // Power from 0 to 20 is shown as 0 W with no flow. Above 20 it flows forward, though 21 to
        // 50 W still has flow switched off by the threshold. A negative power returns null.
        if (powerValue >= 0) {
            if (powerValue >= 0 && powerValue <= 20) {
                //不超过20时按0显示，不显示流向动画
                flowLegend.setFlowEnable(false);

                UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(0.0), "W");
                flowLegend.setValue(unitValue.getValue());
                flowLegend.setUnit(unitValue.getUnit());
            } else if (powerValue > 20) {
                flowLegend.setFlowEnable(true);

                if (Math.abs(powerValue) <= FLOW_VALUE_LIMIT) {
                    flowLegend.setFlowEnable(false);
                }

                flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);


                UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(powerValue), "W");
                flowLegend.setValue(unitValue.getValue());
                flowLegend.setUnit(unitValue.getUnit());
            } else {
                return null;
            }
        } else {
            return null;
        }


        return flowLegend;
    }

    /**
     * 右中 智能负载，第一项为状态（为1时显示），第二项为功率
     *
     * @param itemList
     * @return
     */
    private FlowLegend getSmartLoadLegend(List<Item> itemList) {

        // Reset on entry, so when this returns null the UPS legend subtracts nothing.
        showSmartLoadLegend = false;
        realSmartLoadValue = null;

        double stateValue = 0;
        double powerValue = 0;
        boolean isValueEnable = true;
        if (itemList != null && !itemList.isEmpty()) {
            for (int i = 0; i < itemList.size(); i++) {
                Double itemValue = getDecimalValue(itemList.get(i));
                if (itemValue == null) {
                    isValueEnable = false;
                } else {
                    if (i == 0) {
                        stateValue = itemValue;
                    } else if (i == 1) {
                        powerValue = itemValue;
                    }
                }
            }

        } else {
            isValueEnable = false;
        }

        // Only state 1, with every item decodable, produces a legend.
        if (!isValueEnable || stateValue != 1) {
            return null;
        }

        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_dy_5407_flow_label_5));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_smart_load));
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext,
                new DefaultLegendRender.ItemSequence[]{DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME}));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.CENTER_RIGHT);

        flowLegend.setEnable(true);
        // Zero power shows 0 W with no flow; positive power flows in reverse, subject to the 50 W
        // threshold; negative power returns null. Both shown cases record the power for
        // getUpsLoadLegend.
        if (powerValue == 0) {
            flowLegend.setFlowEnable(false);

            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(powerValue), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());

            showSmartLoadLegend = true;
            realSmartLoadValue = powerValue;
        } else if (powerValue > 0) {
            flowLegend.setFlowEnable(true);
            //功率过小时不显示流向
            if (Math.abs(powerValue) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }


            flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);


            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(powerValue), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());

            showSmartLoadLegend = true;
            realSmartLoadValue = powerValue;
        } else {
            return null;
        }

        return flowLegend;
    }

    /**
     * 左下 电池，第一项为功率，第二项为SOC，其余项为附加信息
     *
     * @param itemList
     * @return
     */
    private FlowLegend getBatteryLegend(List<Item> itemList) {
        // Item 0 is the power and item 1 the SoC. Unlike the other builders, a missing item is
        // just skipped, so a legend is built even when no value decodes.
        Double powerValue = null;
        Double socValue = null;


        if (itemList != null && !itemList.isEmpty()) {


            for (int i = 0; i < itemList.size(); i++) {
                Double itemValue = getDecimalValue(itemList.get(i));
                if (itemValue == null) {
                    continue;
                }
                if (i == 0) {
                    powerValue = itemValue;
                } else if (i == 1) {
                    socValue = itemValue;
                }
            }

        }


        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_dy_5407_flow_label_6));
        // FlowUtil picks the icon from the SoC, using 0 when the SoC is missing.
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), FlowUtil.parseImageResByFlowStatus4Battery(null, socValue == null ? 0 : socValue)));
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext,
                new DefaultLegendRender.ItemSequence[]{DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME}));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.BOTTOM_LEFT);

        if (powerValue == null) {
            flowLegend.setEnable(false);
            flowLegend.setFlowEnable(false);
        } else {

            // Positive power flows forward, negative in reverse, and zero is shown without flow;
            // the final else only catches NaN, which fails all three comparisons.
            if (powerValue == 0) {
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(false);
            } else if (powerValue > 0) {
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(true);
                flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);
            } else if (powerValue < 0) {
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(true);
                flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);
            } else {
                flowLegend.setEnable(false);
                flowLegend.setFlowEnable(false);
            }

            if (Math.abs(powerValue) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }
        }


        // The value shown is the magnitude, and the flow direction carries the sign.
        UnitValue unitValue = UnitUtils.convertValueAndUnit(powerValue == null ? "" : String.valueOf(Math.abs(powerValue)), "W");
        flowLegend.setValue(unitValue.getValue());
        flowLegend.setUnit(unitValue.getUnit());
        // The SoC is divided by 100 before UnitUtils formats it as a percentage, so a SoC of 85 is
        // passed as 0.85.
        flowLegend.setSubValue(socValue == null ? "" : UnitUtils.formatPercentStr(StringUtils.divide(String.valueOf(socValue), 100)));


        if (itemList != null && itemList.size() > 2) {
            List<String> subValues = new ArrayList<>();

            int stateValue = 0;//"213"项的值，为1时显示SoC
            for (int i = 2; i < itemList.size(); i++) {
                Item item = itemList.get(i);

                Double itemValue = getDecimalValue(item);
                // As with "286" in the grid details, "213" only affects a SoC line that comes
                // after it in the list.
                if ("213".equals(item.getTitle())) {
                    stateValue = itemValue == null ? 0 : itemValue.intValue();
                } else {

                    String tip;
                    switch (item.getTitle()) {
                        case "SoC":

                            if (stateValue == 1) {
                                tip = item.getTitle() + ": " + getDecimalStrValue(item, true);
                            } else {
                                continue;
                            }
                            break;
                        case "电池温度":
                        case "Temperature- Battery":
                            String val;
                            if (itemValue == null) {
                                val = "--";
                            } else {
                                //原始值带1000的偏移量
                                double rawValue = itemValue / item.getValueInfo().getRatio();
                                // Example: ratio 0.1 and a raw 1250 decode to 125.0, which divides
                                // back to 1250, and (1250 - 1000) × 0.1 gives 25.0, shown
                                // truncated to one decimal with the item's unit.
                                final double temp = (rawValue - 1000) * item.getValueInfo().getRatio();
                                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                                val = decimalFormat.format(temp) + item.getValueInfo().getUnit();
                            }
                            tip = item.getTitle() + ": " + val;
                            break;
                        case "电池状态":
                        case "Battery Status":
                            // Uses the same ±50 band as the grid status: the charging text below
                            // -50, the discharging text above 50, and the static text otherwise.
                            if (itemValue == null) {
                                tip = item.getTitle() + ": " + "--";
                            } else if (itemValue < -FLOW_VALUE_LIMIT) {
                                tip = item.getTitle() + ": " + (isChineseLan() ? "充电" : "Charging");
                            } else if (itemValue > FLOW_VALUE_LIMIT) {
                                tip = item.getTitle() + ": " + (isChineseLan() ? "放电" : "Discharging");
                            } else {
                                tip = item.getTitle() + ": " + (isChineseLan() ? "静电" : "Static");
                            }
                            break;
                        default:
                            tip = item.getTitle() + ": " + getDecimalStrValue(item, true);
                            break;
                    }


                    subValues.add(tip);
                }
            }

            flowLegend.setAttachInfo(subValues);
            flowLegend.setName(flowLegend.getName() + " > ");
        }


        return flowLegend;
    }

    /**
     * 中下 UPS负载
     *
     * @param itemList
     * @return
     */
    private FlowLegend getUpsLoadLegend(List<Item> itemList) {
        // Only item 0 is read; a null list, an empty list or an undecodable value returns null.
        showUpsLegend = false;
        realUpsValue = null;

        double stateValue = 0;
        if (itemList != null && !itemList.isEmpty()) {
            Double itemValue = getDecimalValue(itemList.get(0));
            if (itemValue == null) {
                return null;
            }

            //ups负载只显示输入负载减去智能负载功率的差
            stateValue = itemValue - (showSmartLoadLegend ? realSmartLoadValue : 0);
            // Example: a UPS input of 1500 W with a shown smart load of 400 W leaves 1100 W; a
            // smart load of 1800 W would give -300, which is clamped to 0.
            stateValue = Math.max(0, stateValue);
        } else {

            return null;
        }


        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_dy_5407_flow_label_7));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_ups));
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext,
                new DefaultLegendRender.ItemSequence[]{DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME}));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.BOTTOM_CENTER);


        // Above zero the legend flows in reverse, subject to the 50 W threshold, and exactly zero
        // is shown without flow. Because the value is clamped, the final else is reached only for
        // NaN.
        if (stateValue > 0) {
            flowLegend.setEnable(true);
            flowLegend.setFlowEnable(true);
            //功率过小时不显示流向
            if (Math.abs(stateValue) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }

            flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);

            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(stateValue), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());

            showUpsLegend = true;
            realUpsValue = stateValue;
        } else if (stateValue == 0) {
            flowLegend.setEnable(true);
            flowLegend.setFlowEnable(false);

            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(stateValue), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());

            showUpsLegend = true;
            realUpsValue = stateValue;
        } else {
            return null;
        }


        return flowLegend;
    }

    /**
     * 右下 本地负载，第一项为总功率，第二项为UPS负载功率，其余项为附加信息
     *
     * @param itemList
     * @return
     */
    private FlowLegend getConsumptionLegend(List<Item> itemList) {
        // Starts disabled; item 0 is the total consumption and item 1 the UPS load power.
        Double powerValue = null;
        Double upsLoadValue = null;


        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_dy_5407_flow_label_8));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_consumption));
        flowLegend.setLegendRender(new DefaultLegendRender(mAppContext,
                new DefaultLegendRender.ItemSequence[]{DefaultLegendRender.ItemSequence.SUB_VALUE, DefaultLegendRender.ItemSequence.ICON, DefaultLegendRender.ItemSequence.VALUE, DefaultLegendRender.ItemSequence.NAME}));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.BOTTOM_RIGHT);
        flowLegend.setEnable(false);


        if (itemList != null && !itemList.isEmpty()) {
            Double totalConsumptionPower = getDecimalValue(itemList.get(0));
            // Item 1 is read without a size check, so a non-empty list needs at least two items.
            upsLoadValue = getDecimalValue(itemList.get(1));

            if (totalConsumptionPower != null) {
                double channel1 = upsLoadValue == null ? 0 : upsLoadValue;
                //本地负载 = 总功率 - UPS负载
                double powerInOffGrid = totalConsumptionPower - channel1;
                powerInOffGrid = Math.max(0, powerInOffGrid);
                //不显示负值
                powerValue = powerInOffGrid;


                // Example: a 2000 W total with a 500 W UPS load shows 1500 W flowing in reverse;
                // with no UPS value, the full 2000 W is shown.
                if (powerValue > 0) {
                    flowLegend.setEnable(true);
                    flowLegend.setFlowEnable(true);
                    flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);

                    UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(powerValue), "W");
                    flowLegend.setValue(unitValue.getValue());
                    flowLegend.setUnit(unitValue.getUnit());
                } else if (powerValue == 0) {
                    flowLegend.setEnable(true);
                    flowLegend.setFlowEnable(false);

                    UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(powerValue), "W");
                    flowLegend.setValue(unitValue.getValue());
                    flowLegend.setUnit(unitValue.getUnit());
                }

                if (Math.abs(powerValue) <= FLOW_VALUE_LIMIT) {
                    flowLegend.setFlowEnable(false);
                }
            }

        }


        //附加信息
        if (itemList != null && itemList.size() > 2) {
            List<String> subValues = new ArrayList<>();

            int L2state = 0;//L2相数据，非0时显示L2相信息
            for (int i = 2; i < itemList.size(); i++) {
                Item item = itemList.get(i);

                Double itemValue = getDecimalValue(item);
                if ("286".equals(item.getTitle())) {
                    L2state = itemValue == null ? 0 : itemValue.intValue();
                } else {

                    String tip;
                    switch (item.getTitle()) {

                        // These four L2 titles are dropped unless a preceding "286" item set
                        // L2state to a non-zero value.
                        case "负载电压 L2":
                        case "负载功率L2":
                        case "Load Power L2":
                        case "Load Voltage L2":
                            if (L2state != 0) {
                                tip = item.getTitle() + ": " + getDecimalStrValue(item, true);

                            } else {
                                continue;
                            }
                            break;
                        case "用电总功率":
                        case "Total Consumption Power":
                            if (itemValue == null) {
                                tip = item.getTitle() + ": " + "--";
                            } else {
                                // This detail line repeats the subtraction with item 1 but is not
                                // clamped and is cut to an int, so a 300 W total with a 500 W UPS
                                // load shows -200 with the item's unit.
                                double channel1 = upsLoadValue == null ? 0 : getDecimalValue(itemList.get(1));
                                double powerInOffGrid = itemValue - channel1;
                                tip = item.getTitle() + ": " + (int) powerInOffGrid + item.getValueInfo().getUnit();
                            }
                            break;
                        default:
                            tip = item.getTitle() + ": " + getDecimalStrValue(item, true);
                            break;
                    }


                    subValues.add(tip);
                }
            }

            flowLegend.setAttachInfo(subValues);
            flowLegend.setName(flowLegend.getName() + " > ");
        }

        return flowLegend;
    }

    /**
     * 中间 DC/AC，"417"项生成编号，其余项为附加信息
     *
     * @param itemList
     * @return
     */
    private FlowLegend getDC_ACLegend(List<Item> itemList) {
        // Built with an empty name, a 0.0 value and an empty unit, using the render's default item
        // order; the sub value starts empty and is replaced only by a "417" item.
        FlowLegend flowLegend = new FlowLegend("", 0.0, "");
        flowLegend.setSubValue("");
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_dc_ac));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.CENTER);

        DefaultLegendRender legendRender = new DefaultLegendRender(mAppContext);
        flowLegend.setLegendRender(legendRender);


        //附加信息
        if (itemList != null && itemList.size() > 0) {
            List<String> subValues = new ArrayList<>();

            // Unlike the other builders, details start at item 0.
            int L2state = 0;
            for (int i = 0; i < itemList.size(); i++) {
                Item item = itemList.get(i);
                Double itemValue = getDecimalValue(item);

                if ("286".equals(item.getTitle())) {
                    L2state = itemValue == null ? 0 : itemValue.intValue();
                } else {

                    String tip;
                    switch (item.getTitle()) {

                        // The L/N power, L2 power and L2 voltage lines are all dropped unless a
                        // preceding "286" item set L2state to a non-zero value.
                        case "逆变器输出功率 L/N":
                        case "Inverter Output Power L/N":

                            if (L2state != 0) {
                                tip = item.getTitle() + ": " + getDecimalStrValue(item, true);
                            } else {
                                continue;
                            }
                            break;
                        case "逆变器输出功率 L2":
                        case "Inverter Output Power L2":
                            if (L2state != 0) {
                                tip = item.getTitle() + ": " + getDecimalStrValue(item, true);
                            } else {
                                continue;
                            }
                            break;
                        case "逆变器电压L2":
                        case "Inverter Voltage L2":
                            if (L2state != 0) {
                                tip = item.getTitle() + ": " + getDecimalStrValue(item, true);
                            } else {
                                continue;
                            }
                            break;
                        // A "417" item is never listed as a detail; its first register is turned
                        // into an ID that becomes the sub value.
                        case "417":
                            if (item.getRegisters() != null && item.getRegisters().size() > 0
                                    && !TextUtils.isEmpty(item.getRegisters().get(0).getValue())) {
                                String hexValue = item.getRegisters().get(0).getValue();
                                // Converted to a 16-character binary string, from which
                                // getBitValue reads single bits.
                                String binaryValue = HexConversionUtil.hexToBinary_16(hexValue, false);

                                StringBuilder idStringBuilder = new StringBuilder();
                                int bit1 = HexConversionUtil.getBitValue(binaryValue, 1);

                                // Bit 1 picks M when it is set and S otherwise.
                                idStringBuilder.append(bit1 == 1 ? "M" : "S");

                                //前6位为编号
                                int figure = Integer.valueOf(binaryValue.substring(0, 6), 2);
                                // The first six characters are parsed in base 2, so "000101" gives
                                // 5.
                                idStringBuilder.append(figure);

                                int bit8 = HexConversionUtil.getBitValue(binaryValue, 8);
                                int bit9 = HexConversionUtil.getBitValue(binaryValue, 9);


                                // Bits 8 and 9 add A for (0,0), B for (0,1) and C for (1,0), while
                                // (1,1) adds no letter. Example: M, 5 and B give "M5B >".
                                if (bit8 == 0 && bit9 == 0) {
                                    idStringBuilder.append("A");
                                } else if (bit8 == 0 && bit9 == 1) {
                                    idStringBuilder.append("B");
                                } else if (bit8 == 1 && bit9 == 0) {
                                    idStringBuilder.append("C");
                                }


                                flowLegend.setSubValue(idStringBuilder + " >");
                            }
                            // continue also runs when the register is empty, so a "417" item never
                            // reaches subValues.
                            continue;
                        default:
                            tip = item.getTitle() + ": " + getDecimalStrValue(item, true);
                            break;
                    }


                    subValues.add(tip);
                }
            }

            // The details are attached without the " > " name suffix that the other legends add.
            flowLegend.setAttachInfo(subValues);
        }


        return flowLegend;
    }

    @Override
    public void onUpdate() {
        // The host's update signal is handled like a pull: spinner on, items re-read, activity
        // timer reset.
        super.onUpdate();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // mPresenter is not null-checked, so this relies on initPresenter having run in
        // onCreateView; the detach happens before the superclass teardown.
        mPresenter.detachView();
        super.onDestroy();
    }
}
