/*
 * Listens to selections on MPLineChart and MPBarChart views. The view sets the current data set
 * name first, then each selection is stored under that name and reported to JavaScript under the
 * view's id.
 */
package com.taltafen.module.rnCharts;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.taltafen.module.rnCharts.bean.ChartDataExtra;

import java.util.HashMap;
import java.util.Map;

/**
 * The selection of a chart view: keeps the selected entry per data set name and sends the
 * highlightChanged event (name, x, y, value, timeStamp, dataSetIndex) of the chart's React tag.
 */
class ChartHighlightHolder implements OnChartValueSelectedListener {

    private final ReactContext mReactContext;
    private final View mChartView;
    private final Map<String, Highlight> mHighlightMap = new HashMap<>();
    /**
     * Key for the next selection. It is null until setCurrentName runs, and HashMap then stores
     * the selection under the null key.
     */
    private String mCurrentName;

    ChartHighlightHolder(ReactContext reactContext, View chartView) {
        mReactContext = reactContext;
        mChartView = chartView;
    }

    String getCurrentName() {
        return mCurrentName;
    }

    void setCurrentName(String currentName) {
        mCurrentName = currentName;
    }

    Highlight getHighlight(String name) {
        return mHighlightMap.get(name);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // A later selection under the same name replaces this one, while other names keep their
        // own entries.
        mHighlightMap.put(mCurrentName, h);
        WritableMap event = Arguments.createMap();
        event.putString("name", mCurrentName);
        event.putDouble("x", e.getX());
        event.putDouble("y", e.getY());
        event.putInt("dataSetIndex", h.getDataSetIndex());
        // Only entries carrying ChartDataExtra add a timeStamp, and their value key is left out
        // when the value is null.
        if (e.getData() instanceof ChartDataExtra) {
            ChartDataExtra extra = (ChartDataExtra) e.getData();
            if (extra.getValue() != null) {
                event.putDouble("value", extra.getValue());
            }
            event.putString("timeStamp", extra.getTimeStamp());
        }
        // The view's id serves as its React tag, so the event reaches that chart's component.
        mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(mChartView.getId(), "highlightChanged", event);
    }

    @Override
    public void onNothingSelected() {
        // Forgets only the current name's selection.
        mHighlightMap.remove(mCurrentName);
    }
}
