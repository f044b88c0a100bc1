/*
 * A RecyclerView whose measured size can be capped by a maximum width and height, read from XML
 * attributes or set in code. Construction reads the limits once. Each measure pass lets
 * RecyclerView measure normally and then shrinks the result to the limits. A negative limit means
 * no cap. A non-zero support width replaces the measured width before the width cap is applied.
 */
package com.draradex.solar.flowdiagram.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.solar.flowdiagram.R;

/**
* 较平时，多了最大宽度与最大高度限制
*/
public class MaxLimitRecyclerView extends RecyclerView {
/**
 * -1 leaves the height uncapped, since onMeasure only applies a limit of zero or more.
 */
private  int mMaxHeight = -1;
private  int mMaxWidth = -1;
/**
 * Pixel width used instead of the measured width when non-zero; zero keeps RecyclerView's own
 * width.
 */
private int mSupportWidth;
    private Context mContext;
public MaxLimitRecyclerView(Context context) {
    this(context, null);
}

public MaxLimitRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
}

public MaxLimitRecyclerView(Context context, AttributeSet attrs,int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    init(attrs);
}

private void init(AttributeSet attrs) {
    if(getContext() == null) return;
    // Without XML attributes both limits keep their -1 defaults.
    if(attrs == null) return;
    TypedArray typedArray = null;
    try {
        typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
        if(typedArray.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxHeight)) {
            mMaxHeight =  typedArray.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxHeight, -1);
        }
        if(typedArray.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxWidth)) {
            mMaxWidth = typedArray.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxWidth, -1);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }finally {
        if (typedArray != null){
            // Recycling in finally returns the TypedArray even when reading an attribute throws.
            typedArray.recycle();
        }
    }
}

@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    boolean isNeedSetDimension = (mMaxHeight >= 0 || mMaxWidth >= 0);
    if (isNeedSetDimension) {
        int measuredHeight = getMeasuredHeight();
        int maxWidth = 0;
        if (mSupportWidth == 0) {
            maxWidth = getMeasuredWidth();
        } else {
            maxWidth = mSupportWidth;
        }
        // Example: a measured height of 800 with a limit of 300 gives 300, while a limit of -1
        // leaves 800.
        int minHeight = mMaxHeight >= 0 ? Math.min(measuredHeight, mMaxHeight) : measuredHeight;
        int minWidth = mMaxWidth >= 0 ? Math.min(maxWidth, mMaxWidth) : maxWidth;
        setMeasuredDimension(minWidth, minHeight);
    }
}

public int getMaxHeight() {
    return mMaxHeight;
}

public void setMaxHeight(int maxHeight) {
    mMaxHeight = maxHeight;
}

public int getMaxWidth() {
    return mMaxWidth;
}

public void setMaxWidth(int maxWidth) {
    mMaxWidth = maxWidth;
}

public int getSupportWidth() {
    return mSupportWidth;
}

public void setSupportWidth(int supportWidth) {
    mSupportWidth = supportWidth;
}

public void setMaxVisibleCount(int count){
    // Turns a row count into a height limit, e.g. a 40px item dimension and a count of 5 give
    // 200px; onMeasure reads it on its next pass.
    setMaxHeight(mContext.getResources().getDimensionPixelSize(R.dimen.flow_diagram_legend_mask_item_height)*count);
}
}
