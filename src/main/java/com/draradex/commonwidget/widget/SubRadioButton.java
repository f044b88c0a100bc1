/*
 * Extends RadioButton with three XML flags read once in init: fake-bold text, all-caps and font
 * padding. It forces the view clickable and overrides toggle so that a tap can only check the
 * button, never uncheck it.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.draradex.commonwidget.R;

public class SubRadioButton extends RadioButton {
    private boolean isBoldFont = false, isTextAllCaps = false, isIncludeFontPadding = false;

    public SubRadioButton(Context context) {
        this(context, null);
    }

    public SubRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * All three flags default to false. Because init runs after the superclass constructor, XML
     * textAllCaps and includeFontPadding are replaced by these values.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // 获取自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.SubRadioButton, 0, 0);
        try {
            isBoldFont = typedArray.getBoolean(R.styleable.SubRadioButton_isRbTextBold, false);
            isTextAllCaps = typedArray.getBoolean(R.styleable.SubRadioButton_isRbTextAllCaps, false);
            isIncludeFontPadding = typedArray.getBoolean(R.styleable.SubRadioButton_isRbIncludeFontPadding, false);
        } finally {
            typedArray.recycle();
        }

        // Forced clickable so taps always reach toggle through the normal click path.
        setClickable(true);

        // 加粗
        if (isBoldFont) {
            TextPaint tp = getPaint();
            // Thickens the strokes of the current typeface rather than loading a bold one.
            tp.setFakeBoldText(true);
        }

        // 设置WordsUpperCase
        setAllCaps(isTextAllCaps);

        // setIncludeFontPadding
        setIncludeFontPadding(isIncludeFontPadding);
    }

    /**
     * A checked button ignores toggle, so tapping it again keeps it checked. setChecked(false)
     * still unchecks it.
     */
    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
