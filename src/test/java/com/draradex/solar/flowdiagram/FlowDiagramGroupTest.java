/*
 * Drives FlowDiagramGroup in a Robolectric activity at 1080 by 1200 pixels. Legends placed through
 * the diagram's render are laid out, a tap on a legend opens the group's detail mask, and a tap
 * elsewhere closes it. The second test checks that legends survive detaching and reattaching the
 * group. The legend helper builds every legend the same way, enabled and flowing forward, so only
 * position, name and value differ between them. tearDown closes every screen a test opened through
 * StandIns.
 */
package com.draradex.solar.flowdiagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.solar.flowdiagram.render.DefaultLegendRender;
import com.draradex.solar.flowdiagram.render.ILineRender;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FlowDiagramGroupTest {

    /**
     * Every legend gets a 60 by 60 icon, the default render, a normal path and a forward flow, and
     * always the unit W.
     */
    private FlowLegend legend(Activity activity, FlowLegend.LegendPosition position, String name, Double value) {
        FlowLegend legend = new FlowLegend(name, value, "W");
        legend.setIconBitmap(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        legend.setPathType(FlowLegend.PathType.NORMAL);
        legend.setLegendRender(new DefaultLegendRender(activity));
        legend.setLegendPosition(position);
        legend.setEnable(true);
        legend.setFlowEnable(true);
        legend.setFlowDirection(FlowLegend.FlowDirection.FORWARD);
        return legend;
    }

    /** A grid as the DY overview sets it: three legends, lines to the centre, a tap opens the detail mask. */
    @After
    public void tearDown() {
        StandIns.closeScreens();
    }

    @Test
    public void laysOutLegendsLinesAndOpensTheMaskOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowDiagramGroup group = new FlowDiagramGroup(activity);
        activity.setContentView(group, new ViewGroup.LayoutParams(1080, 1200));
        FlowDiagram flowView = group.getFlowDiagram();
        flowView.getRender().getLineRender().setCornerRadius(10);
        flowView.getRender().getLineRender().setConnectType(ILineRender.ConnectType.OUTER);

        FlowLegend production = legend(activity, FlowLegend.LegendPosition.TOP_LEFT, "PV", 1200.0);
        // Two attached lines; the detail mask later shows one row for each.
        production.setAttachInfo(Arrays.asList("PV1: 600W", "PV2: 600W"));
        // The centre legend has no name and a zero value.
        FlowLegend center = legend(activity, FlowLegend.LegendPosition.CENTER, "", 0.0);
        FlowLegend load = legend(activity, FlowLegend.LegendPosition.BOTTOM_RIGHT, "Load", 800.0);
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.TOP_LEFT, production);
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.CENTER, center);
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.BOTTOM_RIGHT, load);
        // Exact measure specs fix the group at 1080 by 1200, whatever size the window has.
        group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        group.layout(0, 0, 1080, 1200);
        // refresh runs after layout, so positions are worked out from the laid-out size.
        group.refresh();

        // The centre icon sits at half the width and half the height: 540 and 600.
        assertEquals(540f, center.getIconCenterPoint().x, 0.01f);
        assertEquals(600f, center.getIconCenterPoint().y, 0.01f);
        // The outer legends keep to the diagram's left padding, which the checks below use as the
        // margin on every side.
        int padding = flowView.getPaddingLeft();
        Rect productionArea = production.getAreaInfo();
        assertEquals(padding, productionArea.top);
        assertEquals(padding + productionArea.width() / 2f, production.getIconCenterPoint().x, 1f);
        // The bottom-right legend ends at 1200 minus the padding, and its icon is centred half an
        // area width in from the right edge.
        assertEquals(1200 - padding, load.getAreaInfo().bottom);
        assertEquals(1080 - padding - load.getAreaInfo().width() / 2f, load.getIconCenterPoint().x, 1f);
        assertNotNull(production.getPath());
        assertNotNull(load.getPath());
        // Lines run from the outer legends, so the centre legend has no path of its own.
        assertNull(center.getPath());

        long now = SystemClock.uptimeMillis();
        // The tap lands at the centre of the production legend's area.
        float x = productionArea.centerX();
        float y = productionArea.centerY();
        flowView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        flowView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the tap posted to the main looper before the mask is checked.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, group.getLegendMask().getVisibility());
        // For a legend at the top left, the left arrow shows and the top arrow does not.
        assertEquals(View.VISIBLE, group.getLegendMask().findViewById(R.id.flow_diagram_arrow_left).getVisibility());
        assertEquals(View.GONE, group.getLegendMask().findViewById(R.id.flow_diagram_arrow_top).getVisibility());
        RecyclerView rows = group.getLegendMask().findViewById(R.id.rv_data);
        // One row for each of the two attached lines.
        assertEquals(2, rows.getAdapter().getItemCount());

        // A tap at 540, 1100, below the centre and outside the production area, closes the mask.
        flowView.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 100, MotionEvent.ACTION_DOWN, 540, 1100, 0));
        flowView.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 150, MotionEvent.ACTION_UP, 540, 1100, 0));
        assertEquals(View.GONE, group.getLegendMask().getVisibility());
        // Gestures are enabled again once the mask is gone.
        assertTrue(flowView.isGestureEnable());
    }

    /** A screen brought back reattaches the same diagram: its legends stay. */
    @Test
    public void keepsItsLegendsWhenAttachedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowDiagramGroup group = new FlowDiagramGroup(activity);
        activity.setContentView(group, new ViewGroup.LayoutParams(1080, 1200));
        FlowDiagram flowView = group.getFlowDiagram();
        FlowLegend center = legend(activity, FlowLegend.LegendPosition.CENTER, "", 0.0);
        flowView.getRender().setFlowLegend(FlowLegend.LegendPosition.CENTER, center);
        group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        group.layout(0, 0, 1080, 1200);

        // Removing the group from the content frame and adding it back detaches and reattaches it.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.removeView(group);
        content.addView(group, new ViewGroup.LayoutParams(1080, 1200));

        // The same legend object still sits at the centre position.
        assertEquals(center, flowView.getRender().getFlowLegendByPosition(FlowLegend.LegendPosition.CENTER));
        // Its icon bitmap is still set after reattaching.
        assertNotNull(center.getIconBitmap());
    }
}
