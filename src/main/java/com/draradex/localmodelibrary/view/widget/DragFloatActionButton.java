/*
 * Floating action button that the finger can drag. On down it records the raw screen point and the
 * button's position. Once a move passes the touch slop, the button follows the finger, kept inside
 * its parent, and the matching up is consumed, so no click fires. Gestures that stay within the
 * slop go to the normal handler and click as usual.
 */
package com.draradex.localmodelibrary.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 可拖动的悬浮按钮：拖动时随手指移动（不超出父布局），未拖动时按点击处理
 */
public class DragFloatActionButton extends FloatingActionButton {

    private float downRawX, downRawY, downX, downY;
    private boolean dragging;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because event coordinates are relative to the
                // button, which moves during the drag.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX, dy = event.getRawY() - downRawY;
                // The or-assignment keeps the drag going even if the finger comes back inside the
                // slop.
                dragging |= Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                View parent = (View) getParent();
                if (dragging && parent != null) {
                    // With a parent 1080 wide and a button 168 wide, x is held between 0 and 912.
                    setX(Math.max(0, Math.min(downX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(downY + dy, parent.getHeight() - getHeight())));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The parent never sees this up, so the pressed state is cleared here.
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
