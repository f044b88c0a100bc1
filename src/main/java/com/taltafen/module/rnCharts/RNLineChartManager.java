/*
 * Bridges a React Native line chart view to an MPAndroidChart line chart. Each prop setter stores
 * its value in a map keyed by the view id and then calls refreshChart, which rebuilds the whole
 * chart from the latest stored data sets, x-axis config, left and right y-axis configs and
 * highlight flag. Props can arrive in any order: until data sets with entries exist, a placeholder
 * chart is shown. After data is set, the chart restores a highlight for the current data name, or
 * else highlights the latest entry that carries a value. X-axis icons are loaded from drawables by
 * name and cached for all charts.
 */
package com.taltafen.module.rnCharts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.draradex.commonutil.viewutil.SizeUtils;
import com.selnotro.solar.R;
import com.taltafen.module.rnCharts.bean.ChartDataExtra;
import com.taltafen.module.rnCharts.bean.XIconData;
import com.taltafen.module.rnCharts.formater.DigitsAxisValueFormatter;
import com.taltafen.module.rnCharts.view.render.IconXAxisRenderer;
import com.draradex.localmodelibrary2.util.MeasureUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One manager instance serves every RNLineChart view, so per-view state lives in maps keyed by the
 * view id rather than in fields of a single chart.
 */
public class RNLineChartManager extends SimpleViewManager<MPLineChart> {


    /**
     * Returned by getName, so this is the component name the JavaScript side uses for this view.
     */
    public static final String REACT_CLASS = "RNLineChart";

    /**
     * Holds the latest dataSets prop for each view id; every later prop change rebuilds the chart
     * from this stored value.
     */
    private Map<Integer, ReadableMap> mDataSetsMap = new HashMap<>();
    /**
     * Axis configs per view id. A stored null left or right config makes configYAxisConfig disable
     * that axis on the next refresh.
     */
    private Map<Integer, ReadableMap> mXAxisConfigMap = new HashMap<>();
    private Map<Integer, ReadableMap> mLeftAxisConfigMap = new HashMap<>();
    private Map<Integer, ReadableMap> mRightAxisConfigMap = new HashMap<>();
    /**
     * A missing or null entry counts as true in refreshChart.
     */
    private Map<Integer, Boolean> mDefaultHighlightMap = new HashMap<>();

    /**
     * Scaled icon bitmaps keyed by drawable name and shared by all charts. The first size
     * requested for a name is the one kept, because later lookups return the cached bitmap
     * whatever size they ask for.
     */
    private Map<String, Bitmap> mXAxisIconMap = new HashMap<>();

    /**
     * Application context used for resource lookup, theme colors and dip-to-pixel conversion.
     */
    private ReactApplicationContext mCallerContext;

    private static final String TAG = "RNChart-LINE";

    public RNLineChartManager(ReactApplicationContext reactContext) {
        super();

        mCallerContext = reactContext;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected MPLineChart createViewInstance(ThemedReactContext reactContext) {
        return new MPLineChart(reactContext);
    }

    @ReactProp(name = "dataSets")
    public void setDataSets(MPLineChart chart, ReadableMap dataSetMap) {
        // Stored before the refresh so refreshChart reads this new value.
        mDataSetsMap.put(chart.getId(), dataSetMap);

        refreshChart(chart);
    }

    /**
     * Placeholder used when no data sets or no entries exist: a single invisible point at (0, 0)
     * with a value of 0. The left axis is fixed to 0..100 with exactly 5 labels, and the right
     * axis is hidden. The empty flag is set first, so configXAxis returns without doing anything
     * while it is on.
     */
    private void showEmptyData(MPLineChart chart) {
        chart.setEmptyData(true);
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        ArrayList<Entry> values = new ArrayList<Entry>();

        values.add(new Entry(0, 0f, new ChartDataExtra(0d, "0")));

        LineDataSet d1 = new LineDataSet(values, "empty");
        d1.setColor(Color.TRANSPARENT);
        d1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d1.setDrawValues(false);
        d1.setDrawIcons(false); d1.disableDashedLine(); d1.setCircleColor(Color.BLACK); d1.setHighLightColor(Color.TRANSPARENT);
        d1.setLineWidth(0);
        d1.setDrawCircleHole(false); d1.setDrawCircles(false);
        d1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        d1.setFormLineWidth(1f); d1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f)); d1.setFormSize(15f); d1.setDrawValues(false);
        d1.enableDashedHighlightLine(10f, 5f, 0f);
        d1.setDrawFilled(false);

        dataSets.add(d1);
        // Center labels are turned off here because configXAxis does not run for the placeholder,
        // so the setting from a previous data refresh would otherwise remain.
        chart.getLineChart().getXAxis().setCenterAxisLabels(false);
        YAxis yLeft = chart.getLineChart().getAxisLeft();
        yLeft.setEnabled(true);
        yLeft.setAxisMinimum(0);
        yLeft.setAxisMaximum(100);
        yLeft.setUnit("");
        yLeft.setLabelCount(5, true);

        YAxis yRight = chart.getLineChart().getAxisRight();
        yRight.setEnabled(false);

        LineData data = new LineData(dataSets);

        chart.getLineChart().setData(data);

        chart.getLineChart().animateY(500);
    }

    /**
     * format line dataset
     *
     * @param datasetMap will include follow targets
     *                   eg:
     *                   {
     *                   datas: [{x: 0, y:0, value: 0}, {x: 1, y: 1, value: 1}]
     *                   name: 'title',
     *                   color: 'ff0000'
     *                   }
     */
    private ILineDataSet formatLineDataSet(ReadableMap datasetMap) throws IllegalArgumentException {

        // All three keys are required. The exception is not caught in refreshChart, so it
        // propagates out of whichever prop setter triggered the refresh.
        if (!(datasetMap.hasKey("datas")
                && datasetMap.hasKey("name")
                && datasetMap.hasKey("color")
        )) {
            throw new IllegalArgumentException("datas, name, color property is necessary");
        }

        ArrayList<Entry> values = new ArrayList<>();

        ReadableArray array = datasetMap.getArray("datas");

        for (int i = 0; i < array.size(); i++) {

            ReadableMap item = array.getMap(i);

            // The value is nullable: a missing or non-numeric "value" becomes null. The point is
            // still plotted at x and y, but handleDefaultHighlight never picks an entry whose
            // value is null.
            Double value;
            try {
                value = item.getDouble("value");
            } catch (Exception ex) {
                ex.printStackTrace();
                value = null;
            }

            ChartDataExtra extra = new ChartDataExtra(value, null);

            // timeStamp may be a number or a string. Numbers are stored as text through
            // String.valueOf(double), so 12 becomes "12.0".
            Dynamic dynamicTimeStamp = item.getDynamic("timeStamp");

            if (!dynamicTimeStamp.isNull()) {

                if (ReadableType.Number == dynamicTimeStamp.getType()) {
                    extra.setTimeStamp(String.valueOf(dynamicTimeStamp.asDouble()));
                } else {
                    extra.setTimeStamp(dynamicTimeStamp.asString());
                }
            }

            // x and y are required in every item and are narrowed to float.
            values.add(new Entry((float) item.getDouble("x"),
                    (float) item.getDouble("y"), extra));
        }


        LineDataSet d1 = new LineDataSet(values, datasetMap.getString("name"));

        // The color may come with or without a leading '#'. The '#' is removed so the bare hex can
        // later take an alpha prefix. For example, "#ff0000" becomes "ff0000", giving a line color
        // of "#ff0000" and fill colors of "#99ff0000" and "#33ff0000". The fill colors therefore
        // parse only when the bare value is six hex digits.
        String color = datasetMap.getString("color");
        if (color != null && color.startsWith("#")) {

            color = color.substring(1);
        }

        // Only "right" (any case) binds the set to the right axis. A missing key or any other
        // value binds it to the left axis.
        if (datasetMap.hasKey("axisDependency") && "right".equalsIgnoreCase(datasetMap.getString("axisDependency"))) {

            d1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        } else {

            d1.setAxisDependency(YAxis.AxisDependency.LEFT);
        }

        d1.setDrawIcons(false); d1.disableDashedLine();
        // The line uses the given color. The highlight line takes the app theme's primary dark
        // color rather than the data color.
        d1.setColor(Color.parseColor("#" + color)); d1.setCircleColor(Color.BLACK); d1.setHighLightColor(ContextCompat.getColor(mCallerContext, R.color.theme_color_primary_dark));
        d1.setLineWidth(1f);
        d1.setDrawCircleHole(false); d1.setDrawCircles(false);
        d1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        d1.setFormLineWidth(1f); d1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f)); d1.setFormSize(15f);

        // A value text size is set, but values are not drawn, so it has no visible effect while
        // drawValues stays false.
        d1.setValueTextSize(9f);
        d1.setDrawValues(false);

        d1.enableDashedHighlightLine(10, 5, 0);

        //** fill config **//
        d1.setDrawFilled(true);
        // The gradient runs from alpha 0x99 (153/255, about 60%) to 0x33 (51/255, about 20%) of
        // the line color, top to bottom by GradientDrawable's default orientation.
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColors(new int[]{Color.parseColor("#99" + color), Color.parseColor("#33" + color)});
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            d1.setFillDrawable(drawable);
        }
        else {
            // On older API levels, a plain black fill is used instead of the gradient.
            d1.setFillColor(Color.BLACK);
        }

        return d1;
    }

    @ReactProp(name = "periodType")
    public void setPeriodType(MPLineChart chart, int periodType) {
        // Passed straight to the chart without a refresh, so it takes effect on whatever the chart
        // does with it, not on rebuilt data.
        chart.setPeriodType(periodType);
    }

    @ReactProp(name = "xAxisConfig")
    public void setXAxisConfig(MPLineChart chart, ReadableMap configMap) {
        // Stored per view id and applied on the next refresh, which happens immediately.
        mXAxisConfigMap.put(chart.getId(), configMap);

        refreshChart(chart);
    }

    /**
     * Returns early for a null or empty config, so the x axis then keeps whatever settings it had.
     * Keys that are absent keep their previous values, except centerLabelEnabled and granularity,
     * which are reset to their defaults on every call.
     */
    private void configXAxis(MPLineChart chart, ReadableMap xAxisConfigMap) {

        if (xAxisConfigMap == null) return;

        if (xAxisConfigMap.toHashMap().size() == 0) return;

        if (chart.isEmptyData()) return;

        XAxis xAxis = chart.getLineChart().getXAxis();

        if (xAxisConfigMap.hasKey("min")) {

            xAxis.setAxisMinimum((float) xAxisConfigMap.getDouble("min"));
        }

        if (xAxisConfigMap.hasKey("max")) {

            xAxis.setAxisMaximum((float) xAxisConfigMap.getDouble("max"));
        }

        if (xAxisConfigMap.hasKey("centerLabelEnabled")) {

            xAxis.setCenterAxisLabels(xAxisConfigMap.getBoolean("centerLabelEnabled"));
        } else {

            // Labels are centered unless the config says otherwise.
            xAxis.setCenterAxisLabels(true);
        }

        if (xAxisConfigMap.hasKey("labelCount")) {

            xAxis.setLabelCount(xAxisConfigMap.getInt("labelCount"));
        }

        if (xAxisConfigMap.hasKey("granularity")) {

            xAxis.setGranularity((float) xAxisConfigMap.getDouble("granularity"));
        } else {

            // default set 1f
            xAxis.setGranularity(1f);
        }

        if (xAxisConfigMap.hasKey("textColor")) {

            String textColor = xAxisConfigMap.getString("textColor");

            // An empty textColor is an error here, while an empty gridColor below is quietly
            // ignored.
            if (TextUtils.isEmpty(textColor)) throw new IllegalArgumentException("illegal color value");

            if (!textColor.startsWith("#")) {

                textColor = "#" + textColor;
            }

            xAxis.setTextColor(Color.parseColor(textColor));
        }

        if (xAxisConfigMap.hasKey("fontSize")) {

            xAxis.setTextSize((float) xAxisConfigMap.getDouble("fontSize"));
        }

        if (xAxisConfigMap.hasKey("gridColor")) {

            String gridColor = xAxisConfigMap.getString("gridColor");

            if (!TextUtils.isEmpty(gridColor)) {

                if (!gridColor.startsWith("#")) {

                    gridColor = "#" + gridColor;
                }

                xAxis.setGridColor(Color.parseColor(gridColor));
            }
        }

        // Icons apply only when the chart's x renderer is an IconXAxisRenderer. Otherwise the icon
        // keys in the config are ignored.
        if (chart.getLineChart().getRendererXAxis() instanceof IconXAxisRenderer) {

            configXIconConfig((IconXAxisRenderer) chart.getLineChart().getRendererXAxis(), xAxisConfigMap);
        }

    }

    /**
     * Reads an icon list of {x, value} items. If the key is present but the list is empty, icons
     * are disabled and the margin is left unchanged. If the key is absent, icons are disabled and
     * the margin is reset to 0. The icon size is applied before loading, so the bitmaps are scaled
     * to it.
     */
    private void configXIconConfig(IconXAxisRenderer xAxisRenderer, ReadableMap xAxisConfigMap) {

        if (xAxisConfigMap.hasKey("datas")) {
            ReadableArray datas = xAxisConfigMap.getArray("datas");

            if (datas == null || datas.size() == 0) {

                xAxisRenderer.setEnableIcon(false);

                return;
            }

            if (xAxisConfigMap.hasKey("iconSize")) {
                // The size is given in dp and truncated to an int before conversion, so 20.7
                // becomes 20 dp and then the device pixel equivalent.
                int iconSize = (int) xAxisConfigMap.getDouble("iconSize");

                iconSize = MeasureUtil.dip2px(mCallerContext, iconSize);
                xAxisRenderer.setIconSize(new Size(iconSize, iconSize));
            }

            List<XIconData> xIconDatas = new ArrayList<>();

            for (int i = 0; i < datas.size(); i ++) {

                ReadableMap data = datas.getMap(i);

                // x is truncated to an int, and value names the weather icon. An item whose
                // drawable is not found is still added, with a null bitmap.
                XIconData xIconData = new XIconData((int) data.getDouble("x"), "", data.getString("value"));

                // load icon
                xIconData.setIconBitmap(loadXAxisIcon(xIconData.getValue(), xAxisRenderer.getIconSize()));

                xIconDatas.add(xIconData);
            }

            xAxisRenderer.setIconList(xIconDatas);

            xAxisRenderer.setEnableIcon(true);

            if (xAxisConfigMap.hasKey("iconMarginTop")) {
                int iconMargin = (int) xAxisConfigMap.getDouble("iconMarginTop");

                xAxisRenderer.setIconMargin(SizeUtils.dip2px(mCallerContext, iconMargin));
            } else {

                xAxisRenderer.setIconMargin(SizeUtils.dip2px(mCallerContext, 0));
            }
        } else {

            xAxisRenderer.setEnableIcon(false);

            xAxisRenderer.setIconMargin(SizeUtils.dip2px(mCallerContext, 0));
        }
    }

    /**
     * Turns the value into a drawable name. For example, "Partly Cloudy" becomes
     * "icon_weather_partly_cloudy". The drawable is looked up by that name in the app package; an
     * id of 0 means no such drawable, so null is returned and nothing is cached, which means the
     * lookup repeats next time. The bitmap is scaled uniformly to the requested width, keeping its
     * aspect ratio. For example, a 96x64 source with a width of 48 uses a scale of 0.5 and gives
     * 48x32.
     */
    private Bitmap loadXAxisIcon(String value, Size size) {

        String iconDrawableName = "icon_weather_" + value.replace(" ", "_").toLowerCase();

        if (mXAxisIconMap.containsKey(iconDrawableName) && mXAxisIconMap.get(iconDrawableName) != null) {

            return mXAxisIconMap.get(iconDrawableName);
        } else {

            int iconId = mCallerContext.getResources().getIdentifier(iconDrawableName, "drawable", mCallerContext.getPackageName());

            if (iconId == 0) return null;

            Bitmap temp = BitmapFactory.decodeResource(mCallerContext.getResources(), iconId);
            Matrix matrix = new Matrix();

            float scale = size.getWidth() * 1f / temp.getWidth();

            matrix.postScale(scale, scale);

            Bitmap result = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);

            mXAxisIconMap.put(iconDrawableName, result);

            return result;
        }
    }

    @ReactProp(name = "leftAxisConfig")
    public void setLeftAxisConfig(MPLineChart chart, ReadableMap configMap) {

        // Logs the received config at error level before storing it. A null config is stored as
        // well, which disables the left axis on the next refresh.
        if (configMap == null) {
            Log.e(TAG, "setLeftAxisConfig 左轴属性： kong");
        } else {

            Log.e(TAG, "setLeftAxisConfig 左轴属性： " + configMap.toHashMap());
        }

        mLeftAxisConfigMap.put(chart.getId(), configMap);
        refreshChart(chart);
    }

    @ReactProp(name = "rightAxisConfig")
    public void setRightAxisConfig(MPLineChart chart, ReadableMap configMap) {

        if (configMap == null) {
            Log.e(TAG, "setRightAxisConfig 右轴属性： kong");
        } else {

            Log.e(TAG, "setRightAxisConfig 右轴属性： " + configMap.toHashMap());
        }
        // Stored per view id, even when null. A null config hides the right axis on refresh.
        mRightAxisConfigMap.put(chart.getId(), configMap);
        refreshChart(chart);
    }

    /**
     * Minimum and maximum are reset first, so bounds from an earlier config do not remain once a
     * new config drops them. A null or empty config hides the axis entirely.
     */
    private void configYAxisConfig(YAxis yAxis, ReadableMap YAxisConfigMap) {
        yAxis.resetAxisMinimum();
        yAxis.resetAxisMaximum();
        if (YAxisConfigMap == null || YAxisConfigMap.toHashMap().size() == 0) {
            yAxis.setEnabled(false);
            return;
        }

        // The axis is shown only when "enable" is present and true. A config without it keeps the
        // axis hidden while still applying the other settings.
        yAxis.setEnabled(YAxisConfigMap.hasKey("enable") && YAxisConfigMap.getBoolean("enable"));

        if (YAxisConfigMap.hasKey("textColor")) {

            String textColor = YAxisConfigMap.getString("textColor");

            if (!textColor.startsWith("#")) {

                textColor = "#" + textColor;
            }

            yAxis.setTextColor(Color.parseColor(textColor));
        }

        if (YAxisConfigMap.hasKey("fontSize")) {

            // Read as an int, so fractional font sizes from JavaScript are truncated.
            yAxis.setTextSize(YAxisConfigMap.getInt("fontSize"));
        }

        if (YAxisConfigMap.hasKey("min")) {

            yAxis.setAxisMinimum((float) YAxisConfigMap.getDouble("min"));
        }

        if (YAxisConfigMap.hasKey("max")) {

            yAxis.setAxisMaximum((float) YAxisConfigMap.getDouble("max"));
        }

        if (YAxisConfigMap.hasKey("labelCount")) {

            // Passing true forces exactly this many labels, spread evenly between the axis bounds.
            yAxis.setLabelCount(YAxisConfigMap.getInt("labelCount"), true);
        }

        //**set unit **//
        if (YAxisConfigMap.hasKey("unit") && !TextUtils.isEmpty(YAxisConfigMap.getString("unit"))) {

            yAxis.setUnit(YAxisConfigMap.getString("unit"));
        } else {

            // A missing or empty unit clears any unit from a previous config.
            yAxis.setUnit(null);
        }

        //** set draw label **//
        if (YAxisConfigMap.hasKey("drawLabels")) {

            yAxis.setDrawLabels(YAxisConfigMap.getBoolean("drawLabels"));
        } else {

            // default show label
            yAxis.setDrawLabels(true);
        }

        //** set axis label decimal **//
        if (YAxisConfigMap.hasKey("digits")) {

            yAxis.setValueFormatter(new DigitsAxisValueFormatter(YAxisConfigMap.getInt("digits")));
        } else {

            // Without "digits", the default formatter is used with the decimals the axis computed
            // itself.
            yAxis.setValueFormatter(new DefaultAxisValueFormatter(yAxis.mDecimals));
        }
    }

    @ReactProp(name = "defaultHighlightable")
    public void setDefaultHighlight(MPLineChart chart, Boolean highlightable) {

        // A null value is stored as is; refreshChart treats it the same as true.
        mDefaultHighlightMap.put(chart.getId(), highlightable);

        refreshChart(chart);
    }

    /**
     * Rebuilds the chart in this order: data, x axis, left axis, right axis, data set, animation,
     * then highlight. Formatting every data set before touching the axes means that an invalid
     * data set throws before any axis is changed.
     */
    private void refreshChart(MPLineChart chart) {

        ReadableMap dataSetsMap = mDataSetsMap.get(chart.getId());

        if (dataSetsMap == null || dataSetsMap.toHashMap().size() == 0) {
            showEmptyData(chart);
            return;
        }

        // The wrapper's "name" is saved on the chart and used as the key for a remembered
        // highlight.
        String currentName = dataSetsMap.getString("name");
        chart.setCurrentName(currentName);

        ReadableArray datas = dataSetsMap.getArray("datas");

        Log.e(TAG, "图表数据 -》 " + (datas == null ? "空" : datas.toArrayList()));

        if (datas == null || datas.size() == 0) {
            Log.e(TAG, "显示空数据");
            showEmptyData(chart);
            return;
        }

        // Cleared before configXAxis runs, because configXAxis does nothing while the chart is
        // flagged as empty.
        chart.setEmptyData(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        for (int i = 0; i < datas.size(); i++) {

            dataSets.add(formatLineDataSet(datas.getMap(i)));
        }

        configXAxis(chart, mXAxisConfigMap.get(chart.getId()));

        ReadableMap leftAxisConfigMap = mLeftAxisConfigMap.get(chart.getId());

        if (leftAxisConfigMap == null) {
            Log.e(TAG, "左轴属性： kong");
        } else {

            Log.e(TAG, "左轴属性： " + leftAxisConfigMap.toHashMap());
        }

        configYAxisConfig(chart.getLineChart().getAxisLeft(), leftAxisConfigMap);

        ReadableMap rightAxisConfigMap = mRightAxisConfigMap.get(chart.getId());

        if (rightAxisConfigMap == null) {
            Log.e(TAG, "右轴属性： kong");
        } else {

            Log.e(TAG, "右轴属性： " + rightAxisConfigMap.toHashMap());
        }

        YAxis yAxis = chart.getLineChart().getAxisRight();
        // The right axis gets a transparent grid, and configYAxisConfig never sets a grid color,
        // so only the left axis's grid lines are visible.
        yAxis.setGridColor(Color.TRANSPARENT);

        configYAxisConfig(yAxis, rightAxisConfigMap);

        LineData data = new LineData(dataSets);
        chart.getLineChart().setData(data);

        chart.getLineChart().animateY(500);

        // Default highlighting is on unless the prop was explicitly false.
        boolean defaultHighlightable = mDefaultHighlightMap.get(chart.getId()) == null || mDefaultHighlightMap.get(chart.getId());

        if (defaultHighlightable) {

            // A highlight the chart returns for the current name takes priority over the computed
            // default. Passing true notifies the chart's selection listener.
            if (chart.getHighlight(currentName) != null) {

                Highlight h = chart.getHighlight(currentName);
                chart.getLineChart().highlightValue(h, true);
            } else {

                handleDefaultHighlight(chart, dataSets);

            }
        }
    }

    /**
     * Scans each data set backward from its last entry to the first entry whose value is not null,
     * recording the set index and the entry index. The set whose recorded entry index is highest
     * wins. Ties keep the first key in the HashMap's iteration order. For example, if set 0's last
     * valid entry is at 5 and set 1's is at 7, entry 7 of set 1 is highlighted.
     */
    private void handleDefaultHighlight(final MPLineChart chart, ArrayList<ILineDataSet> dataSets) {

        // select highlight
        // find the dataset whose last valid entry has the largest index
        // key: index of dataset
        // value: index of entry of dataset
        HashMap<Integer, Integer> markSet = new HashMap<>();

        for (int index = 0; index < dataSets.size(); index++) {

            for (int lastEntryIndex = dataSets.get(index).getEntryCount() - 1;
                 lastEntryIndex >= 0;
                 lastEntryIndex--) {

                Entry entry = dataSets.get(index).getEntryForIndex(lastEntryIndex);

                if (entry != null && entry.getData() instanceof ChartDataExtra) {
                    Log.e(TAG, "遍历过程： " + index + " -> " + lastEntryIndex + " : value = " + ((ChartDataExtra) entry.getData()).getValue());
                } else {

                    Log.e(TAG, "遍历过程： " + index + " -> " + lastEntryIndex + " : 无效数据");
                }

                if (entry != null && entry.getData() instanceof ChartDataExtra && ((ChartDataExtra) entry.getData()).getValue() != null) {

                    markSet.put(index, lastEntryIndex);

                    break;
                }
            }
        }

        Log.e(TAG, "遍历结果: " + markSet);

        // When no set has any entry with a value, no highlight is shown.
        if (markSet.size() == 0) return;

        int targetSetIndex = 0;
        int targetEntryIndex = 0;

        boolean first = true;

        for (Map.Entry<Integer, Integer> item : markSet.entrySet()) {

            if (first) {
                targetSetIndex = item.getKey();
                targetEntryIndex = item.getValue();

                first = false;

                continue;
            }

            if (item.getValue() > targetEntryIndex) {
                targetSetIndex = item.getKey();
                targetEntryIndex = item.getValue();
            }
        }

        Log.e(TAG, "目标数据集: " + targetSetIndex + " / " + targetEntryIndex);
        Entry targetEntry = dataSets.get(targetSetIndex).getEntryForIndex(targetEntryIndex);
        if (targetEntry == null) return;

        Highlight h = new Highlight(targetEntry.getX(), targetEntry.getY(), targetSetIndex, targetEntryIndex);
        // All highlights are replaced with this one. The call that follows passes true so the
        // selection listener is notified, just as when a remembered highlight is restored.
        chart.getLineChart().highlightValues(new Highlight[] {h});
        chart.getLineChart().highlightValue(h, true);
    }

    /**
     * Registers highlightChanged as a bubbling event, received in JavaScript through the
     * onHighlightChanged prop.
     */
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put("highlightChanged",
                        MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onHighlightChanged")))
                .build();
    }


}
