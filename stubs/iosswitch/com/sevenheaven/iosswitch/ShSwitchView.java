// Stand-in for com.sevenheaven.iosswitch.ShSwitchView (SHSwitchView, not served): an on/off switch
// drawn as a rounded track and a round knob; its attributes are the styleable of the hand-written
// com.jalvofen.iosswitch.R.
package com.sevenheaven.iosswitch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalvofen.iosswitch.R;

public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int tintColor;
    private float outerStrokeWidth;
    private float shadowSpace;
    private boolean on;
    private OnSwitchStateChangeListener listener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShSwitchView);
        tintColor = a.getColor(R.styleable.ShSwitchView_tintColor, 0xFF42BB44);
        outerStrokeWidth = a.getDimension(R.styleable.ShSwitchView_outerStrokeWidth, 1.5f * density);
        shadowSpace = a.getDimension(R.styleable.ShSwitchView_shadowSpace, 4f * density);
        a.recycle();
        setClickable(true);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state without calling the listener.
     */
    public void setOnWithOutNotifyListener(boolean on) {
        this.on = on;
        invalidate();
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            // The switch flips at once; the library's switch animates the knob.
            on = !on;
            invalidate();
            if (listener != null) {
                listener.onSwitchStateChange(on);
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - 2 * shadowSpace;
        float height = getHeight() - 2 * shadowSpace;
        float radius = height / 2f;
        rect.set(shadowSpace, shadowSpace, shadowSpace + width, shadowSpace + height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? tintColor : Color.WHITE);
        paint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outerStrokeWidth);
        paint.setColor(on ? tintColor : Color.LTGRAY);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        float knobX = on ? shadowSpace + width - radius : shadowSpace + radius;
        canvas.drawCircle(knobX, shadowSpace + radius, radius - outerStrokeWidth, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(knobX, shadowSpace + radius, radius - outerStrokeWidth, paint);
    }
}
