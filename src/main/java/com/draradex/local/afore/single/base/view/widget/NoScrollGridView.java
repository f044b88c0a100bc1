/*
 * GridView that measures itself at the full height of its content so that every row is laid out,
 * for use inside a scrolling parent where the grid itself should not scroll.
 */
package com.draradex.local.afore.single.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

// 不可滚动的GridView
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }


    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Integer.MAX_VALUE >> 2,如果不设置,系统默认会有滚动条
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid take as much height as its rows need; the
        // shift by two keeps the size clear of the top two bits, which a MeasureSpec uses for the
        // mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected boolean dispatchGenericFocusedEvent(MotionEvent ev) {
        // Move events are reported as handled and dropped, while all other events go on to
        // dispatchTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true; // 禁止GridView滚动
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
