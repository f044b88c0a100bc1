package com.taltafen.module.rnCharts;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.facebook.react.uimanager.ThemedReactContext;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.selnotro.solar.R;
import com.selnotro.solar.databinding.LayoutBarChartBinding;
import com.taltafen.module.rnCharts.view.render.IGENBarChartRenderer;
import com.taltafen.module.rnCharts.view.render.IconXAxisRenderer;

/**
 * The view of RNBarChart: a BarChart whose highlight is a band over the whole x slot, with icons
 * under the x axis. The period type (2 month, 3 year, 4 total) shapes the empty chart. The entry
 * the user selects is kept per data set name and sent to JavaScript as highlightChanged.
 */
public class MPBarChart extends LinearLayout {

    private final LayoutBarChartBinding mBinding;
    private final ChartHighlightHolder mHighlightHolder;
    /**
     * These flags are only stored here; this class never reads them itself.
     */
    private boolean mEmptyData;
    private int mPeriodType;

    public MPBarChart(ThemedReactContext context) {
        super(context);
        // Inflating with attachToRoot true makes the layout a child of this view; the binding then
        // holds the bar chart.
        mBinding = LayoutBarChartBinding.inflate(LayoutInflater.from(context), this, true);
        BarChart barChart = mBinding.barChart;
        // Replaces the chart's own renderer, so the highlight band is drawn in the theme's dark
        // primary colour.
        barChart.setRenderer(new IGENBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler(),
                ContextCompat.getColor(context, R.color.theme_color_primary_dark)));
        // Built on the left axis transformer, so the icons under the axis use the same x scale as
        // the bars.
        barChart.setXAxisRenderer(new IconXAxisRenderer(barChart.getViewPortHandler(), barChart.getXAxis(),
                barChart.getTransformer(YAxis.AxisDependency.LEFT)));
        // One holder both listens for selections and keeps them by data set name; it reports
        // through this view.
        mHighlightHolder = new ChartHighlightHolder(context, this);
        barChart.setOnChartValueSelectedListener(mHighlightHolder);
    }

    public BarChart getBarChart() {
        return mBinding.barChart;
    }

    public boolean isEmptyData() {
        return mEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        mEmptyData = emptyData;
    }

    public int getPeriodType() {
        return mPeriodType;
    }

    public void setPeriodType(int periodType) {
        mPeriodType = periodType;
    }

    public String getCurrentName() {
        return mHighlightHolder.getCurrentName();
    }

    public void setCurrentName(String currentName) {
        mHighlightHolder.setCurrentName(currentName);
    }

    /**
     * The entry last selected while the data sets had this name, or null.
     */
    public Highlight getHighlight(String name) {
        return mHighlightHolder.getHighlight(name);
    }
}
