/*
 * Extends GridView so that, when measured, it takes the full height of all its rows instead of
 * scrolling within a bounded height, which suits nesting it inside another scrolling container.
 * Move events reaching the generic focused-event hook are consumed there.
 */
package com.draradex.local.east_8306.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不滑动的GridView
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
        // largest size that fits the size field. AT_MOST with that size lets the grid grow to fit
        // every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected boolean dispatchGenericFocusedEvent(MotionEvent event) {
        // Returning true for a move consumes it, so the grid does not act on it.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

}
