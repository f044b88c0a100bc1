/*
 * Extends Button with four boolean XML attributes, all read once in the constructor: fake-bold
 * text, all-caps, font padding, and a press effect that fades the background while a finger is
 * down. The constructor keeps the background drawable, then init applies the three text settings.
 * On down, up and cancel, onTouchEvent changes the alpha of that same drawable before Button
 * handles the event.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.draradex.commonwidget.R;

public class SubButton extends Button {
    // 自定义属性
    private boolean mIsShowPressEffect, mIsTextAllCaps;
    /**
     * When an attribute is absent, the press effect defaults to on and the other three flags
     * default to off.
     */
    private boolean isBoldFont = false, isIncludeFontPadding = false;

    /**
     * Captured once in the constructor. A background set later is not the drawable that
     * onTouchEvent fades.
     */
    private Drawable mBackDrawable;

    public SubButton(Context context) {
        this(context, null);
    }

    public SubButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义属性
        int defStyleRes = 0;
        // With a null attrs, as from the one-argument constructor, every flag takes its getBoolean
        // default.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SubButton,
                0, defStyleRes);
        try {
            mIsShowPressEffect = typedArray.getBoolean(R.styleable.SubButton_isShowPressEffect, true);
            mIsTextAllCaps = typedArray.getBoolean(R.styleable.SubButton_isTextAllCaps, false);
            isBoldFont = typedArray.getBoolean(R.styleable.SubButton_isBtnTextBold, false);
            isIncludeFontPadding = typedArray.getBoolean(R.styleable.SubButton_isBtnIncludeFontPadding, false);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle();
        }

        // Read after super has applied the XML background, so this is the drawable that
        // android:background set.
        mBackDrawable = getBackground();
        init();
    }

    private void init() {
        // Fake bold thickens the strokes of the current typeface instead of switching to a bold
        // font.
        if (isBoldFont) {
            TextPaint tp = getPaint();
            tp.setFakeBoldText(true);
        }

        // 设置WordsUpperCase
        setAllCaps(mIsTextAllCaps);
        // setIncludeFontPadding
        setIncludeFontPadding(isIncludeFontPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the effect off, events go straight to Button and the background alpha is never
        // touched.
        if (!mIsShowPressEffect) {
            return super.onTouchEvent(event);
        }

        // Down sets the pressed alpha 0xbf (191 of 255); up or a cancelled gesture restores the
        // background to full alpha.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //pressed
            mBackDrawable.setAlpha(0xbf);

        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            //release
            mBackDrawable.setAlpha(255);
        }

        // Forces a redraw so the new alpha shows. Click and press handling still come from Button.
        invalidate();
        return super.onTouchEvent(event);
    }
}
