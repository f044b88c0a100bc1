/*
 * Tests the native views that JavaScript shows, without a JavaScript bundle: each test finds a
 * view manager by its name, creates a view under a numeric tag and applies props as
 * ReadableNativeMaps. It then reads back the chart, axis or flow-diagram state, and the events
 * recorded by Js. setUp builds MainActivity, then wraps the current React context with that
 * activity. It also takes the managers the app's ReactInstanceManager registers and starts Js
 * listening on that context. The tag given to show also keys the recorded events, so each test
 * uses its own tag.
 */
package com.taltafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draradex.solar.flowdiagram.FlowDiagramGroup;
import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.testsupport.StandIns;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.taltafen.module.rnCharts.MPBarChart;
import com.taltafen.module.rnCharts.MPLineChart;
import com.taltafen.module.rnCharts.view.render.IconXAxisRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * The views JavaScript shows (RNLineChart, RNBarChart, RNFlowDiagram), made by their managers and
 * given props as JavaScript gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Context every view is created in; it pairs the app's React context with the started
     * activity.
     */
    private ThemedReactContext themed;
    private List<ViewManager> managers;
    /**
     * Records events sent to JavaScript, looked up by the view's tag and the event name, as in
     * "7:highlightChanged".
     */
    private Js js;

    @Before
    public void setUp() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactApplicationContext reactContext = (ReactApplicationContext) app.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        themed = new ThemedReactContext(reactContext, activity);
        managers = app.getReactNativeHost().getReactInstanceManager().getOrCreateViewManagers(reactContext);
        js = Js.listen(reactContext);
    }

    @After
    public void tearDown() {
        StandIns.closeScreens();
    }

    /**
     * Creates the view from the first manager whose name matches and applies all props in one
     * update. A name no manager has fails with an AssertionError. T is an unchecked cast, so a
     * wrong target type only fails at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private <T extends android.view.View> T show(String name, int tag, Map<String, Object> props) {
        for (ViewManager manager : managers) {
            if (manager.getName().equals(name)) {
                android.view.View view = manager.createView(tag, themed);
                manager.updateProperties(view, Arguments.makeNativeMap(props));
                return (T) view;
            }
        }
        throw new AssertionError("no view " + name);
    }

    /**
     * y is given twice, as y and as value, with one fixed timeStamp; point(2, 2.5) gives x 2, y
     * 2.5, value 2.5.
     */
    private static Map<String, Object> point(double x, double y) {
        return Map.of("x", x, "y", y, "value", y, "timeStamp", "1700000000");
    }

    @Test
    public void lineChartShowsTheDataSetsAxesAndIconsAndSendsTheSelection() {
        // The second set's color has no leading '#' and it depends on the right axis; for that set
        // the test checks only the axis dependency.
        MPLineChart view = show("RNLineChart", 7, Map.of(
                "dataSets", Map.of("name", "day", "datas", List.of(
                        Map.of("name", "PV", "color", "#ff8800", "datas", List.of(point(1, 1.5), point(2, 2.5))),
                        Map.of("name", "Load", "color", "3366ff", "axisDependency", "right", "datas", List.of(point(1, 0.5))))),
                "leftAxisConfig", Map.of("enable", true, "unit", "kW", "digits", 1, "min", 0, "max", 5),
                "xAxisConfig", Map.of("labelCount", 2, "iconSize", 16, "datas", List.of(Map.of("x", 2, "value", "Sunny")))));
        LineChart chart = view.getLineChart();
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(YAxis.AxisDependency.RIGHT, chart.getData().getDataSetByIndex(1).getAxisDependency());
        YAxis left = chart.getAxisLeft();
        assertEquals("kW", left.getUnit());
        // digits 1 rounds to one decimal place: 2.26 is shown as "2.3".
        assertEquals("2.3", left.getValueFormatter().getFormattedValue(2.26f, left));
        // Only leftAxisConfig is given, and the right axis is expected disabled even though the
        // Load set depends on it.
        assertTrue(!chart.getAxisRight().isEnabled());
        // The one xAxisConfig datas entry (x 2, "Sunny") with iconSize 16 must give the renderer a
        // first icon that has a bitmap.
        IconXAxisRenderer icons = (IconXAxisRenderer) chart.getRendererXAxis();
        assertTrue(icons.isEnableIcon());
        assertNotNull(icons.getIconList().get(0).getIconBitmap());
        // the last point with a value is selected at first and sent to JavaScript
        assertEquals(2.5, js.last("7:highlightChanged").getDouble("value"), 1e-9);
        // The name sent is that of the dataSets group ("day"), not that of the data set ("PV").
        assertEquals("day", js.last("7:highlightChanged").getString("name"));
    }

    @Test
    public void barChartGroupsTheBarsOrShowsTheEmptyPeriod() {
        // periodType 3 with no data still gives one data set of 12 entries, and the x value 12 is
        // labelled "12".
        MPBarChart empty = show("RNBarChart", 8, Map.of("periodType", 3, "dataSets", Map.of()));
        assertEquals(12, empty.getBarChart().getData().getDataSetByIndex(0).getEntryCount());
        assertEquals("12", empty.getBarChart().getXAxis().getValueFormatter().getFormattedValue(12, empty.getBarChart().getXAxis()));

        MPBarChart view = show("RNBarChart", 9, Map.of("periodType", 2,
                "dataSets", Map.of("name", "month", "datas", List.of(
                        Map.of("name", "PV", "color", "#ff8800", "datas", List.of(point(1, 10), point(2, 12))),
                        Map.of("name", "Load", "color", "#3366ff", "datas", List.of(point(1, 8), point(2, 9))))),
                "leftAxisConfig", Map.of("enable", true, "unit", "kWh")));
        BarChart chart = view.getBarChart();
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals("kWh", chart.getAxisLeft().getUnit());
        // 12 is the PV set's last value at x 2, not Load's 9 at the same x.
        assertEquals(12.0, js.last("9:highlightChanged").getDouble("value"), 1e-9);
    }

    @Test
    public void chartsShownEmptyFirstFitTheirLaterData() {
        // The largest y is 400; the loop below checks the left axis reaches it.
        Map<String, Object> data = Map.of("leftAxisConfig", Map.of("enable", true),
                "dataSets", Map.of("name", "day", "datas", List.of(
                        Map.of("name", "PV", "color", "#ff8800", "datas", List.of(point(1, 250), point(2, 400))))));
        // Only the line and bar chart managers are exercised; the tag 12 is shared since no event
        // is read here.
        for (ViewManager manager : managers) {
            if (manager.getName().equals("RNLineChart") || manager.getName().equals("RNBarChart")) {
                android.view.View view = manager.createView(12, themed);
                // An empty update comes first, as when JavaScript shows a chart before its data
                // arrives. The axis maximum must then follow the second update rather than stay at
                // the range set for no data.
                manager.updateProperties(view, Arguments.makeNativeMap(Map.of("dataSets", Map.of())));
                manager.updateProperties(view, Arguments.makeNativeMap(data));
                // Only the two chart managers pass the name check, so the view is one of these two
                // types.
                YAxis left = view instanceof MPLineChart ? ((MPLineChart) view).getLineChart().getAxisLeft()
                        : ((MPBarChart) view).getBarChart().getAxisLeft();
                assertTrue(manager.getName(), left.getAxisMaximum() >= 400);
            }
        }
    }

    @Test
    public void flowDiagramShowsTheLegendsAndTheirFlow() {
        // The legend state turns the flow on with direction "reverse", which must map to
        // FlowDirection.REVERSE.
        FlowDiagramGroup group = show("RNFlowDiagram", 10, Map.of(
                "topLeftLegend", Map.of("name", "PV", "value", 3.2, "unit", "kW",
                        "icon", Map.of("width", 24, "height", 24, "source", Map.of("uri", "icon_weather_sunny", "width", 24, "height", 24)),
                        "state", Map.of("flowEnable", true, "flowDirection", "reverse", "enable", true)),
                "centerLegend", Map.of("name", "Inverter", "icon", Map.of("width", 24, "height", 24,
                        "source", Map.of("uri", "icon_weather_sunny", "width", 24, "height", 24))),
                "gestureEnable", true));
        FlowLegend pv = group.getFlowDiagram().getRender().getFlowLegendByPosition(FlowLegend.LegendPosition.TOP_LEFT);
        assertEquals("PV", pv.getName());
        assertEquals(3.2, pv.getValue(), 1e-9);
        assertNotNull(pv.getIconBitmap());
        assertTrue(pv.isFlowEnable());
        assertEquals(FlowLegend.FlowDirection.REVERSE, pv.getFlowDirection());
        assertEquals("Inverter", group.getFlowDiagram().getRender().getFlowLegendByPosition(FlowLegend.LegendPosition.CENTER).getName());
    }

    @Test
    public void flowDiagramLeavesOutALegendWithoutAnIcon() {
        FlowDiagramGroup group = show("RNFlowDiagram", 11, Map.of(
                "centerLeftLegend", Map.of("name", "Grid", "value", 1.5, "unit", "kW"),
                "centerLegend", Map.of("name", "Inverter", "icon", Map.of("width", 24, "height", 24,
                        "source", Map.of("uri", "icon_weather_sunny", "width", 24, "height", 24)))));
        // centerLeftLegend has no icon map, so no legend is placed at CENTER_LEFT, while the
        // center legend, which has one, is there with its bitmap.
        assertNull(group.getFlowDiagram().getRender().getFlowLegendByPosition(FlowLegend.LegendPosition.CENTER_LEFT));
        assertNotNull(group.getFlowDiagram().getRender().getFlowLegendByPosition(FlowLegend.LegendPosition.CENTER).getIconBitmap());
    }
}
