/*
 * Wraps a tappable FlowDiagram and a LegendMask overlay in one layout, and opens the mask with
 * details for a tapped legend that carries attach info. A tap on blank space, a tap on a legend
 * without attach info, or the mask's close callback hides it. showDetailPosition remembers the
 * open legend. After refresh recalculates the diagram, it reopens the mask with the legend now at
 * that position, or closes it if that legend has no attach info.
 */
package com.draradex.solar.flowdiagram;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draradex.solar.flowdiagram.mask.LegendMask;

public class FlowDiagramGroup extends ConstraintLayout implements FlowDiagram.OnLegendClickListener, LegendMask.OnCloseListener {

    private FlowDiagram mFlowDiagram;

    private LegendMask mLegendMask;

    /**
     * When true, every requestLayout is followed by a posted measure and layout pass of this
     * group.
     */
    private boolean isInRN = false;

    private FlowLegend.LegendPosition showDetailPosition = null;


    public FlowDiagramGroup(Context context) {
        this(context, null);
    }

    public FlowDiagramGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowDiagramGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated into this group and must contain both ids, because the listeners
        // are wired without null checks.
        View root = LayoutInflater.from(context).inflate(R.layout.flow_diagram_layout_group, this, true);
        mFlowDiagram = root.findViewById(R.id.flow_diagram);
        mLegendMask = root.findViewById(R.id.flow_diagram_legend_mask);

        mFlowDiagram.setGestureEnable(true);
        mFlowDiagram.setLegendClickListener(this);
        mLegendMask.setOnCloseListener(this);
    }

    public FlowDiagram getFlowDiagram() {
        return mFlowDiagram;
    }

    public LegendMask getLegendMask() {
        return mLegendMask;
    }

    public boolean isInRN() {
        return isInRN;
    }

    /**
     * 是否在RN环境中
     */
    public void setInRN(boolean inRN) {
        isInRN = inRN;
    }

    private void showMask(FlowLegend.LegendPosition position, FlowLegend legend) {
        // Stored before showing, so a later refresh reopens the same position.
        showDetailPosition = position;
        mLegendMask.setVisibility(VISIBLE);
        mLegendMask.show(position, legend);

        if (isInRN) {
            // Calling requestLayout here runs the posted pass below, so the newly visible mask is
            // measured and placed.
            requestLayout();
        }
    }


    private void hideMask() {
        if (mLegendMask != null && mLegendMask.getVisibility() == VISIBLE) {
            mLegendMask.setVisibility(GONE);
        }
        // Cleared even if the mask was already hidden, so refresh stops reopening it.
        showDetailPosition = null;
    }

    /**
     * 数据集更新时刷新视图
     */
    public void refresh() {
        if (mFlowDiagram != null) {
            // Recalculating first means the legend looked up below has fresh layout data.
            mFlowDiagram.notifyDataSetChanged();
        }
        if (showDetailPosition != null) {
            if (mFlowDiagram.getRender() != null) {
                FlowLegend legend = mFlowDiagram.getRender().getFlowLegendByPosition(showDetailPosition);
                if (legend != null && legend.getAttachInfo() != null) {
                    showMask(showDetailPosition, legend);
                } else {
                    hideMask();
                }
            }

        }
    }

    /**
     * 点击图例时触发
     */
    @Override
    public void onLegendClick(FlowLegend.LegendPosition position, FlowLegend legend) {
        Log.e("TAG", "命中图例 " + position);
        if (mLegendMask == null) return;

        // A legend without attach info closes any open detail instead of leaving another legend's
        // details on screen.
        if (legend.getAttachInfo() == null) {
            hideMask();
            return;
        }

        showMask(position, legend);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (isInRN) {
            post(() -> {
                // Measures at the current width and height with EXACTLY specs and lays out at the
                // current bounds. Children such as the mask are repositioned without changing the
                // group's own size.
                measure(

                        MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),

                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)

                );

                layout(getLeft(), getTop(), getRight(), getBottom());
            });

        }
    }

    @Override
    public void onBlankClick() {
        hideMask();
    }

    @Override
    public void onClose() {
        hideMask();
    }
}
