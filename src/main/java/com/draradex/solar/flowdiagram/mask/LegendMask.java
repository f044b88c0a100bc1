/*
 * Popup panel that lists a legend's attached text rows in a size-limited RecyclerView and points
 * at the legend's icon with one of four arrows. show() picks the visible arrow and the row gravity
 * first, then sets ConstraintLayout constraints and margins from the legend's icon center and
 * size, and only then loads the rows. The list is capped at 65% of the screen width and sized to
 * its widest row. The mask must sit in a ConstraintLayout that has already been measured, because
 * positioning casts the layout params and reads the parent's measured size. A tap on the close
 * icon is passed to the OnCloseListener.
 */
package com.draradex.solar.flowdiagram.mask;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.solar.flowdiagram.R;
import com.draradex.solar.flowdiagram.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * M点Mask图例绘制，包括一个数据列表和上下左右四个箭头，
 * 箭头根据M点的位置只显示其中一个，同时会影响到数据列表的绘制位置。
 * 数据列表的最大宽度为屏幕宽度的65%。
 *
 */
public class LegendMask extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private MaxLimitRecyclerView mRecycleView;
    private LegendMaskAdapter mDataAdapter;

    private View mArrowTop;
    private View mArrowBottom;
    private View mArrowLeft;
    private View mArrowRight;
    private LinearLayout mHorizontalLayout;
    private OnCloseListener mOnCloseListener;
    /**
     * Used only to measure row text at the mask's text size, so the list can be sized to its
     * widest row; it is never used for drawing here.
     */
    private Paint mItemPaint;

    /**
     * Both values are read from dimens in init and used by handleLocation to offset the panel, so
     * an arrow's center lines up with the icon's edge or center.
     */
    private int mArrowMargin;
    private int mArrowSize;

    public LegendMask(Context context) {
        this(context, null);
    }

    public LegendMask(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LegendMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated with attachToRoot set to true, so its views become children of this
     * LinearLayout and the findViewById lookups below search this view's own subtree.
     */
    private void init(Context context) {
        mContext = context;
        mArrowMargin =
            context.getResources().getDimensionPixelSize(R.dimen.flow_diagram_legend_mask_arrow_margin);
        mArrowSize =
            context.getResources().getDimensionPixelSize(R.dimen.flow_diagram_legend_mask_arrow_size);
        View view = LayoutInflater.from(context).inflate(R.layout.flow_diagram_layout_legend_mask,
            this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mRecycleView = view.findViewById(R.id.rv_data);
        // The max width is 65% of the screen width, truncated to an int; for example, a 1080 px
        // screen gives (int) 702.0 = 702.
        mRecycleView.setMaxWidth((int) (SizeUtils.getScreenWidth(context) * 0.65));
        mRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mDataAdapter = new LegendMaskAdapter(context);
        mRecycleView.setAdapter(mDataAdapter);

        mArrowTop = view.findViewById(R.id.flow_diagram_arrow_top);
        mArrowBottom = view.findViewById(R.id.flow_diagram_arrow_bottom);
        mArrowLeft = view.findViewById(R.id.flow_diagram_arrow_left);
        mArrowRight = view.findViewById(R.id.flow_diagram_arrow_right);

        mHorizontalLayout = view.findViewById(R.id.flow_diagram_ll_horizontal_group);
        view.findViewById(R.id.iv_fd_close).setOnClickListener(this);

        mItemPaint = new Paint();
        mItemPaint.setTextSize(context.getResources()
            .getDimensionPixelSize(R.dimen.flow_diagram_legend_mask_text_size));
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    /**
     * Positioning always runs, even when there is no attach info. In that case the method returns
     * before the adapter is touched, so the rows from the previous show stay in place.
     */
    public void show(FlowLegend.LegendPosition position, FlowLegend legend) {
        configVisibleArrow(position);
        handleLocation(position, legend);
        if (legend.getAttachInfo() == null) {
            return;
        }
        List<String> datas = new ArrayList<>();
        if (legend.getAttachInfo() instanceof List) {
            List<String> attach = (List<String>) legend.getAttachInfo();
            if (attach.size() > 0) {
                datas.addAll(attach);
            }
        }
        Log.e("TAG", "数据数量: " + datas.size());
        // Passes 4 to setMaxVisibleCount for CENTER and 7 for every other position.
        if (FlowLegend.LegendPosition.CENTER == position) {
            mRecycleView.setMaxVisibleCount(4);
        } else {
            mRecycleView.setMaxVisibleCount(7);
        }
        // The width is the widest row's measured text plus 25 px. For example, rows measuring 180
        // and 240 px give 265. An empty list gives 0.
        float width = 0;
        for (String item : datas) {
            width = Math.max(width, mItemPaint.measureText(item) + 25f);
        }
        mRecycleView.setSupportWidth((int) width);
        mDataAdapter.setDatas(datas);
        mRecycleView.scrollToPosition(0);
    }

    /**
     * Replaces the rows only; it neither repositions the panel nor recomputes the list width, so
     * text wider than the width from the last show() is not refitted.
     */
    public void updateSource(List<String> attachInfo) {
        mDataAdapter.setDatas(attachInfo);
    }

    /**
     * The top arrow starts visible. Left-column positions show only the left arrow, right-column
     * positions only the right arrow and BOTTOM_CENTER only the bottom arrow. TOP_CENTER and
     * CENTER keep just the top arrow. The second switch sets the row's vertical gravity only for
     * side positions, so center-column positions keep the gravity set by an earlier call.
     */
    private void configVisibleArrow(FlowLegend.LegendPosition position) {
        int topVis = mArrowTop.VISIBLE;
        int bottomVis = mArrowBottom.GONE;
        int leftVis = mArrowLeft.GONE;
        int rightVis = mArrowRight.GONE;
        switch (position) {
            case TOP_LEFT:
            case CENTER_LEFT:
            case BOTTOM_LEFT:
                leftVis = mArrowLeft.VISIBLE;
                topVis = mArrowTop.GONE;
                break;
            case TOP_CENTER:
            case CENTER:
                leftVis = mArrowLeft.GONE;
                rightVis = mArrowRight.GONE;
                break;
            case TOP_RIGHT:
            case CENTER_RIGHT:
            case BOTTOM_RIGHT:
                rightVis = mArrowRight.VISIBLE;
                topVis = mArrowTop.GONE;
                break;
            case BOTTOM_CENTER:
                bottomVis = mArrowBottom.VISIBLE;
                topVis = mArrowTop.GONE;
                leftVis = mArrowLeft.GONE;
                rightVis = mArrowRight.GONE;
                break;
            default:
                topVis = mArrowTop.GONE;
                break;
        }
        mArrowTop.setVisibility(topVis);
        mArrowBottom.setVisibility(bottomVis);
        mArrowRight.setVisibility(rightVis);
        mArrowLeft.setVisibility(leftVis);
        switch (position) {
            case TOP_LEFT:
            case TOP_RIGHT:
                mHorizontalLayout.setGravity(Gravity.TOP);
                break;
            case CENTER_LEFT:
            case CENTER_RIGHT:
                mHorizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
                break;
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
                mHorizontalLayout.setGravity(Gravity.BOTTOM);
                break;
            default:
                break;
        }
    }

    /**
     * Returns silently on a null position or legend. In the constraint fields, 0 is
     * ConstraintLayout's PARENT_ID and -1 is UNSET, so each case pins the panel to one or two
     * parent edges and clears the opposite ones.
     */
    private void handleLocation(FlowLegend.LegendPosition position, FlowLegend legend) {
        if (position == null || legend == null) {
            return;
        }
        int parentWidth = ((ViewGroup) getParent()).getMeasuredWidth();
        int parentHeight = ((ViewGroup) getParent()).getMeasuredHeight();

        int left = 0, top = 0, right = 0, bottom = 0;
        ConstraintLayout.LayoutParams params =
            (ConstraintLayout.LayoutParams) getLayoutParams();
        switch (position) {
            case TOP_LEFT:
                params.topToTop = 0;
                params.leftToLeft = 0;
                params.bottomToBottom = -1;
                params.rightToRight = -1;
                // The panel's left edge lands half an arrow inside the icon's right edge. For
                // example, x 200, icon width 60 and arrow 20 give 200 + 30 - 10 = 220.
                left = ((int) legend.getIconCenterPoint().x) +
                    legend.getIconBitmap().getWidth() / 2 - mArrowSize / 2;
                top = ((int) legend.getIconCenterPoint().y) - mArrowSize / 2 - mArrowMargin;
                break;
            // Pinning both left and right to the parent centers the panel horizontally. The top
            // margin puts the panel half an arrow above the icon's bottom edge.
            case TOP_CENTER:
                params.topToTop = 0;
                params.leftToLeft = 0;
                params.bottomToBottom = -1;
                params.rightToRight = 0;
                top = (int) legend.getIconCenterPoint().y + legend.getIconBitmap().getHeight() / 2
                    - mArrowSize / 2;
                break;
            case TOP_RIGHT:
                params.topToTop = 0;
                params.leftToLeft = -1;
                params.bottomToBottom = -1;
                params.rightToRight = 0;
                // This mirrors the left case from the parent's right edge. For example, parent
                // 1080, x 900, icon width 60 and arrow 20 give 1080 + 30 - 900 - 10 = 200. The
                // panel's right edge is then at 880, half an arrow past the icon's left edge at
                // 870.
                right = parentWidth + legend.getIconBitmap().getWidth() / 2
                    - (int) legend.getIconCenterPoint().x - mArrowSize / 2;
                top = (int) legend.getIconCenterPoint().y - mArrowSize / 2 - mArrowMargin;
                break;
            case CENTER_LEFT:
                params.topToTop = 0;
                params.leftToLeft = 0;
                params.bottomToBottom = 0;
                params.rightToRight = -1;
                left = (int) legend.getIconCenterPoint().x + legend.getIconBitmap().getWidth() / 2
                    - mArrowSize / 2;
                break;
            case CENTER:
                params.topToTop = 0;
                params.leftToLeft = 0;
                params.bottomToBottom = -1;
                params.rightToRight = 0;
                // CENTER needs an area rect. The panel starts at the area's bottom, and icon size
                // is not used.
                top = legend.getAreaInfo().bottom;
                break;
            case CENTER_RIGHT:
                params.topToTop = 0;
                params.leftToLeft = -1;
                params.bottomToBottom = 0;
                params.rightToRight = 0;
                right = parentWidth + legend.getIconBitmap().getWidth() / 2
                    - (int) legend.getIconCenterPoint().x - mArrowSize / 2;
                break;
            case BOTTOM_LEFT:
                params.topToTop = -1;
                params.leftToLeft = 0;
                params.bottomToBottom = 0;
                params.rightToRight = -1;
                left = (int) legend.getIconCenterPoint().x +
                    legend.getIconBitmap().getWidth() / 2 - mArrowSize / 2;
                // This mirrors the top margin from the parent's bottom edge: parentHeight - y -
                // arrow/2 - arrowMargin.
                bottom = parentHeight - (int) legend.getIconCenterPoint().y - mArrowSize / 2
                    - mArrowMargin;
                break;
            case BOTTOM_CENTER:
                params.topToTop = -1;
                params.leftToLeft = 0;
                params.bottomToBottom = 0;
                params.rightToRight = 0;
                // The panel's bottom edge sits half an arrow below the icon's top edge. For
                // example, parent 1920, y 1500, icon height 60 and arrow 20 give 1920 - 1500 + 30
                // - 10 = 440, so the bottom edge is at 1480.
                bottom = parentHeight - (int) legend.getIconCenterPoint().y
                    + legend.getIconBitmap().getHeight() / 2 - mArrowSize / 2;
                break;
            case BOTTOM_RIGHT:
                params.topToTop = -1;
                params.leftToLeft = -1;
                params.bottomToBottom = 0;
                params.rightToRight = 0;
                right = parentWidth + legend.getIconBitmap().getWidth() / 2
                    - (int) legend.getIconCenterPoint().x - mArrowSize / 2;
                bottom = parentHeight - (int) legend.getIconCenterPoint().y - mArrowSize / 2
                    - mArrowMargin;
                break;
            default:
                break;
        }
        // Margins for the sides a case does not set stay 0. Writing the params back through
        // setLayoutParams makes the new constraints take effect.
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close icon is given this listener in init. With no close listener set, the tap
        // does nothing.
        if (id == R.id.iv_fd_close) {
            if (mOnCloseListener != null) {
                mOnCloseListener.onClose();
            }
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
