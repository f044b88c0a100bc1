/*
 * A GridView that measures its full content height instead of a scrolling viewport, so it can sit
 * inside a scrolling parent. It also consumes generic focused events whose action is ACTION_MOVE.
 */
package com.draradex.localmodelibrary.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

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

  public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * The size is Integer.MAX_VALUE >> 2 because a MeasureSpec keeps its mode in the top two bits,
   * so the size has to fit in the remaining 30 bits.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure with the largest possible height so every row is laid out without scrolling
    super.onMeasure(widthMeasureSpec,
        MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }

  @Override
  protected boolean dispatchGenericFocusedEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      return true;
    }
    return super.dispatchTouchEvent(event);
  }
}
