/*
 * Builds a sub-page toolbar with a left, middle and right part, as a FrameLayout holding one
 * RelativeLayout. The constructor reads the styled attributes into fields and then calls init,
 * which picks SubButton, SubImageButton or SubTextView for each side from its widget type.
 * addWidget creates that view by reflection, lays it out, styles it and keeps references that the
 * text getters and setters and setRightViewVisiable use later. Clicking a part calls a named
 * handler on the hosting Activity through ReflectUtil. The fields are applied to views only once,
 * in init, so setters that only store a value do not change views already built.
 */
package com.draradex.commonwidget.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.commonutil.apputil.CompatUtil;
import com.draradex.commonutil.javautil.ReflectUtil;
import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.commonwidget.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 子级页面的toolBar
 * 该toolBar由三大功能部件组成：分别是左侧功能部件，中间功能部件，右侧功能部件
 */
public class SubToolbar extends FrameLayout {


    /**
     * Stays null unless assigned elsewhere, so the mid-text-2 methods do nothing while it is null.
     */
    private TextView mTvMid2;


    /**
     * Tells addWidget which side it is building, which picks gravity, the stored view reference
     * and the visibility flag.
     */
    public static class Component {
        public static final int LEFT_WIDGET = 1;
        public static final int MID_WIDGET = 2;
        public static final int RIGHT_WIDGET = 3;
    }

    /**
     * Values compared with leftWidgetType, midWidgetType and rightWidgetType in init; any other
     * value builds no view for that side.
     */
    public static class ComponentType {
        public static final int WIDGET_TYPE_BUTTON = 0;
        public static final int WIDGET_TYPE_IMAGEBUTTON = 1;
        public static final int WIDGET_TYPE_TEXTVIEW = 2;
    }

    /**
     *两侧按钮和中间标题div的间距
     */
    public static int mPaddingLeftAndRight = 4;
    /**
     * Stays null when the attribute is absent, and init then uses the gray shadow background
     * resource.
     */
    private Drawable mToolbarBackgroundDrawable;
    private String leftStr;
    private String midStr;
    private String rightStr;
    private Drawable leftDrawalbe;
    private Drawable midDrawable;
    private Drawable rightDrawable;
    private TextView mTvLeft;
    private TextView mTvMid;
    private TextView mTvMid1;
    private TextView mTvRight;
    private int midViewGroupLayout;
    private int leftTextSize = 16;
    private int midTextSize = 17;
    private int rightTextSize = 16;
    private ColorStateList leftTextColor;
    private ColorStateList midTextColor;
    private ColorStateList rightTextColor;
    /**
     * 控件的类型：
     * 0代表按钮，1代表图片按钮，2代表文字
     */
    private int leftWidgetType = 0;
    private int midWidgetType = 2;
    private int rightWidgetType = 0;

    /**
     * 是否显示左按钮
     */
    private boolean isShowLeft = true;
    /**
     * 是否显示中间文字
     */
    private boolean isShowMid = true;
    /**
     * 是否显示右按钮
     */
    private boolean isShowRight = true;

    /**
     * The right part's view of whatever type, kept so its visibility can change after init.
     */
    private View rightView;
    /**
     * textView是否包含FontPadding
     */
    private boolean isIncludeFontPadding = false;

    /**
     * Every attribute must be read into the fields before init runs, because init reads those
     * fields to build the children once.
     */
    public SubToolbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The TypedArray is recycled in the finally block, so it is released even if reading an
        // attribute throws.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.SubToolBar, 0, 0);
        try {
            mToolbarBackgroundDrawable = a
                    .getDrawable(R.styleable.SubToolBar_backgroundDrawable);
            isShowLeft = a.getBoolean(R.styleable.SubToolBar_isLeftShow, true);
            isShowMid = a.getBoolean(R.styleable.SubToolBar_isMidShow, true);
            isShowRight = a.getBoolean(R.styleable.SubToolBar_isRightShow, true);
            leftStr = a.getString(R.styleable.SubToolBar_leftText);
            midStr = a.getString(R.styleable.SubToolBar_midText);
            rightStr = a.getString(R.styleable.SubToolBar_rightText);
            // getDimensionPixelSize returns pixels, and addWidget applies sizes with
            // COMPLEX_UNIT_PX; with no attribute the default 16 is used as 16 px, not 16 sp.
            leftTextSize = a.getDimensionPixelSize(R.styleable.SubToolBar_leftTextSize,
                    leftTextSize);
            midTextSize = a.getDimensionPixelSize(R.styleable.SubToolBar_midTextSize, midTextSize);
            rightTextSize = a.getDimensionPixelSize(R.styleable.SubToolBar_rightTextSize,
                    rightTextSize);
            leftTextColor = a.getColorStateList(R.styleable.SubToolBar_leftTextColor);
            midTextColor = a.getColorStateList(R.styleable.SubToolBar_midTextColor);
            rightTextColor = a.getColorStateList(R.styleable.SubToolBar_rightTextColor);
            leftDrawalbe = a.getDrawable(R.styleable.SubToolBar_leftDrawable);
            midDrawable = a.getDrawable(R.styleable.SubToolBar_midDrawable);
            rightDrawable = a.getDrawable(R.styleable.SubToolBar_rightDrawable);
            // With no attribute each type reads as 0, so a toolbar with no attributes gets buttons
            // on all three sides.
            leftWidgetType = a.getInt(R.styleable.SubToolBar_leftWidgetType, 0);
            midWidgetType = a.getInt(R.styleable.SubToolBar_midWidgetType, 0);
            rightWidgetType = a.getInt(R.styleable.SubToolBar_rightWidgetType, 0);
            midViewGroupLayout = a.getResourceId(R.styleable.SubToolBar_midLayoutResource, -1);
            midTextSize = SizeUtils.sp2px(context, 18.0f);
            isIncludeFontPadding = a.getBoolean(R.styleable.SubToolBar_isTextIncludeFontPadding,
                    false);
        } finally {
            a.recycle();
        }

        init();
    }

    /**
     * attrs is null here, so each attribute takes its default: all three parts shown, texts null,
     * and widget type 0, which builds three buttons.
     */
    public SubToolbar(Context context) {
        this(context, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Holds the measure mode of the height spec, not a size.
        int height = MeasureSpec.getMode(heightMeasureSpec);
        // A set layout height decides the bar height, using the parent's measure mode, not the
        // parent's offered size; match_parent and wrap_content keep the parent's spec.
        int heightSpec = getLayoutParams().height >= 0
                ? MeasureSpec.makeMeasureSpec(getLayoutParams().height, height) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /**
     * Works for any right widget type, including one that init built as GONE because isShowRight
     * was false.
     */
    public void setRightViewVisiable(int visiable) {
        if (null != rightView) {
            rightView.setVisibility(visiable);
        }
    }

    /**
     * Does nothing while mTvMid1 is null.
     */
    public void setMidText1(String str) {
        if (null != mTvMid1) {
            mTvMid1.setText(str);
        }
    }

    public void setMidText2(String str) {
        if (null != mTvMid2) {
            mTvMid2.setText(str);
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setMidText2Visiable(int visiable) {
        if (null != mTvMid2) {
            mTvMid2.setVisibility(visiable);
        }
    }

    /**
     * TextView.setTextSize(int) reads the number as sp, unlike the pixel sizes init applies.
     */
    public void setMidText1Size(int textSize) {
        if (null != mTvMid1) {
            mTvMid1.setTextSize(textSize);
        }
    }

    /**
     * Returns null when the middle part is not a TextView, for example a SubImageButton, because
     * mTvMid is only set for TextView parts.
     */
    public String getMidText() {
        String midText = null;
        if (null != mTvMid) {
            midText = mTvMid.getText().toString();
        }
        return midText;
    }

    public String getMidText1() {
        String midText = null;
        if (null != mTvMid1) {
            midText = mTvMid1.getText().toString();
        }
        return midText;
    }

    public String getMidText2() {
        String midText = null;
        if (null != mTvMid2) {
            midText = mTvMid2.getText().toString();
        }
        return midText;
    }

    /**
     * 设置中间文字
     *
     * @param str 要显示的文字
     */
    public void setMidText(String str) {
        if (null != mTvMid) {
            mTvMid.setText(str);
        }
    }

    /**
     * 设置右文字
     *
     * @param str 要显示的文字
     */
    public void setRightText(String str) {
        if (null != mTvRight) {
            mTvRight.setText(str);
        }
    }

    /**
     * 设置左文字
     *
     * @param str 要显示的文字
     */
    public void setLeftText(String str) {
        if (null != mTvLeft) {
            mTvLeft.setText(str);
        }
    }

    /**
     * Runs once, from the constructor; changing the stored fields afterwards does not rebuild
     * these views.
     */
    private void init() {
        final Context context = getContext();
        // All three parts go into this RelativeLayout, so their positions come from the
        // RelativeLayout rules that addWidget applies.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        if (null != mToolbarBackgroundDrawable) {
            CompatUtil.setViewBackGround(relativeLayout, mToolbarBackgroundDrawable);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.bottom_shadow_rect_gray);
        }
        relativeLayout.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // mPaddingLeftAndRight is in dp and is converted to pixels here, so a new value only
        // affects toolbars built afterwards.
        int paddingLeftAndRight = SizeUtils.dip2px(context, mPaddingLeftAndRight);
        relativeLayout.setPadding(paddingLeftAndRight, 0, paddingLeftAndRight, 0);
        //左侧控件
        switch (leftWidgetType) {
            // Every side passes its own text, drawable, size and color, and the handler name that
            // a click calls on the Activity.
            case ComponentType.WIDGET_TYPE_BUTTON:
                addWidget(relativeLayout, SubButton.class, context, Component.LEFT_WIDGET,
                        "onLeftClick", leftStr, leftDrawalbe, leftTextSize, leftTextColor,
                        RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL);
                break;
            case ComponentType.WIDGET_TYPE_IMAGEBUTTON:
                addWidget(relativeLayout, SubImageButton.class, context, Component.LEFT_WIDGET,
                        "onLeftClick", leftStr, leftDrawalbe, leftTextSize, leftTextColor,
                        RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL);
                break;
            case ComponentType.WIDGET_TYPE_TEXTVIEW:
                addWidget(relativeLayout, SubTextView.class, context, Component.LEFT_WIDGET,
                        "onLeftClick", leftStr, leftDrawalbe, leftTextSize, leftTextColor,
                        RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_PARENT_LEFT,
                        RelativeLayout.CENTER_VERTICAL, RelativeLayout.RIGHT_OF);
                break;
        }


        //中间控件
        switch (midWidgetType) {
            // Each middle type is centered in the bar, so the side parts sit at the edges and the
            // title sits between them.
            case ComponentType.WIDGET_TYPE_BUTTON:
                addWidget(relativeLayout, SubButton.class, context, Component.MID_WIDGET,
                        "onMidClick", midStr, midDrawable, midTextSize, midTextColor,
                        RelativeLayout.CENTER_IN_PARENT);
                break;
            case ComponentType.WIDGET_TYPE_IMAGEBUTTON:
                addWidget(relativeLayout, SubImageButton.class, context, Component.MID_WIDGET,
                        "onMidClick", midStr, midDrawable, midTextSize, midTextColor,
                        RelativeLayout.CENTER_IN_PARENT);
                break;
            case ComponentType.WIDGET_TYPE_TEXTVIEW:
                addWidget(relativeLayout, SubTextView.class, context, Component.MID_WIDGET,
                        "onMidClick", midStr, midDrawable, midTextSize, midTextColor,
                        RelativeLayout.CENTER_IN_PARENT);
                break;
        }

        //右侧控件
        switch (rightWidgetType) {
            case ComponentType.WIDGET_TYPE_BUTTON:
                addWidget(relativeLayout, SubButton.class, context, Component.RIGHT_WIDGET,
                        "onRightClick", rightStr, rightDrawable, rightTextSize, rightTextColor,
                        RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                break;
            case ComponentType.WIDGET_TYPE_IMAGEBUTTON:
                addWidget(relativeLayout, SubImageButton.class, context, Component.RIGHT_WIDGET,
                        "onRightClick", rightStr, rightDrawable, rightTextSize, rightTextColor,
                        RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                break;
            case ComponentType.WIDGET_TYPE_TEXTVIEW:
                addWidget(relativeLayout, SubTextView.class, context, Component.RIGHT_WIDGET,
                        "onRightClick", rightStr, rightDrawable, rightTextSize, rightTextColor,
                        RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                break;
            default:
                break;
        }

        // Adding the filled RelativeLayout last makes it this FrameLayout's only child, sized to
        // match the parent.
        this.addView(relativeLayout);
    }

    /**
     * 添加控件
     *
     * @param group          支持添加该控件的父级
     * @param childClass     需要添加的子view
     * @param context        上下文
     * @param clickeHanldler 当前布局所对应的activity中定义的用来处理用户自定义消息的方法名称
     * @param rules          控件的布局属性
     **/
    private <T extends View> void addWidget(ViewGroup group, Class<T> childClass, final Context context,
            final int component, final String clickeHanldler, String text, Drawable drawable, int textSize,
            ColorStateList textColor, int... rules) {

        // Full bar height with wrap-content width lets each part's vertical gravity center its
        // text in the whole bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Each value in rules is added as a rule with no anchor view.
        for (int rule : rules) {
            params.addRule(rule);
        }
        //点击时通过反射调用activity中的处理方法
        Constructor<?>[] constructors = childClass.getConstructors();
        try {
            View newInstance = (View) constructors[0].newInstance(context);
            // The click looks up the handler only when the context is an Activity; a missing
            // method prints the NoSuchMethodException, so a click with no handler does nothing.
            newInstance.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        try {
                            ReflectUtil.invokeMethod(context, clickeHanldler);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            newInstance.setLayoutParams(params);
            // Button is a TextView subclass, so a button part passes through this block and the
            // Button block below; an ImageButton only gets the ImageButton branch.
            if (newInstance instanceof TextView) {
                ((TextView) newInstance).setText(text);
                ((TextView) newInstance).setIncludeFontPadding(isIncludeFontPadding);
                // Left and right text is pinned to its outer edge and centered vertically, and the
                // view is kept so setLeftText and setRightText can reach it.
                if (component == Component.LEFT_WIDGET) {
                    ((TextView) newInstance).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    mTvLeft = (TextView) newInstance;
                } else if (component == Component.RIGHT_WIDGET) {
                    ((TextView) newInstance).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    mTvRight = (TextView) newInstance;
                } else if (component == Component.MID_WIDGET) {
                    mTvMid = (TextView) newInstance;
                    //设置最大行数为2行
                    mTvMid.setMaxLines(2);
                    // TextView runs its filters in setText too, so a 40-character title set
                    // through setMidText shows only its first 30 characters.
                    mTvMid.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
                    // Together with the two-line limit this keeps a long title from pushing into
                    // the side parts.
                    mTvMid.setMaxEms(16);
                }
                ((TextView) newInstance).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // Without a color attribute the view keeps its own default text color.
                if (null != textColor) {
                    ((TextView) newInstance).setTextColor(textColor);
                }
            }
            if (newInstance instanceof Button) {
                ((Button) newInstance).setIncludeFontPadding(isIncludeFontPadding);
                if (component == Component.LEFT_WIDGET) {
                    ((Button) newInstance).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else if (component == Component.RIGHT_WIDGET) {
                    ((Button) newInstance).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
                // For a button the side's drawable becomes its background, while an ImageButton
                // shows it as the image and has its background cleared.
                CompatUtil.setViewBackGround(newInstance, drawable);
            } else if (newInstance instanceof ImageButton) {
                ((ImageButton) newInstance).setImageDrawable(drawable);
                CompatUtil.setViewBackGround(((ImageButton) newInstance), null);
            }
        // Set before the visibility check, so rightView is kept even when the right part starts
        // hidden.
        if (component == Component.RIGHT_WIDGET) {
            rightView = newInstance;
        }
        // A part that the layout turns off is built but not shown, so setRightViewVisiable can
        // still show the right one.
        if (!(component == Component.LEFT_WIDGET ? isShowLeft
                : component == Component.MID_WIDGET ? isShowMid : isShowRight)) {
            // Any component value other than left or middle is tested against isShowRight.
            newInstance.setVisibility(View.GONE);
        }
        // Only reached when construction and setup succeed; on any caught exception the part is
        // left out and its reference stays null.
        group.addView(newInstance);
    } catch (InstantiationException e){
            e.printStackTrace();
} catch(
    IllegalAccessException e)

    {
        e.printStackTrace();
    } catch(
    IllegalArgumentException e)

    {
        e.printStackTrace();
    } catch(
    InvocationTargetException e)

    {
        e.printStackTrace();
    }
}

    /**
     * 获取左侧显示的文字
     *
     * @return String 对象，用来表示左侧显示的文本
     */
    public String getLeftStr() {
        return leftStr;
    }

    /**
     * Only the stored field changes; the shown text was set in init, so use setLeftText to change
     * what is displayed.
     */
    public void setLeftStr(String leftStr) {
        this.leftStr = leftStr;
    }

    public String getMidStr() {
        return midStr;
    }

    public void setMidStr(String midStr) {
        this.midStr = midStr;
    }

    public String getRightStr() {
        return rightStr;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
    }

    public Drawable getLeftDrawalbe() {
        return leftDrawalbe;
    }

    /**
     * Only the stored drawable changes; the built view keeps the drawable it got in init.
     */
    public void setLeftDrawalbe(Drawable leftDrawalbe) {
        this.leftDrawalbe = leftDrawalbe;
    }

    public Drawable getMidDrawable() {
        return midDrawable;
    }

    public void setMidDrawable(Drawable midDrawable) {
        this.midDrawable = midDrawable;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public boolean isShowLeft() {
        return isShowLeft;
    }

    /**
     * Visibility is applied only in init, so calling this after construction does not show or hide
     * the left part.
     */
    public void setShowLeft(boolean isShowLeft) {
        this.isShowLeft = isShowLeft;
    }

    public boolean isShowMid() {
        return isShowMid;
    }

    public void setShowMid(boolean isShowMid) {
        this.isShowMid = isShowMid;
    }

    public boolean isShowRight() {
        return isShowRight;
    }

    /**
     * Does not change the built right part; use setRightViewVisiable for that.
     */
    public void setShowRight(boolean isShowRight) {
        this.isShowRight = isShowRight;
    }

}
