package com.taltafen.module.rnCharts;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.selnotro.solar.databinding.LayoutLineChartBinding;
import com.taltafen.module.rnCharts.highlight.LineChartHighlighter;
import com.taltafen.module.rnCharts.view.render.IconXAxisRenderer;

/**
 * The view of RNLineChart: a LineChart with icons under the x axis and a highlighter that picks
 * the nearest column. The entry the user selects is kept per data set name, so the selection
 * survives a refresh of the same data, and is sent to JavaScript as highlightChanged.
 */
public class MPLineChart extends LinearLayout {

    private final LayoutLineChartBinding mBinding;
    private final ChartHighlightHolder mHighlightHolder;
    private boolean mEmptyData;
    private int mPeriodType;

    public MPLineChart(ThemedReactContext context) {
        super(context);
        // Inflating with attachToRoot true makes the layout a child of this view; the binding then
        // holds the line chart.
        mBinding = LayoutLineChartBinding.inflate(LayoutInflater.from(context), this, true);
        LineChart lineChart = mBinding.lineChart;
        // Built on the left axis transformer, so the icons under the axis use the same x scale as
        // the lines.
        lineChart.setXAxisRenderer(new IconXAxisRenderer(lineChart.getViewPortHandler(), lineChart.getXAxis(),
                lineChart.getTransformer(YAxis.AxisDependency.LEFT)));
        // The selection listener below receives whatever entry this highlighter picks, not the
        // chart's default choice.
        lineChart.setHighlighter(new LineChartHighlighter(lineChart));
        // One holder both listens for selections and keeps them by data set name; it reports
        // through this view.
        mHighlightHolder = new ChartHighlightHolder(context, this);
        lineChart.setOnChartValueSelectedListener(mHighlightHolder);
    }

    public LineChart getLineChart() {
        return mBinding.lineChart;
    }

    public boolean isEmptyData() {
        return mEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        mEmptyData = emptyData;
    }

    public void setPeriodType(int periodType) {
        mPeriodType = periodType;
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
