/*
 * Fills the overview screen of an inverter app from register data supplied by OverviewPresenter:
 * daily and total energy counters, run status and work mode, and a nine-position power flow
 * diagram. At startup the fragment asks the presenter for catalogs. The presenter answers through
 * mViewCallback, which requests item values, and the result returns through onUpdateAll into
 * updateUI. updateUI sends the "over" catalog to updateCountUI and the "status" catalog to
 * updateStatusUI; every other catalog becomes one flow item list, in catalog order, for
 * updateFlowUI. The smart load, UPS and consumption legends share offset state through fields, so
 * they must be built in the order updateFlowUI uses.
 */
package com.draradex.localmode.deye_5411_full.view.overview;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.UnitValue;
import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5411_full.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5411_full.constant.ParserRuleConsts;
import com.draradex.localmode.deye_5411_full.contract.IOverviewContract;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411FragmentOverviewBinding;
import com.draradex.localmode.deye_5411_full.presenter.OverviewPresenter;
import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;
import com.draradex.localmode.deye_5411_full.util.UnitUtils;
import com.draradex.localmode.deye_5411_full.view.MainActivity;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseFragment;
import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.solar.flowdiagram.render.DefaultLegendRender;
import com.draradex.solar.flowdiagram.render.ILineRender;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that owns the overview layout binding and acts as the pull-to-refresh listener. Its
 * data arrives only through the presenter callback field, and it asks the hosting MainActivity to
 * reset its timer on refresh and on completion.
 */
public final class OverviewFragment extends AbsBaseFragment<LocalDy5411FragmentOverviewBinding> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Most recent catalog list delivered by the presenter, stored by both callbacks and by
     * updateUI; nothing in this class reads it back except updateUI's loop.
     */
    private List<CatalogEntity> mCatalogEntities;
    /**
     * Created in initPresenter and detached in onDestroyView; getCatalogs and getItemList do
     * nothing while it is still null.
     */
    private OverviewPresenter mOverviewPresenter;

    //智能负载是否显示
    private boolean showSmartLoadLegend = false;
    //智能负载功率，与Ups负载进行抵消处理，相减
    private Double realSmartLoadValue = null;

    //UPS是否显示
    private boolean showUpsLegend = false;
    //UPS负载功率，用以Consumption抵消处理
    private Double rawUpsValue = null;
    /**
     * Two-decimal format used for power detail lines at or above 1000. Its rounding mode becomes
     * DOWN only once initPresenter has run, so 1.239 is shown as "1.23" rather than "1.24".
     */
    DecimalFormat defaultDecimalFormat = new DecimalFormat("0.00");
    /**
     * Power threshold in watts: wherever a legend's absolute power is at or below this value, its
     * flow animation is switched off while its value is still shown; for example a grid power of
     * -30 W gets REVERSE set and then loses the animation.
     */
    private final int FLOW_VALUE_LIMIT = 50;


    @Override
    protected LocalDy5411FragmentOverviewBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        return LocalDy5411FragmentOverviewBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Ties the swipe spinner to this fragment's onRefresh, so a manual pull reloads item
        // values only, not catalogs.
        getBindingView().srOver.setColorSchemeResources(R.color.local_deye_5411_title_color);
        getBindingView().srOver.setOnRefreshListener(this);
        // Configures the diagram for native use with gestures on, and sets how the connecting
        // lines are drawn: rounded corners, the outer connection type and a 5-unit margin at the
        // center joint.
        getBindingView().flowViewGroup.setInRN(false);
        getBindingView().flowViewGroup.getFlowDiagram().setGestureEnable(true);
        getBindingView().flowViewGroup.getFlowDiagram().getRender().getLineRender().setCornerRadius(10f);
        getBindingView().flowViewGroup.getFlowDiagram().getRender().getLineRender().setConnectType(ILineRender.ConnectType.OUTER);
        getBindingView().flowViewGroup.getFlowDiagram().getRender().getLineRender().setCenterConnectMargin(5);

    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // Runs before any value is formatted, since defaultDecimalFormat is first used in
        // updateFlowUI, which is reached only after the presenter created here answers.
        defaultDecimalFormat.setRoundingMode(RoundingMode.DOWN);

        // The presenter reports back only through mViewCallback, so it must be attached before
        // initData calls getCatalogs.
        mOverviewPresenter = new OverviewPresenter(getContext());
        mOverviewPresenter.attachView(mViewCallback);
    }

    @Override
    protected void initData() {
        super.initData();

        // Starts the chain getCatalogs, onCatalogList, getItemList, onUpdateAll and onComplete;
        // the first screen fill depends on all of these steps finishing.
        getCatalogs();
    }

    /**
     * Shows the refresh spinner and asks the presenter for the catalog structure. The spinner is
     * stopped only in the callback's onComplete, so a presenter that never completes leaves it
     * spinning.
     */
    private void getCatalogs() {
        if (mOverviewPresenter != null) {
            if (getBindingView().srOver != null) {
                getBindingView().srOver.setRefreshing(true);
            }
            mOverviewPresenter.getCatalogs();
        }
    }

    /**
     * Shows the spinner and asks the presenter to read the values for the catalogs it already
     * holds. It is used both after the first catalog load and for each refresh.
     */
    private void getItemList() {
        if (mOverviewPresenter != null) {
            if (getBindingView().srOver != null) {
                getBindingView().srOver.setRefreshing(true);
            }
            mOverviewPresenter.getItemListValues();
        }
    }

    /**
     * Stores the list, then sorts catalogs by title. Catalogs that are null or have no items are
     * skipped, so they neither update the UI nor take a slot among the flow lists. The flow lists
     * keep catalog order, and updateFlowUI addresses them by index.
     */
    private void updateUI(List<CatalogEntity> catalogList) {
        this.mCatalogEntities = catalogList;
        // An empty or null delivery leaves every view showing its previous values.
        if (catalogList == null || catalogList.isEmpty()) {
            return;
        }

        /*--------------Flow data-------------*/
        List<List<BaseItemEntity>> itemListList = new ArrayList<>();

        for (CatalogEntity catalogEntity : mCatalogEntities) {
            if (catalogEntity == null || catalogEntity.getItems() == null || catalogEntity.getItems().isEmpty()) {
                continue;
            }
            List<BaseItemEntity> itemList = catalogEntity.getItems();
            //Other data
            if ("over".equals(catalogEntity.getCatalogTitle())) {
                updateCountUI(itemList);
            } else if ("status".equals(catalogEntity.getCatalogTitle())) {
                updateStatusUI(itemList);
            } else {  //Flow Data
                itemListList.add(itemList);
            }
        }

        // Called even when fewer than nine flow lists were collected; updateFlowUI then returns
        // without touching the diagram.
        updateFlowUI(itemListList);
    }

    /**
     * Joins the hex strings of all registers in list order, so a two-register item with "0001" and
     * "86A0" yields "000186A0". A null register value adds nothing, and a null item or an item
     * with no registers yields "", which both decimal getters treat as "no value".
     */
    private String getFullHexValue(BaseItemEntity itemEntity) {
        if (itemEntity == null || itemEntity.getRegisters() == null || itemEntity.getRegisters().isEmpty()) return "";

        StringBuilder currentHex = new StringBuilder();

        for (RegisterEntity r : itemEntity.getRegisters()) {
            currentHex.append(r.getValue() == null ? "" : r.getValue());
        }

        return currentHex.toString();
    }

    /**
     * Decodes an item to a string for the counters. ASCII items return decoded text and skip the
     * ratio. U16, I16, U32 and I32 values are multiplied by the ratio. Any other rule, BIT
     * included, leaves the value at 0.0, so the result is 0 times the ratio rather than empty.
     * Only an empty hex string or a null item gives "".
     */
    public String getDecimalValueStr(BaseItemEntity itemEntity) {
        String currentHex = getFullHexValue(itemEntity);
        if (TextUtils.isEmpty(currentHex) || itemEntity == null) {
            return "";
        }

        double currentRealValue = 0.0;
        switch (itemEntity.getParserRule()) {
            case ParserRuleConsts.U16:
                currentRealValue = HexConversionUtils.hexToDec_U16(currentHex);
                break;
            case ParserRuleConsts.I16:
                currentRealValue = HexConversionUtils.hexToDec_S16(currentHex);
                break;
            case ParserRuleConsts.U32:
                currentRealValue = HexConversionUtils.hexToDec_U32(currentHex);
                break;
            case ParserRuleConsts.I32:
                currentRealValue = HexConversionUtils.hexToDec_S32(currentHex);
                break;
            case ParserRuleConsts.ASCII:
                return HexConversionUtils.hexToText(currentHex);
            default:
                break;
        }

        // String.valueOf of a Double gives text such as "12.5", which updateCountUI then passes to
        // UnitUtils for energy unit formatting.
        return String.valueOf(StringUtils.multiply(currentRealValue, itemEntity.getRatio()));
    }

    /**
     * Maps the "over" catalog by position: items 0 and 1 are daily and total generation, 2 and 3
     * battery, 4 and 5 grid, 6 and 7 use. A shorter list leaves the remaining text views
     * unchanged, and items past index 7 are ignored.
     */
    private void updateCountUI(List<BaseItemEntity> itemList) {
        if (itemList == null) {
            return;
        }

        if (itemList.size() > 0) {
            String currentValue = getDecimalValueStr(itemList.get(0));
            CharSequence value = UnitUtils.convertSpecialEnergy(currentValue);
            getBindingView().tvDayGen.setText(value);
        }

        if (itemList.size() > 1) {
            String currentValue = getDecimalValueStr(itemList.get(1));
            CharSequence value = UnitUtils.convertSpecialEnergy(currentValue);
            getBindingView().tvTotalGen.setText(value);
        }

        if (itemList.size() > 2) {
            String currentValue = getDecimalValueStr(itemList.get(2));
            CharSequence value = UnitUtils.convertSpecialEnergy(currentValue);
            getBindingView().tvDayBat.setText(value);
        }

        if (itemList.size() > 3) {
            String currentValue = getDecimalValueStr(itemList.get(3));
            CharSequence value = UnitUtils.convertSpecialEnergy(currentValue);
            getBindingView().tvTotalBat.setText(value);
        }

        if (itemList.size() > 4) {
            String currentValue = getDecimalValueStr(itemList.get(4));
            CharSequence value = UnitUtils.convertSpecialEnergy(currentValue);
            getBindingView().tvDayGrid.setText(value);
        }

        if (itemList.size() > 5) {
            String currentValue = getDecimalValueStr(itemList.get(5));
            CharSequence value = UnitUtils.convertSpecialEnergy(currentValue);
            getBindingView().tvTotalGrid.setText(value);
        }


        if (itemList.size() > 6) {
            String currentValue = getDecimalValueStr(itemList.get(6));
            CharSequence value = UnitUtils.convertSpecialEnergy(currentValue);
            getBindingView().tvDayUse.setText(value);
        }

        if (itemList.size() > 7) {
            String currentValue = getDecimalValueStr(itemList.get(7));
            CharSequence value = UnitUtils.convertSpecialEnergy(currentValue);
            getBindingView().tvTotalUse.setText(value);
        }
    }

    /**
     * Item 0 gives the run status text and dot color; item 1 gives the work mode text, built from
     * two registers. If an item is null or the list is short, its view keeps its old text.
     */
    private void updateStatusUI(List<BaseItemEntity> itemList) {
        if (itemList == null) {
            return;
        }

        if (itemList.size() > 0) {
            BaseItemEntity itemEntity = itemList.get(0);
            if (itemEntity != null) {
                String value = "";
                int intValue = -1;
                List<RegisterEntity> list = itemEntity.getRegisters();
                // Only the first register is read. A missing or empty value keeps intValue at -1,
                // which matches no option key in the usual case and selects the default dot color.
                if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).getValue())) {
                    intValue = HexConversionUtils.hexToDec_U16(list.get(0).getValue());
                }

                if (itemEntity.getOptionRanges() != null && itemEntity.getOptionRanges().size() > 0) {
                    // There is no break, so when several option ranges share the key, the last one
                    // wins. The work-mode loop below stops at the first match instead.
                    for (OptionRangeEntity optionRangeEntity : itemEntity.getOptionRanges()) {
                        if (optionRangeEntity.getKey() == intValue) {
                            value = optionRangeEntity.getValue();
                        }
                    }

                }

                // A status outside 0 to 4 returns the default color resource. In that case
                // setColor is skipped and the drawable keeps whatever color its shape resource
                // defines.
                int colorRes = parseRunStatusColorRes(intValue);
                GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(mAppContext, R.drawable.local_deye_5411_shape_bg_dot_run_status_color);
                gradientDrawable.setBounds(0, 0, gradientDrawable.getMinimumWidth(), gradientDrawable.getMinimumHeight());
                // setBounds is needed because setCompoundDrawables, unlike the intrinsic-bounds
                // variant, draws a drawable at the bounds it already has; without bounds the dot
                // would not be visible.
                if (colorRes != R.color.local_deye_5411_run_status_color) {
                    gradientDrawable.setColor(ContextCompat.getColor(mAppContext, colorRes));
                }
                getBindingView().tvRunStatus.setCompoundDrawables(gradientDrawable, null, null, null);
                getBindingView().tvRunStatus.setText(StringUtils.formatStr(value));
            }
        }

        if (itemList.size() > 1) {
            BaseItemEntity itemEntity = itemList.get(1);
            if (itemEntity != null) {
                String value = "";
                int system_work_mode = -1;
                int grid_relay_status = -1;
                List<RegisterEntity> list = itemEntity.getRegisters();
                if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).getValue())) {
                    system_work_mode = HexConversionUtils.hexToDec_U16(list.get(0).getValue());

                    if (list.size() > 1 && !TextUtils.isEmpty(list.get(1).getValue())) {
                        grid_relay_status = HexConversionUtils.hexToDec_U16(list.get(1).getValue());
                    }
                }

                // Combines register 0 (work mode) and register 1 (relay status) into one option
                // key. Mode 0 gives key 0 whatever the relay says; modes 1 and 2 give keys 1 and 2
                // with relay 1, and keys 3 and 4 with relay 0. For example, mode 2 with relay 0
                // gives key 4. Any other pair, including a missing relay register (-1), gives key
                // -1.
                int key;
                if (system_work_mode == 0) {
                    key = 0;
                } else if (system_work_mode == 1 && grid_relay_status == 1) {
                    key = 1;
                } else if (system_work_mode == 2 && grid_relay_status == 1) {
                    key = 2;
                } else if (system_work_mode == 1 && grid_relay_status == 0) {
                    key = 3;
                } else if (system_work_mode == 2 && grid_relay_status == 0) {
                    key = 4;
                } else {
                    key = -1;
                }

                if (itemEntity.getOptionRanges() != null && itemEntity.getOptionRanges().size() > 0) {
                    for (OptionRangeEntity optionRangeEntity : itemEntity.getOptionRanges()) {
                        if (optionRangeEntity.getKey() == key) {
                            value = optionRangeEntity.getValue();
                            break;
                        }
                    }
                }

                getBindingView().tvWorkMode.setText(StringUtils.formatStr(value));
            }
        }
    }

    /**
     * Maps run-status values 0 to 4 to their own color resources; every other value, including the
     * -1 used for a missing register, maps to the base run-status color, which updateStatusUI
     * treats as "leave the drawable's color alone".
     */
    private int parseRunStatusColorRes(int key) {
        int colorRes;
        switch (key) {
            case 0:
                colorRes = R.color.local_deye_5411_run_status_color_0;
                break;
            case 1:
                colorRes = R.color.local_deye_5411_run_status_color_1;
                break;
            case 2:
                colorRes = R.color.local_deye_5411_run_status_color_2;
                break;
            case 3:
                colorRes = R.color.local_deye_5411_run_status_color_3;
                break;
            case 4:
                colorRes = R.color.local_deye_5411_run_status_color_4;
                break;
            default:
                colorRes = R.color.local_deye_5411_run_status_color;
                break;
        }

        return colorRes;
    }

    /**
     * Numeric decode used by the flow legends. Unlike getDecimalValueStr it accepts BIT, read as
     * U16, and returns null for ASCII and unknown rules, so callers can tell "no number" from
     * zero. The raw integer is multiplied by the item's ratio through StringUtils.multiply.
     */
    public Double getDecimalValue(BaseItemEntity itemEntity) {
        String currentHex = getFullHexValue(itemEntity);
        if (TextUtils.isEmpty(currentHex) || itemEntity == null) {
            return null;
        }

        Double currentRealValue = null;
        switch (itemEntity.getParserRule()) {
            case ParserRuleConsts.U16:
            case ParserRuleConsts.BIT:
                currentRealValue = (double) HexConversionUtils.hexToDec_U16(currentHex);
                break;
            case ParserRuleConsts.I16:
                currentRealValue = (double) HexConversionUtils.hexToDec_S16(currentHex);
                break;
            case ParserRuleConsts.U32:
                currentRealValue = (double) HexConversionUtils.hexToDec_U32(currentHex);
                break;
            case ParserRuleConsts.I32:
                currentRealValue = (double) HexConversionUtils.hexToDec_S32(currentHex);
                break;
            default:
                break;
        }

        // A null here also covers unsupported parser rules, not only empty registers.
        if (currentRealValue == null) {
            return null;
        }

        return StringUtils.multiply(currentRealValue, itemEntity.getRatio());
    }

    /**
     * Builds each legend from a fixed slot of the flow lists and places it at a fixed diagram
     * position. Slot 8 feeds the center, and slots 4, 6 and 7 feed smart load, UPS and
     * consumption. Fewer than nine slots means the diagram is not updated at all. Extra slots are
     * ignored.
     */
    private void updateFlowUI(List<List<BaseItemEntity>> itemListList) {
        if (itemListList == null || itemListList.size() < 9) {
            return;
        }

        // Several builders return null for hidden legends. The null is passed straight to
        // setFlowLegend, which clears or hides that position, depending on the diagram library.
        getBindingView().flowViewGroup.getFlowDiagram().getRender().setFlowLegend(FlowLegend.LegendPosition.TOP_LEFT, getProductionLegend(itemListList.get(0)));
        getBindingView().flowViewGroup.getFlowDiagram().getRender().setFlowLegend(FlowLegend.LegendPosition.TOP_CENTER, getGeneradorLegend(itemListList.get(1)));
        getBindingView().flowViewGroup.getFlowDiagram().getRender().setFlowLegend(FlowLegend.LegendPosition.TOP_RIGHT, getGridLegend(itemListList.get(2)));
        getBindingView().flowViewGroup.getFlowDiagram().getRender().setFlowLegend(FlowLegend.LegendPosition.CENTER_LEFT, getMicroInverterLegend(itemListList.get(3)));
        // The center legend is set before the right and bottom ones, but it has no shared state,
        // so moving it is harmless. The smart load, UPS and consumption calls below must stay in
        // this relative order, because each reads fields written by the one before it.
        getBindingView().flowViewGroup.getFlowDiagram().getRender().setFlowLegend(FlowLegend.LegendPosition.CENTER, getDC_ACLegend(itemListList.get(8)));
        getBindingView().flowViewGroup.getFlowDiagram().getRender().setFlowLegend(FlowLegend.LegendPosition.CENTER_RIGHT, getSmartLoadLegend(itemListList.get(4)));
        getBindingView().flowViewGroup.getFlowDiagram().getRender().setFlowLegend(FlowLegend.LegendPosition.BOTTOM_LEFT, getBatteryLegend(itemListList.get(5)));
        getBindingView().flowViewGroup.getFlowDiagram().getRender().setFlowLegend(FlowLegend.LegendPosition.BOTTOM_CENTER, getUpsLoadLegend(itemListList.get(6)));
        getBindingView().flowViewGroup.getFlowDiagram().getRender().setFlowLegend(FlowLegend.LegendPosition.BOTTOM_RIGHT, getConsumptionLegend(itemListList.get(7)));

        // A single refresh after all nine positions are set, so the diagram redraws once with
        // consistent values.
        getBindingView().flowViewGroup.refresh();
    }

    /**
     * Convenience form without a unit suffix; no caller in this class uses it.
     */
    public String getDecimalStrValue(BaseItemEntity itemEntity) {
       return getDecimalStrValue(itemEntity, false);
    }

    /**
     * Formats an item's value for detail lines, returning "--" when the item is null or has no
     * numeric decode. UnitUtils may rescale the value and change its unit, and that decides how
     * many decimals are kept.
     */
    public String getDecimalStrValue(BaseItemEntity itemEntity, boolean showUnit) {
        if (itemEntity == null) {
            return "--";
        }

        Double originalPower = getDecimalValue(itemEntity);
        if (originalPower == null) {
            return "--";
        }

        // The value is passed as a string, for example "2500.0", together with the item's own
        // unit; the returned pair may hold a rescaled value and a different unit.
        UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(originalPower), itemEntity.getUnit());
        String format = "0.00";

        //region 是否需要转换
        if (TextUtils.isEmpty(itemEntity.getUnit()) || itemEntity.getUnit().equals(unitValue.getUnit())) {
            StringBuilder fb = new StringBuilder();
            fb.append("0");

            // When no unit change happened, the decimals follow the ratio. String.valueOf(0.01) is
            // "0.01", the point is at index 1 and the length is 4, so two zeros are appended and
            // the format is "0.00". A ratio of 0.1 gives "0.0", and a ratio of 1 or more gives
            // "0", with no decimals. When the unit did change, the "0.00" default stays.
            double ratio = itemEntity.getRatio();

            //小于1，肯定有小数位
            if (ratio < 1) {
                fb.append(".");
                String ratioStr = String.valueOf(ratio);
                int pointIndex = ratioStr.indexOf(".");
                int subCount = ratioStr.length() - pointIndex - 1;
                for (int i = 0; i < subCount; i++) {
                    fb.append("0");
                }
            }

            format = fb.toString();
        }
        //endregion

        DecimalFormat desModeDF = new DecimalFormat(format);
        // DOWN truncates rather than rounds, so 12.349 with format "0.00" prints "12.34".
        desModeDF.setRoundingMode(RoundingMode.DOWN);
        return desModeDF.format(unitValue.getValue()) + (showUnit ? unitValue.getUnit() : "");
    }

    /**
     * Reads an item's raw integer without the ratio. Plan A uses register 0 alone as 16 bits. Plan
     * B joins register 1 (high) and register 0 (low) into 32 bits, so "0001" and "86A0" become
     * "000186A0". A negative parser rule selects the signed decode. It returns null when the list
     * has too few registers. Callers choose plan A for every phase count except 260.
     */
    public Integer getIntValueBetweenPlanAAndB(BaseItemEntity itemEntity, boolean isPlanA) {
        //PlanB: 32-bit value, register 1 is the high word, register 0 the low word
        if (!isPlanA) {
            if (itemEntity.getRegisters() != null && itemEntity.getRegisters().size() > 1) {
                String lowAddressData;
                String highAddressData;
                RegisterEntity r0 = itemEntity.getRegisters().get(0);
                RegisterEntity r1 = itemEntity.getRegisters().get(1);
                highAddressData = r1.getValue();
                lowAddressData = r0.getValue();

                // For plan B the high word must come first in the string; reversing r1 and r0
                // would swap the words and give a different number.
                return Double.valueOf(itemEntity.getParserRule() < 0 ? (double) HexConversionUtils.hexToDec_S32(highAddressData + lowAddressData) : HexConversionUtils.hexToDec_U32(highAddressData + lowAddressData)).intValue();
            }
        } else {
            if (itemEntity.getRegisters() != null && itemEntity.getRegisters().size() > 0) {
                RegisterEntity r0 = itemEntity.getRegisters().get(0);

                return Double.valueOf(itemEntity.getParserRule() < 0 ? HexConversionUtils.hexToDec_S16(r0.getValue()) : HexConversionUtils.hexToDec_U16(r0.getValue())).intValue();
            }
        }

        return null;
    }

    /**
     * Sums PV power from items 0 to 3 up to the MPPT count taken from item 4, so the list needs at
     * least five items. With count 2 and values 1000, 800, 0 and 0, the total is 1800. A null in
     * any of items 0 to 3 disables the legend, even when that item lies beyond the MPPT count.
     */
    private FlowLegend getProductionLegend(List<BaseItemEntity> itemEntities) {
        //region biz calculation
        double totalDCValue = 0;
        int mpptCount = 0; //mppt路数，默认没有PV，代表不显示.
        boolean isLegalFlow = false; //pv的数据是否合法，有null(即为--)则不合法.
        if (itemEntities != null && !itemEntities.isEmpty()) {
            isLegalFlow = true;
            // A null item 4 gives an MPPT count of 0, so nothing is summed and the legend shows 0
            // if items 0 to 3 are all present.
            mpptCount = parseMPPTValue(getDecimalValue(itemEntities.get(4))); //高字节为mppt路数
            for (int i = 0; i < 4; i++) {
                Double currentValue = getDecimalValue(itemEntities.get(i));
                if (currentValue == null) {  //如果传过来的值为null值，则判空，判定为不合法
                    isLegalFlow = false;
                    continue;
                }

                if (i < mpptCount) { //mppt支持几路，就累加几路
                    totalDCValue += currentValue;
                }
            }
        }

        //endregion

        FlowLegend flowLegend = new FlowLegend();
        //1.set name
        flowLegend.setName(getResources().getString(R.string.local_deye_5411_flow_label_1));

        //2.set icon bitmap
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_production));

        //3.set path type
        flowLegend.setPathType(FlowLegend.PathType.NORMAL);

        //4.set legend render
        DefaultLegendRender legendRender = new DefaultLegendRender(mAppContext,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.SUB_VALUE);
        flowLegend.setLegendRender(legendRender);

        flowLegend.setLegendPosition(FlowLegend.LegendPosition.TOP_LEFT);

        // Only positive totals above 50 W animate forward. Zero and negative totals still show
        // their value but never animate.
        if (isLegalFlow) { //合法，需显示动画
            flowLegend.setEnable(true);
            flowLegend.setValue(totalDCValue);

            String unit = UnitUtils.convertPowerValue4Unit(String.valueOf(totalDCValue));

            flowLegend.setUnit(unit);
            if (totalDCValue > 0) { //发电
                flowLegend.setFlowEnable(true);
                flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);
            } else if (totalDCValue == 0) {
                flowLegend.setFlowEnable(false);
            } else {  //发电为负数时
                flowLegend.setFlowEnable(false);
            }

            if (Math.abs(totalDCValue) <= FLOW_VALUE_LIMIT) { //小于50W，流动图被阻止
                flowLegend.setFlowEnable(false);
            }
        } else {
            flowLegend.setEnable(false);
        }

        // Items from index 5 on become the tap-through detail lines. Items titled for PV1 to PV4
        // are listed only when the MPPT count reaches that string number, while untitled or other
        // items are always listed.
        if (itemEntities != null && itemEntities.size() > 5) {
            List<String> pvDetailList = new ArrayList<>();
            for (int i = 5; i < itemEntities.size(); i++) {
                String detail = "";
                BaseItemEntity item = itemEntities.get(i);
                // Matches exact Chinese or English titles; a title that differs even by spacing
                // falls to the default case and is listed regardless of MPPT count. A null title
                // would throw here.
                switch (item.getItemTitle()) {
                    case "直流电压PV1":
                    case "直流电流PV1":
                    case "DC Voltage PV1":
                    case "直流功率PV1":
                    case "DC Current PV1":
                    case "DC Power PV1":
                        if (mpptCount >= 1) {
                            detail = item.getItemTitle() + ": " + getDecimalStrValue(item, true);
                            pvDetailList.add(detail);
                        }
                        break;
                    case "直流电压PV2":
                    case "直流电流PV2":
                    case "DC Voltage PV2":
                    case "直流功率PV2":
                    case "DC Current PV2":
                    case "DC Power PV2":
                        if (mpptCount >= 2) {
                            detail = item.getItemTitle() + ": " + getDecimalStrValue(item, true);
                            pvDetailList.add(detail);
                        }
                        break;
                    case "直流电压PV3":
                    case "直流电流PV3":
                    case "DC Voltage PV3":
                    case "直流功率PV3":
                    case "DC Current PV3":
                    case "DC Power PV3":
                        if (mpptCount >= 3) {
                            detail = item.getItemTitle() + ": " + getDecimalStrValue(item, true);
                            pvDetailList.add(detail);
                        }
                        break;
                    case "直流电压PV4":
                    case "直流电流PV4":
                    case "DC Voltage PV4":
                    case "直流功率PV4":
                    case "DC Current PV4":
                    case "DC Power PV4":
                        if (mpptCount >= 4) {
                            detail = item.getItemTitle() + ": " + getDecimalStrValue(item, true);
                            pvDetailList.add(detail);
                        }
                        break;
                    default:
                        detail = item.getItemTitle() + ": " + getDecimalStrValue(item, true);
                        pvDetailList.add(detail);
                        break;
                }

            }
            //set attach info
            flowLegend.setAttachInfo(pvDetailList);
            // The " > " suffix marks legends that carry detail lines; every builder that attaches
            // details appends it.
            flowLegend.setName(flowLegend.getName() + " > ");
        }

        return flowLegend;
    }

    /**
     * The MPPT count is held in the high byte of the value.
     *
     * @param value raw value, may be null
     * @return MPPT count, 0 if the value is null
     */
    private int parseMPPTValue(Double value) {
        if (value == null) {
            return 0;
        }

        // The MPPT count is the high byte of the integer part. For 0x0203 (515), masking with
        // 0xFF00 leaves 0x0200 and shifting right by 8 gives 2. The low byte is discarded.
        int tmp = value.intValue() & 0xFF00;
        return tmp >> 8;
    }

    /**
     * Builds the TOP_CENTER legend from at least five items: status, a 16-bit status word, phase
     * count, power, and a high word used only at phase count 260. The legend is returned only when
     * status is 0 and the status word bits allow it; every other case returns null and hides the
     * position.
     */
    private FlowLegend getGeneradorLegend(List<BaseItemEntity> itemEntities) {
        Double workingStatus = null;
        Double phaseCount = null; // 260: 分相机
        String  runingStatusHex = "";
        Double generadorFreq = null;

        if (itemEntities != null && itemEntities.size() >= 5) {
            workingStatus  = getDecimalValue(itemEntities.get(0));
            // The full hex is turned into a 16-character binary string whose bits 3 and 8, as
            // numbered by getBitValue, select the display case below. An empty hex is expected to
            // produce an empty string, which makes the flow illegal.
            runingStatusHex = HexConversionUtils.hexToBinary_16(getFullHexValue(itemEntities.get(1)), false);
            phaseCount  = getDecimalValue(itemEntities.get(2));
            generadorFreq = getDecimalValue(itemEntities.get(3));
            if (phaseCount != null) {
                // For phase count 260 the power is rebuilt as unsigned 32 bits, with item 4's
                // first register as the high word and item 3's as the low word. Both items must
                // decode, otherwise the power becomes null and the legend is hidden.
                if (phaseCount == 260) { //分相机取值
                    Double apparentPower = getDecimalValue(itemEntities.get(4));
                    String reactivePowerHex = (generadorFreq != null && apparentPower != null) ? itemEntities.get(4).getRegisterRawValue(0) + itemEntities.get(3).getRegisterRawValue(0) : "";
                    if (!TextUtils.isEmpty(reactivePowerHex)) {
                        generadorFreq = (double) (HexConversionUtils.hexToDec_U32(reactivePowerHex));
                    } else {
                        generadorFreq = null;
                    }
                }
            } else {
                generadorFreq = null;
            }
        }

        boolean isLegalFlow = true;
        double totalGeneradorFreqValue = 0;

        // All three inputs must be present; a null phase count also forces the power to null
        // above, so it hides the legend too.
        if (workingStatus == null || generadorFreq == null || TextUtils.isEmpty(runingStatusHex)) {
            isLegalFlow = false;
        } else {
            totalGeneradorFreqValue = generadorFreq;
        }

        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5411_flow_label_2));

        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_generador));
        flowLegend.setPathType(FlowLegend.PathType.NORMAL);

        DefaultLegendRender legendRender = new DefaultLegendRender(mAppContext,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.SUB_VALUE);

        flowLegend.setLegendRender(legendRender);
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.TOP_CENTER);

        if (isLegalFlow) {
            // Any nonzero status hides the legend completely rather than showing it disabled.
            if (workingStatus != 0) {
                return null;
            }

            // Bit 3 clear with bit 8 set shows a fixed 0 W without animation. Both bits set shows
            // the actual power flowing forward, unless it is at or below 50 W. Bit 8 clear returns
            // null whatever bit 3 is.
            if (!HexConversionUtils.getBitValue(runingStatusHex, 3) && HexConversionUtils.getBitValue(runingStatusHex, 8)) {
                //1.当第3bit = 0, 且第8bit = 1时 0W
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(false);
                UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(0.0), "W");
                flowLegend.setValue(unitValue.getValue());
                flowLegend.setUnit(unitValue.getUnit());
            } else if (HexConversionUtils.getBitValue(runingStatusHex, 3) && HexConversionUtils.getBitValue(runingStatusHex, 8)) {
                // 2.当第3bit = 1，且第8bit = 1时 正向动效(>现在功率)
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(true);

                if (Math.abs(totalGeneradorFreqValue) <= FLOW_VALUE_LIMIT) {
                    flowLegend.setFlowEnable(false);
                }

                flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);

                UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(totalGeneradorFreqValue), "W");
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
     * Builds the TOP_RIGHT legend. It starts disabled, and it is enabled only when the power, item
     * 1, decodes. Item 0 is the phase count, item 2 the high word for phase count 260, and item 3
     * a status word. Items from index 4 on become detail lines, but only when the phase count
     * decoded.
     */
    private FlowLegend getGridLegend(List<BaseItemEntity> itemEntities) {
        Double ctPower = null;
        Double phaseCount = null;

        FlowLegend flowLegend = new FlowLegend();
        //1.set name
        flowLegend.setName(getResources().getString(R.string.local_deye_5411_flow_label_3));
        //2.set icon bitmap
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_grid));
        //3.set legend render
        DefaultLegendRender legendRender = new DefaultLegendRender(mAppContext,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.SUB_VALUE);
        flowLegend.setLegendRender(legendRender);

        flowLegend.setLegendPosition(FlowLegend.LegendPosition.TOP_RIGHT);
        // Defaults that stay in effect when the list has fewer than four items; that path also
        // skips setValue, so the legend has no value set.
        flowLegend.setEnable(false);
        flowLegend.setFlowEnable(false);

        if (itemEntities != null && itemEntities.size() >= 4) {

            phaseCount = getDecimalValue(itemEntities.get(0));
            Double internalTotalPower = getDecimalValue(itemEntities.get(1));
            String runingStatusHex = HexConversionUtils.hexToBinary_16(getFullHexValue(itemEntities.get(3)), false);

            if (phaseCount != null) {
                // At phase count 260 the power is signed 32 bits, item 2 high and item 1 low, so a
                // negative result such as -1500 is possible and drives REVERSE below.
                if (phaseCount == 260) { //分相机取值
                    Double apparentPower = getDecimalValue(itemEntities.get(2));
                    String ctPowerHex = (internalTotalPower != null && apparentPower != null) ? itemEntities.get(2).getRegisterRawValue(0) + itemEntities.get(1).getRegisterRawValue(0) : "";
                    if (!TextUtils.isEmpty(ctPowerHex)) {
                        internalTotalPower = (double) (HexConversionUtils.hexToDec_S32(ctPowerHex));
                    } else {
                        internalTotalPower = null;
                    }
                }
            } else {
                internalTotalPower = null;
            }

            // A missing power leaves the legend disabled and ctPower null, so the value shown is
            // whatever UnitUtils makes of an empty string.
            if (internalTotalPower == null) {
                internalTotalPower = 0.0;
            } else {
                ctPower = internalTotalPower;
                flowLegend.setEnable(true);

                // Positive power flows FORWARD and negative flows REVERSE; exactly zero, or any
                // magnitude at or below 50 W, shows the value without animation.
                if (internalTotalPower > 0) { //购电
                    flowLegend.setFlowEnable(true);
                    flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);
                } else if (internalTotalPower == 0) { //生产约等于消耗
                    flowLegend.setFlowEnable(false);
                } else if (internalTotalPower < 0) { // 卖电
                    flowLegend.setFlowEnable(true);
                    flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);
                }

                if (Math.abs(internalTotalPower) <= FLOW_VALUE_LIMIT) { //小于50W，流动图被阻止
                    flowLegend.setFlowEnable(false);
                }

                // Bit 2 of the status word picks the on-grid or off-grid icon, text and color. An
                // empty status string removes the state icon and subtext.
                if (!TextUtils.isEmpty(runingStatusHex)) {
                    if (HexConversionUtils.getBitValue(runingStatusHex, 2)) { //ON GRID
                        flowLegend.setStateIconEnable(true);
                        flowLegend.setStateIcon(BitmapFactory.decodeResource(getResources(), R.drawable.local_deye_5411_icon_on_grid));
                        flowLegend.setSubValue(getResources().getString(R.string.local_deye_5411_flow_grid_state_on));
                        flowLegend.getLegendRender().setSubValueColor(Color.parseColor("#76c576"));
                    } else { //OFF GRID
                        flowLegend.setStateIconEnable(true);
                        flowLegend.setStateIcon(BitmapFactory.decodeResource(getResources(), R.drawable.local_deye_5411_icon_off_grid));
                        flowLegend.setSubValue(getResources().getString(R.string.local_deye_5411_flow_grid_state_off));
                        flowLegend.getLegendRender().setSubValueColor(Color.parseColor("#dc6a69"));
                    }
                } else {
                    flowLegend.setStateIconEnable(false);
                    flowLegend.setSubValue("");
                }
            }

            UnitValue unitValue = UnitUtils.convertValueAndUnit(ctPower == null ? "" : String.valueOf(ctPower), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
        }

        // phaseCount is non-null only after the size check above has passed, so itemEntities is
        // known to be non-null here.
        if (phaseCount != null && itemEntities.size() > 4) {
            List<String> attachInfo = new ArrayList<>();
            for (int i = 4; i < itemEntities.size(); i++) {
                BaseItemEntity item = itemEntities.get(i);
                Double value = getDecimalValue(item);
                switch (item.getItemTitle()) {
                    case "内侧总功率Total":
                    case "Internal Power":
                    case "Internal L1 Power":
                    case "Internal L2 Power":
                    case "Internal L3 Power":
                    case "External CT1 Power":
                    case "External CT2 Power":
                    case "External CT3 Power":
                    case "Total External CT Power":
                    case "电网功率 CT1":
                    case "电网功率 CT2":
                    case "电网功率 CT3":
                    case "电网总CT功率":
                    case "内侧L1功率":
                    case "内侧L2功率":
                    case "内侧L3功率":
                        String detail = "";
                        // Phase count 260 reads these powers as 32-bit register pairs (plan B);
                        // any other count reads one 16-bit register (plan A).
                        Integer powerWatt = getIntValueBetweenPlanAAndB(item, phaseCount != 260);
                        if (powerWatt == null) {
                            detail = item.getItemTitle() + ": --";
                            attachInfo.add(detail);
                            break;
                        }

                        // Magnitudes of 1000 or more go through UnitUtils and the truncating
                        // two-decimal format. Smaller values print as a plain integer with the
                        // item's unit, for example "850W" when the unit is "W".
                        if (Math.abs(powerWatt) >= 1000) { //千瓦
                            UnitValue powerChargeUnit = UnitUtils.convertValueAndUnit(powerWatt.toString(), item.getUnit());
                            detail = item.getItemTitle() + ": " + defaultDecimalFormat.format(powerChargeUnit.getValue()) + powerChargeUnit.getUnit();
                        } else {
                            detail = item.getItemTitle() + ": " + powerWatt + item.getUnit();
                        }
                        attachInfo.add(detail);
                        break;
                    case "Grid Status":
                    case "电网状态":
                        detail = item.getItemTitle() + ": ";
                        if (value == null) {
                            detail += "--";
                            attachInfo.add(detail);
                            break;
                        }

                        // The status label language follows BaseItemEntity's language setting, not
                        // the item title; only "zh", in any case, picks the Chinese labels.
                        boolean isZh = "zh".equalsIgnoreCase(BaseItemEntity.getLanguage());

                        // Classifies the grid status value with the same 50 W dead band as the
                        // flow: below -50, above 50, or in between, which is labelled static.
                        if (value < -FLOW_VALUE_LIMIT) {
                            detail += isZh ? "并网" : "Grid connected";
                        } else if (value > FLOW_VALUE_LIMIT) {
                            detail += isZh ? "购电" : "Purchasing energy";
                        } else {
                            detail += isZh ? "静止" : "Static";
                        }

                        attachInfo.add(detail);
                        break;
                    default:
                        detail = item.getItemTitle() + ": " + getDecimalStrValue(item, true);
                        attachInfo.add(detail);
                        break;
                }
            }
            //set attach info
            flowLegend.setAttachInfo(attachInfo);
            flowLegend.setName(flowLegend.getName() + " > ");
        }

        return flowLegend;
    }

    /**
     * Builds the CENTER_LEFT legend from the same five-item layout as the TOP_CENTER legend,
     * including the phase-260 word join. It is shown only when status is 2 and bit 3 of the status
     * word is set. Negative power hides it; zero shows 0 W without animation, and positive power
     * flows forward.
     */
    private FlowLegend getMicroInverterLegend(List<BaseItemEntity> itemEntities) {
        Double workingStatus = null;
        Double phaseCount = null; // 260: 分相机
        String  runingStatusHex = "";
        Double generadorFreq = null;

        if (itemEntities != null && itemEntities.size() >= 5) {
            workingStatus  = getDecimalValue(itemEntities.get(0));
            runingStatusHex = HexConversionUtils.hexToBinary_16(getFullHexValue(itemEntities.get(1)), false);
            phaseCount  = getDecimalValue(itemEntities.get(2));
            generadorFreq = getDecimalValue(itemEntities.get(3));
            if (phaseCount != null) {
                if (phaseCount == 260) { //分相机取值
                    Double apparentPower = getDecimalValue(itemEntities.get(4));
                    String reactivePowerHex = (generadorFreq != null && apparentPower != null) ? itemEntities.get(4).getRegisterRawValue(0) + itemEntities.get(3).getRegisterRawValue(0) : "";
                    if (!TextUtils.isEmpty(reactivePowerHex)) {
                        generadorFreq = (double) (HexConversionUtils.hexToDec_U32(reactivePowerHex));
                    } else {
                        generadorFreq = null;
                    }
                }
            } else {
                generadorFreq = null;
            }
        }

        boolean isLegalFlow = true;
        double totalGeneradorFreqValue = 0;

        if (workingStatus == null || generadorFreq == null || TextUtils.isEmpty(runingStatusHex)) {
            isLegalFlow = false;
        } else {
            totalGeneradorFreqValue = generadorFreq;
        }

        // Every failed check returns null before any legend object or bitmap is created, so a
        // hidden position costs no resource decoding.
        if (isLegalFlow) {
            if (workingStatus == 2) {
                if (!HexConversionUtils.getBitValue(runingStatusHex, 3)) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }

        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5411_flow_label_4));

        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_microinverter));

        DefaultLegendRender legendRender = new DefaultLegendRender(mAppContext,
                DefaultLegendRender.ItemSequence.SUB_VALUE,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME);
        flowLegend.setLegendRender(legendRender);

        flowLegend.setLegendPosition(FlowLegend.LegendPosition.CENTER_LEFT);
        flowLegend.setEnable(true);
        // The zero case passes "0.0" to UnitUtils, so the displayed unit follows UnitUtils rather
        // than being fixed to "W".
        if (totalGeneradorFreqValue == 0) {
            flowLegend.setFlowEnable(false);
            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(totalGeneradorFreqValue), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
        } else if (totalGeneradorFreqValue > 0) {
            flowLegend.setFlowEnable(true);
            if (Math.abs(totalGeneradorFreqValue) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }

            flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);

            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(totalGeneradorFreqValue), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
        } else {
            return null;
        }

        return flowLegend;
    }

    /**
     * Builds the CENTER_RIGHT legend and records whether it is shown and with what power, for
     * getUpsLoadLegend to use. It needs at least four items: status, phase count, power, and the
     * high word used at phase count 260. It is shown only when status is 1 and the power is zero
     * or positive.
     */
    private FlowLegend getSmartLoadLegend(List<BaseItemEntity> itemEntities) {
        // The shared state is reset first, so a hidden or failed smart load leaves no stale value
        // for the UPS offset in this refresh.
        showSmartLoadLegend = false;
        realSmartLoadValue = null;
        Double workingStatus = null;
        Double phaseCount = null; // 260: 分相机
        Double powerStatus = null;

        if (itemEntities != null && itemEntities.size() >= 4) {
            workingStatus  = getDecimalValue(itemEntities.get(0));
            phaseCount  = getDecimalValue(itemEntities.get(1));
            powerStatus = getDecimalValue(itemEntities.get(2));
            if (phaseCount != null) {
                if (phaseCount == 260) { //分相机取值
                    Double apparentPower = getDecimalValue(itemEntities.get(3));
                    String reactivePowerHex = (powerStatus != null && apparentPower != null) ? itemEntities.get(3).getRegisterRawValue(0) + itemEntities.get(2).getRegisterRawValue(0) : "";
                    if (!TextUtils.isEmpty(reactivePowerHex)) {
                        powerStatus = (double) (HexConversionUtils.hexToDec_U32(reactivePowerHex));
                    } else {
                        powerStatus = null;
                    }
                }
            } else {
                powerStatus = null;
            }
        }

        boolean isLegalFlow = true;
        double totalGeneradorFreqValue = 0;

        if (workingStatus == null || powerStatus == null) {
            isLegalFlow = false;
        } else {
            totalGeneradorFreqValue = powerStatus;
        }

        if (isLegalFlow) {
            // The state fields stay false and null on this path and on every other null return,
            // which is what lets getUpsLoadLegend skip the offset.
            if (workingStatus != 1) {
                return null;
            }
        } else {
            return null;
        }

        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5411_flow_label_5));

        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_smart_load));

        DefaultLegendRender legendRender = new DefaultLegendRender(mAppContext,
                DefaultLegendRender.ItemSequence.SUB_VALUE,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME);
        flowLegend.setLegendRender(legendRender);

        flowLegend.setLegendPosition(FlowLegend.LegendPosition.CENTER_RIGHT);
        flowLegend.setEnable(true);
        if (totalGeneradorFreqValue == 0) {
            flowLegend.setFlowEnable(false);
            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(totalGeneradorFreqValue), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
            showSmartLoadLegend = true;
            realSmartLoadValue = totalGeneradorFreqValue;
        } else if (totalGeneradorFreqValue > 0) {
            flowLegend.setFlowEnable(true);
            if (Math.abs(totalGeneradorFreqValue) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }

            // Smart load power is drawn flowing REVERSE, the same direction as the UPS and
            // consumption legends.
            flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);

            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(totalGeneradorFreqValue), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
            showSmartLoadLegend = true;
            realSmartLoadValue = totalGeneradorFreqValue;
        } else {
            return null;
        }

        return flowLegend;
    }

    /**
     * Builds the BOTTOM_LEFT legend by scanning every item and keying on its Chinese title, so
     * item order does not matter for the main values. Items whose value cannot be decoded are
     * skipped. The legend is always returned, and it is disabled when no power item decoded.
     */
    private FlowLegend getBatteryLegend(List<BaseItemEntity> itemEntities) {
        Double currentPower = null;
        Double batterySoc1 = null;
        Double batterySoc2 = null; //Battery Charge 2
        int workMode = 0;
        int isBatNowCapacityEnable = 0;
        if (itemEntities != null && !itemEntities.isEmpty()) {
            for (int i = 0; i < itemEntities.size(); i++) {
                BaseItemEntity item = itemEntities.get(i);
                Double currentValue = getDecimalValue(item);
                if (currentValue == null) {
                    continue;
                }

                // Matches the Chinese title even when the display language is English, so these
                // keys must stay in sync with the item definitions. The item keyed "24" sets
                // workMode, which selects the two-battery display when it equals 2.
                switch (item.getItemTitle_zh()) {
                    case "24": //蓄电池工作模式
                        workMode = currentValue.intValue();
                        break;
                    case "电池输出功率":
                        currentPower = currentValue;
                        break;
                    case "电池电量(容量)":
                        batterySoc1 = currentValue;
                        break;
                    case "电池电量2(容量)":
                        batterySoc2 = currentValue;
                        break;
                    default:
                        break;
                }

            }
        }

        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5411_flow_label_6));

        // The icon is chosen before power is known, from the battery mode and both charge values;
        // a missing first charge value falls back to the lowest image.
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), parseImageResByFlowStatus4Battery(workMode, batterySoc1, batterySoc2)));
        DefaultLegendRender legendRender = new DefaultLegendRender(mAppContext,
                DefaultLegendRender.ItemSequence.SUB_VALUE,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME);
        flowLegend.setLegendRender(legendRender);

        flowLegend.setLegendPosition(FlowLegend.LegendPosition.BOTTOM_LEFT);
        // Nonzero power animates in either direction, but the 50 W limit below turns the animation
        // off again for small magnitudes; for example -40 W is enabled with REVERSE set but does
        // not move.
        if (currentPower == null) { //为空时，不显示
            flowLegend.setEnable(false);
            flowLegend.setFlowEnable(false);
        } else {
            if (currentPower == 0) {
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(false);
            } else if (currentPower > 0) {
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(true);
                flowLegend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);
            } else if (currentPower < 0) {
                flowLegend.setEnable(true);
                flowLegend.setFlowEnable(true);
                flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);
            } else {
                flowLegend.setEnable(false);
                flowLegend.setFlowEnable(false);
            }

            if (Math.abs(currentPower) <= FLOW_VALUE_LIMIT) { //小于50W，流动图被阻止
                flowLegend.setFlowEnable(false);
            }
        }

        UnitValue unitValue = UnitUtils.convertValueAndUnit(currentPower == null ? "" : String.valueOf(currentPower), "W");
        flowLegend.setValue(unitValue.getValue());
        flowLegend.setUnit(unitValue.getUnit());
        // Charge values are divided by 100 before percent formatting, so a charge of 85 goes in as
        // 0.85. In mode 2 with a second value the subtext becomes both percentages joined by "/";
        // otherwise a missing first value gives an empty subtext.
        String subValue1 = batterySoc1 == null ? "" : UnitUtils.formatPercentStr(StringUtils.divide(String.valueOf(batterySoc1), 100));
        //Parallel battery
        if (workMode == 2 && batterySoc2 != null) {
            subValue1 += "/";
            subValue1 += batterySoc2 == null ? "" : UnitUtils.formatPercentStr(StringUtils.divide(String.valueOf(batterySoc2), 100));
        }

        flowLegend.setSubValue(subValue1);

        // Detail lines start at index 2, so the first two items never appear in the list, whatever
        // their titles. Lines follow list order.
        if (itemEntities != null && itemEntities.size() > 2) {
            List<String> attachInfo = new ArrayList<>();
            for (int i = 2; i < itemEntities.size(); i++) {
                BaseItemEntity item = itemEntities.get(i);
                Double currentValue = getDecimalValue(item);
                String detail = "";
                switch (item.getItemTitle()) {
                    case "电池状态":
                    case "Battery Status":
                        if (currentValue == null) {
                            detail = item.getItemTitle() + ": --";
                            attachInfo.add(detail);
                            break;
                        }

                        detail = item.getItemTitle() + ": ";

                        boolean isZh = "zh".equalsIgnoreCase(BaseItemEntity.getLanguage());
                        // Negative values beyond -50 get the charging label and positive values
                        // beyond 50 the discharging label; values from -50 to 50 are labelled
                        // static.
                        if (currentValue < -FLOW_VALUE_LIMIT) {
                            detail += isZh ? "充电" : "Charging";
                        } else if (currentValue > FLOW_VALUE_LIMIT) {
                            detail += isZh ? "放电" : "Discharging";
                        } else {
                            detail += isZh ? "静电" : "Static";
                        }

                        attachInfo.add(detail);
                        break;
                    case "SoC":
                        // The SoC line depends on isBatNowCapacityEnable, which only the item
                        // titled "111" sets, and only when the loop reaches it. That item must
                        // therefore come before "SoC" in the list, or the SoC line is never added
                        // in that refresh.
                        if (isBatNowCapacityEnable == 1) {
                            detail = item.getItemTitle() + ": " + getDecimalStrValue(item, true);
                            attachInfo.add(detail);
                        }

                        break;
                    case "电池温度":
                    case "Temperature- Battery":
                        String valueStr = "--";
                        if (currentValue != null) {
                            // Undoes a 1000-unit raw offset while keeping the ratio. With ratio 1,
                            // a decoded 1025 becomes (1025 / 1 - 1000) * 1 = 25, printed as "25.0"
                            // plus the unit, truncated to one decimal.
                            currentValue = (currentValue / item.getRatio() - 1000) * item.getRatio();
                            DecimalFormat df = new DecimalFormat("0.0");
                            df.setRoundingMode(RoundingMode.DOWN);
                            valueStr = df.format(currentValue) + item.getUnit();
                        }

                        detail = item.getItemTitle() + ": " + valueStr;
                        attachInfo.add(detail);
                        break;
                    // Sets the flag only; this item adds no detail line of its own.
                    case "111": //是否有电池容量，1：有，非1：没有
                        isBatNowCapacityEnable = currentValue == null ? 0 : currentValue.intValue();
                        break;
                    default:
                        detail = item.getItemTitle() + ": " + getDecimalStrValue(item, true);
                        attachInfo.add(detail);
                        break;
                }

            }
            //set attach info
            flowLegend.setAttachInfo(attachInfo);
            flowLegend.setName(flowLegend.getName() + " > ");
        }

        return flowLegend;
    }

    /**
     * Picks the battery image by state of charge
     *
     * @param batWorkMode Battery working mode, 2 shows both batteries
     * @param batterySoc  Battery Charge 0% -- 100%
     * @param batterySoc2 Second battery charge 0% -- 100%
     * @return drawable resource id
     */
    private int parseImageResByFlowStatus4Battery(int batWorkMode, Double batterySoc, Double batterySoc2) {
        // Starts at the 10% image; every branch below overwrites it, so this start value only
        // documents the lowest case.
        int imgRes = R.drawable.local_deye_5411_icon_battery_10;
        double soc1 = batterySoc == null ? 0 : batterySoc;

        // Both charge values are bucketed by the same strict thresholds: above 70, above 50, above
        // 30, above 10, and the rest. In parallel mode the first value picks the row and the
        // second picks the column; for example 65 and 20 select the 70_30 image. A charge of
        // exactly 70 falls into the 70 bucket, not the 100 bucket.
        if (batWorkMode == 2 && batterySoc2 != null) { // parallel
            if (soc1 > 70) {
                if (batterySoc2 > 70) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_100_100;
                } else if (batterySoc2 > 50) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_100_70;
                } else if (batterySoc2 > 30) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_100_50;
                } else if (batterySoc2 > 10) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_100_30;
                } else {
                    imgRes = R.drawable.local_deye_5411_icon_battery_100_10;
                }
            } else if (soc1 > 50) {
                if (batterySoc2 > 70) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_70_100;
                } else if (batterySoc2 > 50) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_70_70;
                } else if (batterySoc2 > 30) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_70_50;
                } else if (batterySoc2 > 10) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_70_30;
                } else {
                    imgRes = R.drawable.local_deye_5411_icon_battery_70_10;
                }
            } else if (soc1 > 30) {
                if (batterySoc2 > 70) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_50_100;
                } else if (batterySoc2 > 50) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_50_70;
                } else if (batterySoc2 > 30) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_50_50;
                } else if (batterySoc2 > 10) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_50_30;
                } else {
                    imgRes = R.drawable.local_deye_5411_icon_battery_50_10;
                }
            } else if (soc1 > 10) {
                if (batterySoc2 > 70) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_30_100;
                } else if (batterySoc2 > 50) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_30_70;
                } else if (batterySoc2 > 30) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_30_50;
                } else if (batterySoc2 > 10) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_30_30;
                } else {
                    imgRes = R.drawable.local_deye_5411_icon_battery_30_10;
                }
            } else {
                if (batterySoc2 > 70) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_10_100;
                } else if (batterySoc2 > 50) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_10_70;
                } else if (batterySoc2 > 30) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_10_50;
                } else if (batterySoc2 > 10) {
                    imgRes = R.drawable.local_deye_5411_icon_battery_10_30;
                } else {
                    imgRes = R.drawable.local_deye_5411_icon_battery_10_10;
                }
            }
        } else { //单机
            // Without mode 2, or without a second value, only the first value is used, so a
            // missing second battery reading falls back to the single-battery image.
            if (soc1 > 70) {
                imgRes = R.drawable.local_deye_5411_icon_battery_100;
            } else if (soc1 > 50) {
                imgRes = R.drawable.local_deye_5411_icon_battery_70;
            } else if (soc1 > 30) {
                imgRes = R.drawable.local_deye_5411_icon_battery_50;
            } else if (soc1 > 10) {
                imgRes = R.drawable.local_deye_5411_icon_battery_30;
            } else {
                imgRes = R.drawable.local_deye_5411_icon_battery_10;
            }
        }

        return imgRes;
    }

    /**
     * Builds the BOTTOM_CENTER legend and stores the raw UPS power for getConsumptionLegend. It
     * subtracts the smart load power that getSmartLoadLegend recorded earlier in the same refresh.
     * For example, a raw UPS power of 800 W with a 300 W smart load is shown as 500 W. It is
     * hidden when the power is missing or the offset result is negative.
     */
    private FlowLegend getUpsLoadLegend(List<BaseItemEntity> itemEntities) {
        // The reset guarantees that a missing UPS value gives the consumption legend no offset,
        // rather than the one from the previous refresh.
        showUpsLegend = false;
        rawUpsValue = null;

        Double currentPower = null;
        Double phaseCount = null;
        Double powerStatus = null;

        if (itemEntities != null && itemEntities.size() >= 3) {
            phaseCount = getDecimalValue(itemEntities.get(0));
            powerStatus = getDecimalValue(itemEntities.get(1));
            if (phaseCount != null) {
                if (phaseCount == 260) { //分相机取值
                    Double apparentPower = getDecimalValue(itemEntities.get(2));
                    String reactivePowerHex = (powerStatus != null && apparentPower != null) ? itemEntities.get(2).getRegisterRawValue(0) + itemEntities.get(1).getRegisterRawValue(0) : "";
                    if (!TextUtils.isEmpty(reactivePowerHex)) {
                        powerStatus = (double) (HexConversionUtils.hexToDec_U32(reactivePowerHex));
                    } else {
                        powerStatus = null;
                    }
                }
            } else {
                powerStatus = null;
            }
            // Fewer than three items leaves currentPower null, and the legend is hidden.
            currentPower = powerStatus;
        }

        // rawUpsValue is stored just after this check and before the offset and sign tests, so
        // getConsumptionLegend still subtracts the UPS power when this legend is hidden because
        // the offset went negative.
        if (currentPower == null) {
            return null;
        }

        //save raw ups value
        rawUpsValue = currentPower;

        //抵消功能
        currentPower = currentPower - (showSmartLoadLegend ? realSmartLoadValue : 0);

        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5411_flow_label_7));

        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_ups));
        DefaultLegendRender legendRender = new DefaultLegendRender(mAppContext,
                DefaultLegendRender.ItemSequence.SUB_VALUE,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME);
        flowLegend.setLegendRender(legendRender);
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.BOTTOM_CENTER);

        // Positive results flow REVERSE and zero shows without animation; both cases also set
        // showUpsLegend.
        if (currentPower > 0) {
            flowLegend.setEnable(true);
            flowLegend.setFlowEnable(true);

            if (Math.abs(currentPower) <= FLOW_VALUE_LIMIT) {
                flowLegend.setFlowEnable(false);
            }
            flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);

            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(currentPower), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
            showUpsLegend = true;
        } else if (currentPower == 0) {
            flowLegend.setEnable(true);
            flowLegend.setFlowEnable(false);

            UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(currentPower), "W");
            flowLegend.setValue(unitValue.getValue());
            flowLegend.setUnit(unitValue.getUnit());
            showUpsLegend = true;
        } else {
            return null;
        }

        if (flowLegend != null && phaseCount != null) {
            if (itemEntities != null && itemEntities.size() > 3) {
                List<String> attachInfo = new ArrayList<>();
                for (int i = 3; i < itemEntities.size(); i++) {
                    BaseItemEntity item = itemEntities.get(i);
                    String detail = "";
                    // Every detail item from index 3 is read as a raw register integer, with no
                    // ratio applied, using plan A or plan B by phase count.
                    Integer powerWatt = getIntValueBetweenPlanAAndB(item, phaseCount != 260);
                    //抵消
                    if (powerWatt != null && ("UPS 负载功率".equals(item.getItemTitle()) || "UPS Load Power".equals(item.getItemTitle()))) {
                        // Only the UPS load power line gets the same smart load offset as the main
                        // value, truncated to an int. Other lines are shown unadjusted.
                        powerWatt =  powerWatt - (showSmartLoadLegend ? realSmartLoadValue.intValue() : 0);
                    }
                    if (powerWatt == null) {
                        detail = item.getItemTitle() + ": --";
                        attachInfo.add(detail);
                        continue;
                    }

                    if (Math.abs(powerWatt) >= 1000) {
                        UnitValue powerUnit = UnitUtils.convertValueAndUnit(powerWatt.toString(), item.getUnit());
                        detail = item.getItemTitle() + ": " + defaultDecimalFormat.format(powerUnit.getValue()) + powerUnit.getUnit();
                    } else {
                        detail = item.getItemTitle() + ": " + powerWatt + item.getUnit();
                    }

                    attachInfo.add(detail);
                }
                //set attach info
                flowLegend.setAttachInfo(attachInfo);
                flowLegend.setName(flowLegend.getName() + " > ");
            }
        }

        return flowLegend;
    }

    /**
     * Builds the BOTTOM_RIGHT legend. It subtracts the raw UPS power that getUpsLoadLegend stored
     * earlier in this refresh. For example, 1200 W of consumption with 800 W of raw UPS power
     * shows 400 W. The legend starts disabled and is always returned, so a negative result leaves
     * the position present but disabled.
     */
    private FlowLegend getConsumptionLegend(List<BaseItemEntity> itemEntities) {
        Double currentPower = null;
        Double phaseCount = null;
        Double powerStatus = null;

        FlowLegend flowLegend = new FlowLegend();
        flowLegend.setName(getResources().getString(R.string.local_deye_5411_flow_label_8));
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_consumption));
        DefaultLegendRender legendRender = new DefaultLegendRender(mAppContext,
                DefaultLegendRender.ItemSequence.SUB_VALUE,
                DefaultLegendRender.ItemSequence.ICON,
                DefaultLegendRender.ItemSequence.VALUE,
                DefaultLegendRender.ItemSequence.NAME);
        flowLegend.setLegendRender(legendRender);
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.BOTTOM_RIGHT);
        // Stays disabled when fewer than three items exist, when the phase count is missing, or
        // when the offset power is negative.
        flowLegend.setEnable(false);

        if (itemEntities != null && itemEntities.size() >= 3) {
            phaseCount = getDecimalValue(itemEntities.get(0));
            powerStatus = getDecimalValue(itemEntities.get(1));
            if (phaseCount != null) {
                if (phaseCount == 260) { //分相机取值
                    Double apparentPower = getDecimalValue(itemEntities.get(2));
                    String reactivePowerHex = (powerStatus != null && apparentPower != null) ? itemEntities.get(2).getRegisterRawValue(0) + itemEntities.get(1).getRegisterRawValue(0) : "";
                    if (!TextUtils.isEmpty(reactivePowerHex)) {
                        // At phase count 260 the power is signed 32 bits, item 2 high and item 1
                        // low. If either part fails to decode, currentPower stays null and no
                        // value is set.
                        currentPower = (double) (HexConversionUtils.hexToDec_S32(reactivePowerHex));
                    }
                } else {
                    currentPower = powerStatus;
                }
            }

            //抵消
            if (currentPower != null) {
                // The offset uses the UPS power before its own smart load offset, so the smart
                // load is not subtracted twice along this chain.
                currentPower = currentPower - (rawUpsValue != null ? rawUpsValue : 0);
                if (currentPower > 0) {
                    flowLegend.setEnable(true);
                    flowLegend.setFlowEnable(true);

                    if (Math.abs(currentPower) <= FLOW_VALUE_LIMIT) {
                        flowLegend.setFlowEnable(false);
                    }
                    UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(currentPower), "W");
                    flowLegend.setFlowDirection(FlowLegend.FlowDirection.REVERSE);
                    flowLegend.setValue(unitValue.getValue());
                    flowLegend.setUnit(unitValue.getUnit());
                } else if (currentPower == 0) {
                    flowLegend.setEnable(true);
                    flowLegend.setFlowEnable(false);

                    UnitValue unitValue = UnitUtils.convertValueAndUnit(String.valueOf(currentPower), "W");
                    flowLegend.setValue(unitValue.getValue());
                    flowLegend.setUnit(unitValue.getUnit());
                }
            }
        }

        // Detail lines depend only on the phase count decoding, so they can appear even when the
        // main legend stays disabled.
        if (phaseCount != null) {
            if (itemEntities != null && itemEntities.size() > 3) {
                List<String> attachInfo = new ArrayList<>();
                for (int i = 3; i < itemEntities.size(); i++) {
                    BaseItemEntity item = itemEntities.get(i);
                    String detail = "";
                    Integer powerWatt = null;
                    switch (item.getItemTitle()) {
                        case "负载总功率":
                        case "Total Consumption Power":
                            powerWatt = getIntValueBetweenPlanAAndB(item, phaseCount != 260);
                            if (powerWatt != null) {
                                // The total consumption line gets the same UPS offset as the main
                                // value, with UPS power truncated to an int; per-phase lines are
                                // not offset.
                                powerWatt = powerWatt - (rawUpsValue != null ? rawUpsValue.intValue() : 0);
                            }

                            if (powerWatt == null) {
                                detail = item.getItemTitle() + ": --";
                                attachInfo.add(detail);
                                break;
                            }

                            if (Math.abs(powerWatt) >= 1000) {
                                UnitValue powerUnit = UnitUtils.convertValueAndUnit(powerWatt.toString(), item.getUnit());
                                detail = item.getItemTitle() + ": " + defaultDecimalFormat.format(powerUnit.getValue()) + powerUnit.getUnit();
                            } else {
                                detail = item.getItemTitle() + ": " + powerWatt + item.getUnit();
                            }

                            attachInfo.add(detail);
                            break;
                        case "负载侧相功率A":
                        case "负载侧相功率B":
                        case "负载侧相功率C":
                        case "Load phase power A":
                        case "Load phase power B":
                        case "Load phase power C":
                            powerWatt = getIntValueBetweenPlanAAndB(item, phaseCount != 260);

                            if (powerWatt == null) {
                                detail = item.getItemTitle() + ": --";
                                attachInfo.add(detail);
                                break;
                            }

                            if (Math.abs(powerWatt) >= 1000) {
                                UnitValue powerUnit = UnitUtils.convertValueAndUnit(powerWatt.toString(), item.getUnit());
                                detail = item.getItemTitle() + ": " + defaultDecimalFormat.format(powerUnit.getValue()) + powerUnit.getUnit();
                            } else {
                                detail = item.getItemTitle() + ": " + powerWatt + item.getUnit();
                            }

                            attachInfo.add(detail);
                            break;
                        default:
                            detail = item.getItemTitle() + ": " + getDecimalStrValue(item, true);
                            attachInfo.add(detail);
                            break;
                    }

                }
                //set attach info
                flowLegend.setAttachInfo(attachInfo);
                flowLegend.setName(flowLegend.getName() + " > ");
            }
        }
        return flowLegend;
    }

    /**
     * Builds the CENTER legend, which is always returned and carries no main value, only an icon,
     * an optional address subtext and detail lines for every item. Items are processed in list
     * order, and the phase count set by one item affects only the items after it.
     */
    private FlowLegend getDC_ACLegend(List<BaseItemEntity> itemEntities) {
        // The subtext starts empty, so the address is shown only when an inverter name item with a
        // register value is present.
        FlowLegend flowLegend = new FlowLegend("", null, "");
        flowLegend.setSubValue("");
        flowLegend.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flow_map_dc_ac));
        flowLegend.setLegendPosition(FlowLegend.LegendPosition.CENTER);
        DefaultLegendRender legendRender = new DefaultLegendRender(mAppContext);
        flowLegend.setLegendRender(legendRender);

        if (itemEntities != null && itemEntities.size() > 0) {
            List<String> attachInfo = new ArrayList<>();
            // Until the item titled "2" is reached, phaseCount stays 0 and power items are read as
            // single 16-bit registers (plan A).
            int phaseCount = 0; //260：分相机，其他：单相机
            for (int i = 0; i < itemEntities.size(); i++) {
                BaseItemEntity item = itemEntities.get(i);
                Double currentValue = getDecimalValue(item);
                String detail = "";
                switch (item.getItemTitle()) {
                    // This item only sets the phase count and adds no detail line; a value that
                    // cannot be decoded resets it to 0.
                    case "2":
                        phaseCount = currentValue == null ? 0 : currentValue.intValue();
                        break;
                    case "逆变器名称":
                    case "Inverter Name":
                        if (item.getRegisters() != null && item.getRegisters().size() > 0 && !TextUtils.isEmpty(item.getRegisters().get(0).getValue())) {
                            // The first register's 16-bit binary string supplies both parts of the
                            // address. Bit 1, as getBitValue numbers it, chooses the "M" or "S"
                            // prefix, and the first six characters, read as base 2, give the
                            // number. For example, a string starting with "000011" with bit 1 set
                            // gives "M3 >".
                            String value = HexConversionUtils.hexToBinary_16(item.getRegisters().get(0).getValue(), false); //高6位为编号
                            String addressSignName = HexConversionUtils.getBitValue(value, 1) ? "M" : "S"; //第一bit是1代表主机，0代表从机
                            String addressNumber = String.valueOf(Integer.valueOf(value.substring(0, 6), 2)); //编号

                            flowLegend.setSubValue(addressSignName + addressNumber + " >");
                        }

                        break;
                    case "逆变器输出功率 L1":
                    case "逆变器输出功率 L2":
                    case "逆变器输出功率 L3":
                    case "逆变器输出总功率":
                    case "Inverter Output Power L1":
                    case "Inverter Output Power L2":
                    case "Inverter Output Power L3":
                    case "Total Inverter Output Power":
                        // Phase count 260 reads the output powers as 32-bit register pairs; any
                        // other count, including an undecoded one, reads one 16-bit register.
                        Integer powerWatt = getIntValueBetweenPlanAAndB(item, phaseCount != 260);
                        if (powerWatt == null) {
                            detail = item.getItemTitle() + ": --";
                            attachInfo.add(detail);
                            break;
                        }

                        // Same display split as the other power lines: 1000 or more goes through
                        // UnitUtils with truncating two decimals, and anything smaller prints as
                        // an integer with the item's unit.
                        if (Math.abs(powerWatt) >= 1000) {
                            UnitValue powerUnit = UnitUtils.convertValueAndUnit(powerWatt.toString(), item.getUnit());
                            detail = item.getItemTitle() + ": " + defaultDecimalFormat.format(powerUnit.getValue()) + powerUnit.getUnit();
                        } else {
                            detail = item.getItemTitle() + ": " + powerWatt + item.getUnit();
                        }
                        attachInfo.add(detail);
                        break;
                    default:
                        detail = item.getItemTitle() + ": " + getDecimalStrValue(item, true);
                        attachInfo.add(detail);
                        break;
                }

            }
            //set attach info
            flowLegend.setAttachInfo(attachInfo);
        }

        return flowLegend;
    }

    @Override
    public void onDestroyView() {
        // Relies on initPresenter having created the presenter; detaching before the view is torn
        // down keeps late callbacks from reaching a destroyed binding.
        mOverviewPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Reloads values only, not catalogs, and tells MainActivity to reset its timer with false;
        // onComplete later resets it with true.
        getItemList();
        if (mPActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) mPActivity;
            mainActivity.resetTimer(false);
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Periodic updates from the base class take the same path as a manual pull, so the spinner
        // also appears for timed refreshes.
        onRefresh();
    }

    /**
     * The presenter drives the screen only through these methods. onCatalogList chains straight
     * into a value request, onUpdateAll draws, and onComplete closes the cycle. Single-item
     * updates are ignored, so the screen changes only on full deliveries.
     */
    private final IOverviewContract.IViewCallback mViewCallback = new IOverviewContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> catalogEntities) {
            // Catalogs are stored but not drawn here; the screen is drawn only after the value
            // request that follows returns through onUpdateAll.
            mCatalogEntities = catalogEntities;
            getItemList();
        }

        @Override
        public void onUpdateItem(BaseItemEntity itemEntity) {

        }

        @Override
        public void onUpdateAll(List<CatalogEntity> catalogEntities) {
            mCatalogEntities = catalogEntities;
            updateUI(catalogEntities);
        }

        @Override
        public void onComplete() {
            // Stops the spinner started by getCatalogs or getItemList, then resets the activity
            // timer with true, the counterpart of the false passed in onRefresh.
            if (getBindingView().srOver != null) {
                getBindingView().srOver.setRefreshing(false);
            }

            if (mPActivity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity)mPActivity;
                mainActivity.resetTimer(true);
            }
        }
    };
}
