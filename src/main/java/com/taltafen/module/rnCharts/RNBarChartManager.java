/*
 * A React Native view manager for a bar chart view, built on the MPAndroidChart library. Each prop
 * setter stores its map per view id and then calls refreshChart, which rebuilds the chart from all
 * the props stored so far, so props can arrive in any order. With no data it draws a transparent
 * placeholder grid whose size depends on the period type. Otherwise it turns each data set into a
 * BarDataSet, applies the axis configs, groups the bars into one x unit per slot, and restores or
 * picks a default highlight.
 */
package com.taltafen.module.rnCharts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.draradex.commonutil.viewutil.SizeUtils;
import com.selnotro.solar.R;
import com.taltafen.module.rnCharts.bean.ChartDataExtra;
import com.taltafen.module.rnCharts.bean.XIconData;
import com.taltafen.module.rnCharts.formater.DigitsAxisValueFormatter;
import com.taltafen.module.rnCharts.view.render.IGENBarChartRenderer;
import com.taltafen.module.rnCharts.view.render.IconXAxisRenderer;
import com.draradex.localmodelibrary2.util.MeasureUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：柱状图
 */
public class RNBarChartManager extends SimpleViewManager<MPBarChart> {
    /**
     * Returned by getName; JavaScript refers to the native component by this name.
     */
    public static final String REACT_CLASS = "RNBarChart";

    private static final String TAG = "RNChart-BAR";

    /**
     * Application context used for colors, resources, and dp to px conversion; it is not the
     * themed context of a single view.
     */
    private ReactApplicationContext mCallerContext;
    /**
     * Compared with view.getPeriodType() in showEmptyData to choose how many placeholder slots to
     * draw.
     */
    private final int MONTH_DATA = 2;
    private final int YEAR_DATA = 3;
    private final int TOTAL_DATA = 4;
    /**
     * One manager instance serves every chart, so each of these maps is keyed by view.getId() to
     * keep each chart's props apart.
     */
    private Map<Integer, List<String>> mXLabelsMap = new HashMap<>();
    private Map<Integer, ReadableMap> mDataSetsMap = new HashMap<>();
    private Map<Integer, ReadableMap> mXAxisConfigMap = new HashMap<>();
    private Map<Integer, ReadableMap> mLeftAxisConfigMap = new HashMap<>();
    private Map<Integer, ReadableMap> mRightAxisConfigMap = new HashMap<>();
    private Map<Integer, Boolean> mDefaultHighlightMap = new HashMap<>();// 是否默认显示 hightlight
    /**
     * Cache of scaled icons keyed by drawable name only, so a name keeps the size it was first
     * scaled to.
     */
    private Map<String, Bitmap> mXAxisIconMap = new HashMap<>(); // x 轴的图标自定义内容

    public RNBarChartManager(ReactApplicationContext reactApplicationContext) {
        mCallerContext = reactApplicationContext;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected MPBarChart createViewInstance(ThemedReactContext reactContext) {
        return new MPBarChart(reactContext);
    }

    /**
     * Stores the map and rebuilds right away; a null or empty map leads refreshChart to
     * showEmptyData.
     */
    @ReactProp(name = "dataSets")
    public void setDataSets(MPBarChart view, ReadableMap readableMap) {
        mDataSetsMap.put(view.getId(), readableMap);
        refreshChart(view);
    }

    /**
     * 空图表
     */
    private void showEmptyData(MPBarChart view) {

        int labelCount = 0;
        // Any period type other than 2, 3 or 4 falls back to the month layout.
        int periodType = MONTH_DATA;
        if (MONTH_DATA == view.getPeriodType() || YEAR_DATA == view.getPeriodType()
                || TOTAL_DATA == view.getPeriodType()) {
            periodType = view.getPeriodType();
        }

        // Marks the view as empty so that a later setPeriodType call redraws this placeholder with
        // the new slot count.
        view.setEmptyData(true);

        DataRenderer renderer = view.getBarChart().getRenderer();
        if (renderer instanceof IGENBarChartRenderer) {
            ((IGENBarChartRenderer) renderer).setShowHighlight(false); // 设置高亮
        }

        switch (periodType) {
            case YEAR_DATA:
                labelCount = 12;
                break;

            case MONTH_DATA:
                labelCount = 30;
                break;

            case TOTAL_DATA:
                labelCount = 1;
                break;
        }

        // Reuses the view's label list so formatters built earlier, which hold this same list, see
        // the new labels.
        if (!mXLabelsMap.containsKey(view.getId())) {
            mXLabelsMap.put(view.getId(), new ArrayList<>());
        }
        // 存储 X 轴中的展示数据
        List<String> xLabels = mXLabelsMap.get(view.getId());
        xLabels.clear();

        Object chartExtra = null;

        ArrayList<BarEntry> values = new ArrayList<>();
        float x = 0;
        // Builds one zero-height entry per slot; groupBars below moves their x positions, so the x
        // set here is only a start value.
        for (int j = 0; j < labelCount; j++) {
            float val = 0;
            x = j;
            chartExtra = new ChartDataExtra(0d, String.valueOf(j));
            values.add(new BarEntry(x, val, chartExtra));
            if (TOTAL_DATA == periodType) {
                // For TOTAL_DATA labelCount is 1, so the single label is the current year (year -
                // 1 + 0 + 1).
                xLabels.add(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - labelCount + j + 1));
            } else {
                xLabels.add(String.valueOf(j + 1));
            }
        }

        // A fixed 0 to 100 range gives the empty grid a visible scale even though every bar value
        // is 0.
        YAxis axisLeft = view.getBarChart().getAxisLeft();
        axisLeft.setEnabled(true);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setAxisMaximum(100f); // 最大值
        axisLeft.setUnit(""); //设置单位

        // Turns off the right axis so a config from an earlier data render does not stay on the
        // placeholder.
        view.getBarChart().getAxisRight().setEnabled(false); // 脏数据清除

        BarDataSet set;
        set = new BarDataSet(values, "emptyData");
        set.setColor(Color.TRANSPARENT);

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawIcons(false);
        set.setDrawValues(false);
        set.setHighLightColor(Color.TRANSPARENT);

        BarData data = new BarData(set);

        // 处理图表展示
        final List<String> mValues = mXLabelsMap.get(view.getId());

        XAxis xAxis = view.getBarChart().getXAxis();

        xAxis.setAxisMinimum(1);
        // The groups start at x = 1 and each is one unit wide, so n slots need the range 1 to n +
        // 1.
        xAxis.setAxisMaximum(mValues.size() + 1);
        xAxis.setCenterAxisLabels(true);
        // 用于使得label展示正确
        xAxis.setValueFormatter((value, axis) -> {
            int index = (int) value - 1;
            if (index >= 0 && index < mValues.size()) {
                return mValues.get(index);
            }
            return "";
        });
        // Thirty month slots are too dense to label, so only 15 labels are requested; year and
        // total modes label every slot.
        if (periodType == MONTH_DATA) {
            xAxis.setLabelCount(15);
        } else {
            xAxis.setLabelCount(values.size());
        }

        view.getBarChart().setVisibleXRangeMinimum(1f);

        // With one set, the group width is (0.82 + 0.02) * 1 + 0.16 = 1.0, so each slot fills
        // exactly one x unit.
        data.setBarWidth(0.82000005f);

        // 此处要做数量处理
        data.groupBars(1f, 0.16f, 0.02f);

        view.getBarChart().setData(data);
        view.getBarChart().animateY(500);
    }

    /**
     * 格式化属性，按照rn提供的格式，生成chart使用的数据集合，并且存储x轴数据到map中
     *
     * @param viewId        图表 id
     * @param mapSet        数据集属性
     * @param includeXLabel 是否存储 x 轴的 label
     * @return 数据集
     */
    private IBarDataSet formatBarDataSet(int viewId, ReadableMap mapSet, boolean includeXLabel) throws IllegalArgumentException, NullPointerException {
        // Every data set must carry datas, name and color; refreshChart does not catch this
        // exception, so it propagates out of the prop setter.
        if (!mapSet.hasKey("datas") || !mapSet.hasKey("name") || !mapSet.hasKey("color")) {
            throw new IllegalArgumentException("datas, name, color property is necessary");
        }

        ArrayList<BarEntry> values = new ArrayList<>();

        ReadableArray datas = mapSet.getArray("datas");
        if (datas == null) {
            throw new NullPointerException("datas can't be bull");
        }

        // The label list is created on first use, and only the call with includeXLabel set (the
        // first data set) fills it.
        if (!mXLabelsMap.containsKey(viewId)) {
            mXLabelsMap.put(viewId, new ArrayList<>());
        }

        List<String> xLabels = mXLabelsMap.get(viewId);
        if (includeXLabel) {
            // 需要实时清理 X 轴的 label
            xLabels.clear();
        }

        for (int j = 0; j < datas.size(); j++) {
            ReadableMap map = datas.getMap(j);
            Log.e(TAG, "formatBarDataSet: \u5355\u6761\u6570\u636e\u8bb0\u5f55\u53c2\u6570" + map);
            // x and y are required numbers, and they are narrowed to float for the chart entry.
            float x = (float) map.getDouble("x");
            float val = (float) map.getDouble("y");
            Double value = null;

            // A missing value key is caught and leaves value null; handleDefaultHighlight then
            // treats the entry as having no data.
            try {
                value = map.getDouble("value");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String timeStamp = "";
            // The timeStamp may be a number or a string; a number is stored through
            // String.valueOf(double), so 5 becomes "5.0".
            Dynamic dynamic = map.getDynamic("timeStamp");
            if (!dynamic.isNull()) {
                if (ReadableType.Number == dynamic.getType()) {
                    timeStamp = String.valueOf(dynamic.asDouble());
                } else {
                    timeStamp = dynamic.asString();
                }
            }
            Object xTag = new ChartDataExtra(value, timeStamp);
            values.add(new BarEntry(x, val, xTag));

            // 存储 x 轴的 label
            if (includeXLabel) {
                // The label is the integer part of x, so x = 3.7 gives the label "3".
                xLabels.add(String.valueOf((int) map.getDouble("x")));
            }
        }


        BarDataSet set;

        set = new BarDataSet(values, mapSet.getString("name"));
        // Any leading # is stripped and then added back, so both "FF0000" and "#FF0000" parse to
        // the same color.
        String colorValue = mapSet.getString("color");
        if (colorValue != null && colorValue.startsWith("#")) {
            colorValue = colorValue.substring(1);
        }
        set.setColor(Color.parseColor("#" + colorValue));

        // Every data set gets the same highlight color from the app theme, drawn at alpha 120 of
        // 255.
        set.setHighLightColor(ContextCompat.getColor(mCallerContext, R.color.theme_color_primary_dark));
        set.setHighLightAlpha(120);

        // Only a case-insensitive "right" puts the set on the right axis; a missing or other value
        // uses the left axis.
        String axisDependency = mapSet.hasKey("axisDependency") ? mapSet.getString("axisDependency") : null;
        if ("right".equalsIgnoreCase(axisDependency)) {
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        } else {
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
        }
        set.setDrawIcons(false);
        set.setDrawValues(false);

        return set;
    }

    /**
     * The period type only changes what the placeholder looks like, so the chart is redrawn here
     * only while it shows empty data.
     */
    @ReactProp(name = "periodType")
    public void setPeriodType(MPBarChart view, int periodType) {
        view.setPeriodType(periodType);
        if (view.isEmptyData()){
            showEmptyData(view);
        }
    }

    /**
     * Like the other setters, it stores the config and then rebuilds the whole chart.
     */
    @ReactProp(name = "xAxisConfig")
    public void setXAxisConfig(MPBarChart view, ReadableMap map) {
        mXAxisConfigMap.put(view.getId(), map);

        refreshChart(view);
    }

    /**
     * x 轴相关属性设置
     */
    private void configXAxis(MPBarChart view, ReadableMap map) {
        // A null or empty config returns early and leaves the x axis settings from earlier renders
        // in place.
        if (map == null || map.toHashMap().size() == 0) {
            return;
        }

        XAxis xAxis = view.getBarChart().getXAxis();

        if (map.hasKey("min")) {
            xAxis.setAxisMinimum((float) map.getDouble("min"));
        }

        if (map.hasKey("max")) {
            xAxis.setAxisMaximum((float) map.getDouble("max"));
        }

        // Centered labels and a granularity of 1 are the defaults, so labels sit in the middle of
        // each one-unit group.
        if (map.hasKey("centerLabelEnabled")) {
            xAxis.setCenterAxisLabels(map.getBoolean("centerLabelEnabled"));
        } else {
            xAxis.setCenterAxisLabels(true);
        }

        if (map.hasKey("labelCount")) {
            xAxis.setLabelCount(map.getInt("labelCount"));
        }

        if (map.hasKey("granularity")) {
            xAxis.setGranularity((float) map.getDouble("granularity"));
        } else {
            xAxis.setGranularity(1f);
        }

        if (map.hasKey("textColor")) {
            String color = map.getString("textColor");
            if (!TextUtils.isEmpty(color)) {
                if (!color.startsWith("#")) {
                    color = "#" + color;
                }
                view.getBarChart().getXAxis().setTextColor(Color.parseColor(color));
            }
        }

        if (map.hasKey("gridColor")) {
            String color = map.getString("gridColor");
            if (!TextUtils.isEmpty(color)) {
                if (!color.startsWith("#")) {
                    color = "#" + color;
                }
                view.getBarChart().getXAxis().setGridColor(Color.parseColor(color));
            }
        }

        // 判断图表是否是图标显示
        if (view.getBarChart().getRendererXAxis() instanceof IconXAxisRenderer) {
            // Icon settings apply only when the view's x axis renderer draws icons.
            configXIconConfig((IconXAxisRenderer) view.getBarChart().getRendererXAxis(), map);
        }
    }

    /**
     * 在x轴显示文字、图标的绘制
     */
    private void configXIconConfig(IconXAxisRenderer iconXAxisRenderer, ReadableMap map) {
        // Without a datas key, icons are turned off and the margin is reset to 0; an empty array
        // turns icons off but keeps the current margin.
        if (!map.hasKey("datas")) {
            iconXAxisRenderer.setEnableIcon(false);
            iconXAxisRenderer.setIconMargin(0);
            return;
        }

        ReadableArray array = map.getArray("datas");
        if (array == null || array.size() == 0) {
            iconXAxisRenderer.setEnableIcon(false);
            return;
        }

        // Must run before the loop, because loadXAxisIcon scales to the renderer's icon size as it
        // stands at that call.
        if (map.hasKey("iconSize")) {
            int iconSize = (int) map.getDouble("iconSize");
            Size drawSize = new Size(MeasureUtil.dip2px(mCallerContext, iconSize), MeasureUtil.dip2px(mCallerContext, iconSize));
            iconXAxisRenderer.setIconSize(drawSize);
        }

        List<XIconData> iconList = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ReadableMap itemMap = array.getMap(i);

            // Each item needs an x slot and a value string; the value picks the drawable through
            // loadXAxisIcon.
            XIconData iconData = new XIconData((int) itemMap.getDouble("x"), "", itemMap.getString("value"));
            // 加载对应的 drawable 图标
            Bitmap iconBitmap = loadXAxisIcon(iconData.getValue(), iconXAxisRenderer.getIconSize());
            iconData.setIconBitmap(iconBitmap);

            iconList.add(iconData);
        }

        iconXAxisRenderer.setIconList(iconList);
        iconXAxisRenderer.setEnableIcon(true);

        // The top margin is given in dp and converted to pixels, and it defaults to 0 when the key
        // is absent.
        if (map.hasKey("iconMarginTop")) {
            iconXAxisRenderer.setIconMargin(SizeUtils.dip2px(mCallerContext, (int) map.getDouble("iconMarginTop")));
        } else {
            iconXAxisRenderer.setIconMargin(SizeUtils.dip2px(mCallerContext, 0));
        }
    }

    /**
     * Returns null when no drawable matches the name, and the icon data then holds a null bitmap.
     */
    private Bitmap loadXAxisIcon(String imgFileName, Size drawSize) {
        // Builds a drawable name from the value, for example "Light Rain" gives
        // "icon_weather_light_rain".
        String iconDrawableName = "icon_weather_" + imgFileName.replace(" ", "_").toLowerCase();
        Bitmap bitmap = null;
        // A cached bitmap is returned as is, even if the requested drawSize differs from the size
        // it was scaled to.
        if (mXAxisIconMap.containsKey(iconDrawableName) && mXAxisIconMap.get(iconDrawableName) != null) {
            bitmap = mXAxisIconMap.get(iconDrawableName);
        } else {
            int iconId = mCallerContext.getResources().getIdentifier(iconDrawableName, "drawable", mCallerContext.getPackageName());
            if (iconId == 0) {
                return null;
            }
            Bitmap temp = BitmapFactory.decodeResource(mCallerContext.getResources(), iconId);
            Matrix matrix = new Matrix();
            // Scales both dimensions by the width ratio to keep the aspect ratio; a 96 px source
            // drawn at 48 px wide uses a factor of 0.5.
            float x = 1f * drawSize.getWidth() / temp.getWidth();
            matrix.postScale(x, x);
            bitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);

            mXAxisIconMap.put(iconDrawableName, bitmap);
        }

        return bitmap;
    }

    @ReactProp(name = "leftAxisConfig")
    public void setLeftAxisConfig(MPBarChart view, ReadableMap map) {
        if (map == null) {
            Log.e(TAG, "setLeftAxisConfig \u53f3\u8f74\u5c5e\u6027\uff1a kong");
        } else {
            Log.e(TAG, "setLeftAxisConfig \u53f3\u8f74\u5c5e\u6027\uff1a " + map.toHashMap());
        }
        // A null map is stored as well, and configYAxisConfig then disables the axis.
        mLeftAxisConfigMap.put(view.getId(), map);

        refreshChart(view);
    }

    @ReactProp(name = "rightAxisConfig")
    public void setRightAxisConfig(MPBarChart view, ReadableMap map) {
        if (map == null) {
            Log.e(TAG, "setRightAxisConfig \u53f3\u8f74\u5c5e\u6027\uff1a kong");
        } else {
            Log.e(TAG, "setRightAxisConfig \u53f3\u8f74\u5c5e\u6027\uff1a " + map.toHashMap());
        }
        mRightAxisConfigMap.put(view.getId(), map);

        refreshChart(view);
    }

    /**
     * y 轴（左或者右）相关属性设置
     */
    private void configYAxisConfig(YAxis yAxis, ReadableMap map) {
        // Clears any min and max from an earlier config so bounds from a removed key do not
        // remain.
        yAxis.resetAxisMinimum();
        yAxis.resetAxisMaximum();
        if (map == null || map.toHashMap().size() == 0) {
            yAxis.setEnabled(false);
            return;
        }

        // The axis is shown only when enable is present and true; a config without it hides the
        // axis.
        yAxis.setEnabled((map.hasKey("enable") && map.getBoolean("enable")) ? true : false);

        if (map.hasKey("textColor")) {
            String color = map.getString("textColor");
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            yAxis.setTextColor(Color.parseColor(color));
        }

        if (map.hasKey("fontSize")) {
            yAxis.setTextSize(map.getInt("fontSize"));
        }

        if (map.hasKey("min")) {
            yAxis.setAxisMinimum((float) map.getDouble("min"));
        }

        if (map.hasKey("max")) {
            yAxis.setAxisMaximum((float) map.getDouble("max"));
        }

        if (map.hasKey("labelCount")) {
            // Passing true forces exactly this many labels, evenly spaced.
            yAxis.setLabelCount(map.getInt("labelCount"), true);
        }

        // An empty or missing unit clears the unit by setting it to null.
        if (map.hasKey("unit") && !TextUtils.isEmpty(map.getString("unit"))) {
            yAxis.setUnit(map.getString("unit"));
        } else {
            yAxis.setUnit(null);
        }

        if (map.hasKey("drawLabels")) {
            yAxis.setDrawLabels(map.getBoolean("drawLabels"));
        } else {
            yAxis.setDrawLabels(true);
        }

        // Without digits, the default formatter is rebuilt from the axis's current decimal count.
        if (map.hasKey("digits")) {
            yAxis.setValueFormatter(new DigitsAxisValueFormatter(map.getInt("digits")));
        } else {
            yAxis.setValueFormatter(new DefaultAxisValueFormatter(yAxis.mDecimals));
        }
    }

    /**
     * When this prop has never been set, refreshChart treats highlighting as enabled.
     */
    @ReactProp(name = "defaultHighlightable")
    public void setDefaultHighlight(MPBarChart view, Boolean defaultHighlight) {
        Log.e(TAG, "setDefaultHighlight: " + defaultHighlight);
        mDefaultHighlightMap.put(view.getId(), defaultHighlight);

        refreshChart(view);
    }

    /**
     * 刷新图表
     */
    private void refreshChart(MPBarChart view) {
        // An empty map or an empty datas array both fall back to showEmptyData, and the method
        // returns there.
        ReadableMap dataSetReadableMap = mDataSetsMap.get(view.getId());
        if (dataSetReadableMap == null || dataSetReadableMap.toHashMap().size() == 0) {
            showEmptyData(view);
            return;
        }

        // The name keys the view's saved highlight, so a data set returning under the same name
        // gets its earlier selection back.
        String currentName = dataSetReadableMap.getString("name");
        view.setCurrentName(currentName);


        ReadableArray array = dataSetReadableMap.getArray("datas");
        if (array == null || array.size() == 0) {
            showEmptyData(view);
            return;
        }

        // Clears the empty flag so that later periodType changes no longer redraw the placeholder.
        view.setEmptyData(false);

        DataRenderer renderer = view.getBarChart().getRenderer();
        if (renderer instanceof IGENBarChartRenderer) {
            ((IGENBarChartRenderer) renderer).setShowHighlight(true); // 设置高亮
        }

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ReadableMap itemMap = array.getMap(i);
            // Only the first data set writes the x labels, so all sets share the x positions of
            // the first one.
            dataSets.add(formatBarDataSet(view.getId(), itemMap, i == 0));
        }
        BarData data = new BarData(dataSets);

        // Axes are configured after the data sets are built and before setData, and the x range
        // and formatter set below replace some x config values.
        ReadableMap xReadableMap = mXAxisConfigMap.get(view.getId());
        configXAxis(view, xReadableMap);

        // 左轴属性设置
        ReadableMap leftReadableMap = mLeftAxisConfigMap.get(view.getId());
        if (leftReadableMap == null) {
            Log.e(TAG, "\u5de6\u8f74\u5c5e\u6027\uff1a kong");
        } else {
            Log.e(TAG, "\u5de6\u8f74\u5c5e\u6027\uff1a " + leftReadableMap.toHashMap());
        }
        configYAxisConfig(view.getBarChart().getAxisLeft(), leftReadableMap);

        // 右轴属性设置
        ReadableMap rightReadableMap = mRightAxisConfigMap.get(view.getId());
        if (rightReadableMap == null) {
            Log.e(TAG, "\u53f3\u8f74\u5c5e\u6027\uff1a kong");
        } else {
            Log.e(TAG, "\u53f3\u8f74\u5c5e\u6027\uff1a " + rightReadableMap.toHashMap());
        }
        final YAxis rightAxis = view.getBarChart().getAxisRight();
        // The right axis grid is made transparent before its config is applied, so only the left
        // axis grid lines show.
        rightAxis.setGridColor(Color.TRANSPARENT);
        configYAxisConfig(rightAxis, rightReadableMap);


        if (dataSets.size() > 0) {
            // 处理图表展示
            final List<String> mValues = mXLabelsMap.get(view.getId());

            XAxis xAxis = view.getBarChart().getXAxis();

            xAxis.setAxisMinimum(1);
            // Every set shares the first set's label count, so n labels give the range 1 to n + 1.
            xAxis.setAxisMaximum(mValues.size() + 1);


            // 用于使得label展示正确
            xAxis.setValueFormatter((value, axis) -> {
                int index = (int) value - 1;
                if (index >= 0 && index < mValues.size()) {
                    return mValues.get(index);
                }
                return "";
            });

            view.getBarChart().setVisibleXRangeMinimum(1f);

            // 此处要做数量处理
            float groupSpace = 0.16f;
            float barSpace = 0.02f;
            // Sized so each group is one unit wide; with 2 sets, barWidth = 0.42 - 0.02 = 0.40 and
            // (0.40 + 0.02) * 2 + 0.16 = 1.0.
            float barWidth = 0.84000003f / dataSets.size() - barSpace;
            data.setBarWidth(barWidth);
            data.groupBars(1f, groupSpace, barSpace);

            view.getBarChart().setData(data);
            view.getBarChart().animateY(500);

            // 设置默认显示 hightlight
            boolean isHighlightable = mDefaultHighlightMap.get(view.getId()) == null ? true : mDefaultHighlightMap.get(view.getId());
            // The second argument true makes highlightValue notify the chart's selection listener.
            if (isHighlightable) {

                // 设置对应名称是否有上次选中的item
                if (view.getHighlight(currentName) != null) {
                    view.getHighlight(currentName);
                    view.getBarChart().highlightValue(view.getHighlight(currentName), true);
                } else {
                    // With no saved highlight for this name, one is chosen from the data.
                    handleDefaultHighlight(view, dataSets);
                }
            }
        }
    }

    /**
     * Picks the latest entry that has real data in any set and highlights it.
     */
    private void handleDefaultHighlight(MPBarChart view, ArrayList<IBarDataSet> dataSets) {
        view.getCurrentName();
        Map<Integer, Integer> highlightIndex = new HashMap<>();
        // 记录需要设置 highlight 的起始位置
        for (int i = 0; i < dataSets.size(); i++) {
            // 从倒序 遍历
            for (int j = dataSets.get(i).getEntryCount() - 1; j >= 0; j--) {
                // Scans each set from the end and records the index of its last entry whose value
                // is non-null.
                Entry entry = dataSets.get(i).getEntryForIndex(j);
                if (entry != null && entry.getData() instanceof ChartDataExtra) {
                    ChartDataExtra chartDataExtra = (ChartDataExtra) entry.getData();
                    // 不能为空数据
                    if (chartDataExtra.getValue() != null) {
                        highlightIndex.put(i, j);
                        break;
                    }
                }
            }
        }

        // If every entry lacks a value, nothing is highlighted.
        if (highlightIndex.size() == 0) {
            return;
        }
        // 遍历得到高亮的对应的数据集和下标
        boolean isFirst = true;
        int maxDataSetIndex = 0;
        int maxEntryIndex = 0;
        for (Map.Entry<Integer, Integer> entry : highlightIndex.entrySet()) {
            if (isFirst) {
                maxDataSetIndex = entry.getKey();
                maxEntryIndex = entry.getValue();
                isFirst = false;
            } else {
                // Keeps the set whose recorded index is largest; because the comparison is strict,
                // a tie keeps the set that was visited first.
                if (entry.getValue() > maxEntryIndex) {
                    maxDataSetIndex = entry.getKey();
                    maxEntryIndex = entry.getValue();
                }
            }
        }

        Log.e(TAG, "\u76ee\u6807\u6570\u636e\u96c6: " + maxDataSetIndex + " / " + maxEntryIndex);

        // 设置目标数据的高亮
        Entry entry = dataSets.get(maxDataSetIndex).getEntryForIndex(maxEntryIndex);
        if (entry == null) {
            // 跳过不存在的
            return;
        }
        // Builds the highlight from the chosen entry's x, y and data set index.
        Highlight highlight = new Highlight(entry.getX(), entry.getY(), maxDataSetIndex, maxEntryIndex);
        view.getBarChart().highlightValue(highlight, true);
    }

    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Registers the bubbling event highlightChanged, which JavaScript receives through the
        // onHighlightChanged prop.
        return MapBuilder.<String, Object>builder().put("highlightChanged", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onHighlightChanged"))).build();
    }
}
