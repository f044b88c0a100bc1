/*
 * Extends CheckedTextView so XML can turn on fake-bold text and font padding. Both flags are read
 * once in init, which the two-argument constructor calls after the superclass has applied its own
 * attributes.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.draradex.commonwidget.R;

public class SubCheckedTextView extends CheckedTextView {
    private boolean isBoldFont = false, isIncludeFontPadding = false;

    public SubCheckedTextView(Context context) {
        this(context, null);
    }

    public SubCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Both attributes default to false. setIncludeFontPadding runs after the superclass
     * constructor, so it replaces any android:includeFontPadding set in XML, and without the
     * custom attribute the text lays out with no font padding.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubCheckedTextView, 0,
                0);
        try {
            isBoldFont = typedArray.getBoolean(R.styleable.SubCheckedTextView_isCvBold, false);
            isIncludeFontPadding = typedArray.getBoolean(R.styleable.SubCheckedTextView_isCvIncludeFontPadding, false);
        } finally {
            // Recycled in finally so the TypedArray is returned even when a read throws.
            typedArray.recycle();
        }

        // 设置加粗
        if (isBoldFont) {
            TextPaint tp = getPaint();
            tp.setFakeBoldText(true);
        }

        // 是否控制其自身文字顶部和底部的范围
        setIncludeFontPadding(isIncludeFontPadding);
    }
}
