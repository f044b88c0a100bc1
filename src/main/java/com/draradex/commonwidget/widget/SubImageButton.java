/*
 * An ImageButton that dims its image to 100 of 255 alpha on touch down and restores it to 255 on
 * up or cancel. ImageButton still handles every event afterwards.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class SubImageButton extends ImageButton {
    public SubImageButton(Context context) {
        this(context, null);
    }

    public SubImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dims the image to 100 of 255 while pressed; release or cancel restores it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setSrcAlpha(100);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setSrcAlpha(255);
        }

        // Redraws so the alpha change shows even if the press state does not change.
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * Values run from 0 to 255. API 16 and above use setImageAlpha, and older versions use
     * ImageView's deprecated setAlpha(int), which also changes only the image.
     */
    @SuppressWarnings("deprecation")
    private void setSrcAlpha(int setSrcAlpha) {
        if (Build.VERSION.SDK_INT >= 16) {
            setImageAlpha(setSrcAlpha);
        } else {
            setAlpha(setSrcAlpha);
        }
    }
}
