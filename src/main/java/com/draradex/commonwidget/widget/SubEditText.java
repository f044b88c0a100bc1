/*
 * An EditText that shows a clear-text icon as its right compound drawable and, in password mode,
 * paints an eye icon just to the left of it. The class registers itself as its own touch listener,
 * focus listener and text watcher. The public setOnTouchListener and setOnFocusChangeListener
 * overrides only store the caller's listener, which is forwarded to when an event is not for the
 * icons. Focus changes and afterTextChanged drive setClearIconVisible, and onDraw reads the eye's
 * visibility and the input type to choose which eye to paint. Taps on the eye go through a
 * GestureDetector that swaps hidden and visible password input.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GestureDetectorCompat;

import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.commonwidget.R;

public class SubEditText extends EditText
        implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {
    // 自定义属性
    private boolean isPwdInput;
    private boolean isShowDelBtn;
    private boolean isIncludeFontPadding = false;

    private Drawable mClearTextIcon;
    private Drawable showPwdIcon;
    private Drawable hidePwdIcon;

    private GestureDetectorCompat detector;

    private View.OnFocusChangeListener mOnFocusChangeListener;
    private View.OnTouchListener mOnTouchListener;

    /**
     * A gap in dp, passed through SizeUtils.dip2px, between the eye and the clear icon. onDraw
     * uses it to place the eye and onTouch uses it for the eye's touch zone.
     */
    private final int pwdVisibleBtnPaddingRightDrawable = 20;

    private SubEditTextWatcher mSubEditTextWatcher;
    private SubEditTextChangedByUser mSubEditTextChangedByUser;

    /**
     * Called from afterTextChanged on every edit, and also from setTextToggleWatcher.
     */
    public interface SubEditTextWatcher {
        /**
         * 文本改变
         *
         * @param length 文本长度
         * @param text   文本
         */
        void onTextChanged(int length, String text);
    }

    /**
     * Called from afterTextChanged on every change, whether it comes from typing or from setText.
     */
    public interface SubEditTextChangedByUser {
        void onTextChanged(String text);
    }

    public SubEditText(Context context) {
        this(context, null);
    }

    public SubEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义属性
        int defStyleRes = 0;
        // Defaults: password mode off, clear button on, font padding off.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SubEditText,
                0, defStyleRes);
        try {
            isPwdInput = typedArray.getBoolean(R.styleable.SubEditText_isPwdEditText, false);
            isShowDelBtn = typedArray.getBoolean(R.styleable.SubEditText_isShowDelBtn, true);
            isIncludeFontPadding = typedArray.getBoolean(R.styleable.SubEditText_isEtIncludeFontPadding, false);
        } finally {
            typedArray.recycle();
        }

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // This detector only receives events from the eye's touch zone, so a confirmed single tap
        // means a tap on the eye, and a double tap does not toggle. The input type is compared for
        // exact equality, so a type carrying extra flags matches neither branch and the tap
        // changes nothing.
        detector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                return super.onSingleTapConfirmed(e);
            }
        });


        // Runs after the superclass constructor, so it replaces any android:includeFontPadding set
        // in XML.
        setIncludeFontPadding(isIncludeFontPadding);

        // Tinted with the hint color as it stands at construction. A later hint color change does
        // not retint the icon.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.btn_delete);
        drawable = DrawableCompat.wrap(drawable);
        int color = getCurrentHintTextColor();
        DrawableCompat.setTint(drawable, color);
        mClearTextIcon = drawable;
        // setCompoundDrawables uses the bounds a drawable already has, so the icon needs bounds
        // before it is attached. The eye icons likewise need bounds because onDraw draws them at
        // the translated origin.
        mClearTextIcon.setBounds(0, 0, mClearTextIcon.getIntrinsicWidth(), mClearTextIcon.getIntrinsicHeight());

        showPwdIcon = ContextCompat.getDrawable(context, R.drawable.btn_pwd_visiable);
        showPwdIcon.setBounds(0, 0, showPwdIcon.getIntrinsicWidth(), showPwdIcon.getIntrinsicHeight());

        hidePwdIcon = ContextCompat.getDrawable(context, R.drawable.btn_pwd_invisiable);
        hidePwdIcon.setBounds(0, 0, hidePwdIcon.getIntrinsicWidth(), hidePwdIcon.getIntrinsicHeight());

        // Both icons start hidden until there is text and focus.
        setClearIconVisible(false);
        // Calls super directly because the overrides below only store a listener. Going through
        // them would store this view in mOnTouchListener and never register it.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setSubEditTextWatcher(SubEditTextWatcher subEditTextWatcher) {
        this.mSubEditTextWatcher = subEditTextWatcher;
    }

    /**
     * Stored only, never registered with View. onFocusChange forwards to it after updating the
     * icons.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.mOnFocusChangeListener = onFocusChangeListener;
    }

    /**
     * Stored only. onTouch forwards to it for touches outside the two icon zones.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.mOnTouchListener = onTouchListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus, the icons appear only if there is text. Losing focus always hides
            // them.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The eye is painted only in password mode with non-empty text. Its visibility flag is set
        // in setClearIconVisible.
        if (!getText().toString().equals("") && isPwdInput) {
            if (showPwdIcon.isVisible()) {
                int cleanIconPaddingRight = SizeUtils.dip2px(getContext(), pwdVisibleBtnPaddingRightDrawable);

                // Content height between the compound paddings, used to center the eye vertically.
                int height = getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop();

                canvas.save();
                // Example: width 400, paddingRight 10, both icons 48 wide, and a gap of 40 px (20
                // dp at density 2) gives x = 400-10-48-48-40 = 254, plus scrollX. getPaddingRight
                // excludes the compound drawable, so the eye keeps room for the clear icon even
                // while that icon is hidden.
                canvas.translate(getScrollX() + getRight() - getLeft() - getPaddingRight() - showPwdIcon.getIntrinsicWidth() - mClearTextIcon.getIntrinsicWidth() - cleanIconPaddingRight,
                        getScrollY() + getCompoundPaddingTop() + (height - showPwdIcon.getIntrinsicHeight()) / 2);
                // While the text is masked, hidePwdIcon is drawn. Any other input type draws
                // showPwdIcon.
                if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    hidePwdIcon.draw(canvas);
                } else {
                    showPwdIcon.draw(canvas);
                }
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();

        // Every action in the clear icon's strip is consumed so the EditText does not handle it.
        // The text and any error are cleared only on ACTION_UP. This zone is tested before the
        // eye's.
        if (mClearTextIcon.isVisible() && x > getWidth() - getPaddingRight() - mClearTextIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
            }
            return true;
        } else if (isPwdInput && showPwdIcon.isVisible()
                && x > getWidth()
                - getPaddingRight()
                - mClearTextIcon.getIntrinsicWidth()
                - SizeUtils.dip2px(getContext(), pwdVisibleBtnPaddingRightDrawable)
                - showPwdIcon.getIntrinsicWidth() / 2
                - SizeUtils.dip2px(getContext(), 24)// 输密码小眼睛点击增加误差范围
                && x < getWidth()
                - getPaddingRight()
                - mClearTextIcon.getIntrinsicWidth()
                - SizeUtils.dip2px(getContext(), pwdVisibleBtnPaddingRightDrawable) / 2) {
            // With the example numbers from onDraw and 24 dp = 48 px, the eye zone spans x 230 to
            // 322 while the eye is drawn from 254 to 302. That widens the target on both sides.
            detector.onTouchEvent(event);
            return true;
        } else {
            // Touches outside both zones go to the caller's listener. Returning false lets
            // EditText handle them normally.
            if (mOnTouchListener != null) {
                return mOnTouchListener.onTouch(v, event);
            } else {
                return false;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * This signature matches both TextWatcher.onTextChanged and TextView's protected hook, and
     * final stops subclasses from overriding either. The real work happens in afterTextChanged.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The text must be non-null because its length is read. setText already reaches the watcher
     * through afterTextChanged, so the watcher receives this text twice.
     */
    public void setTextToggleWatcher(String text) {
        this.setText(text);

        if (mSubEditTextWatcher != null) {
            mSubEditTextWatcher.onTextChanged(text.length(), text);
        }
    }

    public void setSubEditTextChangedByUser(SubEditTextChangedByUser subEditTextWatcher) {
        this.mSubEditTextChangedByUser = subEditTextWatcher;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Follows the text length even without focus, so a setText while unfocused shows the
        // icons.
        setClearIconVisible(s.length() > 0);

        if (mSubEditTextWatcher != null) {
            mSubEditTextWatcher.onTextChanged(s.length(), s.toString());
        }

        if (mSubEditTextChangedByUser != null) {
            mSubEditTextChangedByUser.onTextChanged(s.toString());
        }
    }

    /**
     * With isShowDelBtn false, the clear icon stays hidden, but the eye's visibility still follows
     * visible.
     */
    private void setClearIconVisible(boolean visible) {
        if (!isShowDelBtn) {
            mClearTextIcon.setVisible(false, false);
        } else {
            mClearTextIcon.setVisible(visible, false);
        }

        showPwdIcon.setVisible(visible, false);

        // The left, top and bottom drawables are kept. The right slot always becomes the clear
        // icon or null, which replaces any right drawable set elsewhere.
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0],
                compoundDrawables[1],
                (visible && isShowDelBtn) ? mClearTextIcon : null,
                compoundDrawables[3]);
    }

    public boolean isPwdInput() {
        return isPwdInput;
    }

    /**
     * Changes only the flag. The input type is not changed and no redraw is requested.
     */
    public void setPwdInput(boolean pwdInput) {
        isPwdInput = pwdInput;
    }

    /**
     * Moves the cursor to the end after every setText. getText below never returns null, so
     * setSelection always gets a length.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // 设置光标跳到末尾
        this.setSelection(getText().length());
    }

    /**
     * When super returns null, a fresh empty builder is returned. Edits to that builder do not
     * reach the view.
     */
    @Override
    public Editable getText() {
        return super.getText() == null ? new SpannableStringBuilder("") : super.getText();
    }
}
