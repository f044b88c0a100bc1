/*
 * GridView that asks for a height large enough to lay out every row instead of a bounded height.
 * It also reports generic focused move events as handled.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take as much height as it needs so every row is shown
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode. AT_MOST lets GridView grow to its full content up to that bound.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected boolean dispatchGenericFocusedEvent(MotionEvent ev) {
        // Generic focused MOVE events are reported as handled and go no further; any other action
        // is passed to dispatchTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
