/*
 * An AutofitTextView that shows "--" when created with blank text and reads a fixed pixel size, a
 * minimum text size, fake bold and font padding from XML. Whenever the text contains only ASCII
 * letters and whitespace and a fixed size is configured, that size is applied, both in init and in
 * every later setText.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.draradex.commonwidget.R;

import me.grantland.widget.AutofitTextView;

/**
 * desc：自适应TextView
 */

public class SubTextView extends AutofitTextView {

    private boolean isBoldFont = false, isIncludeFontPadding = false;
    /**
     * Size in pixels. Zero, the default, turns the letters-only sizing off.
     */
    private float eTextSize;
    /**
     * Passed to AutofitTextView.setMinTextSize. It defaults to 11 when the attribute is absent.
     */
    private int eMinTextSizeNum = 11;

    public SubTextView(Context context) {
        this(context, null);
    }

    public SubTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The text is trimmed before the check, so whitespace-only text also becomes "--".
        // eTextSize is still 0 at this point, so the setText override does not resize.
        String text = getText().toString().trim();
        if (text == null || text.equals("")) {
            setText("--");
        }

        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SubTextView);
        try {
            eTextSize = typedArray.getDimensionPixelSize(R.styleable.SubTextView_eTextSize, 0);
            isBoldFont = typedArray.getBoolean(R.styleable.SubTextView_isBold, false);
            isIncludeFontPadding = typedArray.getBoolean(R.styleable.SubTextView_isTvIncludeFontPadding, false);
            eMinTextSizeNum = typedArray.getInteger(R.styleable.SubTextView_eMinTextSizeNum, 11);

            String textMatches = getText().toString();
            if (textMatches != null) {
                // Repeated here because the constructor's setText ran before eTextSize was read.
                // The regex needs at least one character and only ASCII letters or whitespace:
                // "Hello World" matches, while "Hi 2" and the "--" placeholder do not.
                if (textMatches.matches("[a-zA-Z\n\\s]+") && eTextSize != 0) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, eTextSize);
                }
            }
        } finally {
            typedArray.recycle();
        }

        // 设置最小字号
        setMinTextSize(eMinTextSizeNum);

        // 加粗
        if (isBoldFont) {
            TextPaint tp = getPaint();
            tp.setFakeBoldText(true);
        }

        // 是否控制其自身文字顶部和底部的范围
        setIncludeFontPadding(isIncludeFontPadding);
    }

    /**
     * The size is only ever set, never restored. After letters-only text, a later text with digits
     * keeps eTextSize.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null) {
            if (text.toString().matches("[a-zA-Z\n\\s]+") && eTextSize != 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, eTextSize);
            }
        }

        super.setText(text, type);
    }
}
