/*
 * Draws eight item icons around a central image, each joined to the center by a polyline, with a
 * small marker image sliding along every line whose item status is IN or OUT. Callers pass the
 * entities to updateFlowUI, which rebuilds the icons and stroke paints, clears the paths, requests
 * layout and restarts an endless 0-to-1 animator. onLayout turns the view size, padding and image
 * sizes into shared corner points. When a refresh is pending or the bounds changed, it also builds
 * one Path and one PathMeasure per slot, with the point order set by the item's status. Each
 * animator frame stores its fraction and invalidates, and onDraw places each marker at that
 * fraction of its path's length.
 */
package com.draradex.commonwidget.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.draradex.commonutil.javautil.StringUtils;
import com.draradex.commonutil.log.Logger;
import com.draradex.commonwidget.R;
import com.draradex.commonwidget.bean.FlowItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The slot index fixes the position everywhere: 0 top-left, 1 top-center, 2 top-right, 3
 * middle-left, 4 middle-right, 5 bottom-left, 6 bottom-center, 7 bottom-right. The entity at list
 * position i fills slot i.
 */
public class RealTimeFlowView extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Vertical step between a slot's value and label baselines, and also the distance from the
     * anchoring padding edge to the first baseline.
     */
    private float TEXT_LINE_HEIGHT;

    private int FLOW_COLOR;
    private int DISABLE_COLOR;
    private int LABEL_TEXT_COLOR;
    private int VALUE_TEXT_COLOR;
    private float IMAGE_SIZE;
    private float ITEM_HEIGHT;
    private float LABEL_TEXT_SIZE;
    private float VALUE_TEXT_SIZE;
    /**
     * Gap between the top or bottom padding edge and the outer edge of the top or bottom row of
     * item icons; init replaces the inline 30 with the attribute or dimen value.
     */
    private float TOP_BOTTOM_MARGIN = 30;
    private float LINE_SIZE;
    private float LINE_CORNER_RADIUS;
    private boolean LABEL_TEXT_BOLD = false;
    private boolean VALUE_TEXT_BOLD = true;

    private Context mContext = null;
    private int mWidth;
    private int mHeight;
    /**
     * Size of slot 0's decoded icon. The geometry of every slot uses it, so all item icons are
     * laid out as if they had this size; it stays 0 until a slot-0 bitmap decodes.
     */
    private float mImageWidth;
    private float mImageHeight;
    /**
     * Size of the center image; it decides where every path ends and where the middle-row icons
     * are placed vertically.
     */
    private float mCenterImageWidth;
    private float mCenterImageHeight;
    /**
     * Current animator fraction in the range 0 to 1, which is the share of each path's length at
     * which its marker is drawn.
     */
    private float mAnimatorPhase;
    private TextPaint mLabelPaint;
    private TextPaint mValuePaint;
    private Paint mImagePaint;

    /**
     * init never replaces this with null, but updateFlowUI stores whatever list it is given, so
     * every reader checks it for null and for size.
     */
    private List<FlowItemEntity> mFlowItemEntities = new ArrayList<>();

    //--第一部分--//
    private PointF mPTL0, mPTL1, mPTL2, mPTL3, mPTC1, mPTC3;
    //--第二部分--//
    private PointF mPTR0, mPTR1, mPTR2, mPTR3, mPTC2, mPTC4;
    //--第三部分--//
    private PointF mLCenter, mLCenterN;
    /**
     * mTCenterL is the bottom edge of the top-center icon and mTCenterN is the top edge of the
     * center image, so slot 1's vertical line runs between them; the bottom group mirrors this for
     * slot 6.
     */
    private PointF mTCenter, mTCenterP, mTCenterN, mTCenterL;
    private PointF mBCenter, mBCenterP, mBCenterN, mBCenterL;
    private PointF mRCenter, mRCenterN;

    //--第四部分--//
    private PointF mPBL0, mPBL1, mPBL2, mPBL3, mPBC1, mPBC3;
    //--第五部分--//
    private PointF mPBR0, mPBR1, mPBR2, mPBR3, mPBC2, mPBC4;

    /**
     * Number of slots. It sizes the per-slot arrays below and matches the eight cases in
     * parseItemImageRes and the eight draw methods.
     */
    private final int TOTAL_ITEM = 8;
    private int TOTAL_STEP = 25;
    private int mCurIndex = 0;

    /**
     * Set by every update method and cleared at the end of onLayout's path block; together with
     * layout's changed flag it decides whether the paths are rebuilt.
     */
    private boolean isNeedRefresh = false;
    /**
     * Ordered corner points for each slot, rebuilt from scratch in onLayout; an empty inner list
     * means that slot has no path.
     */
    private List<List<PointF>> mPointFList = new ArrayList<>();

    /**
     * Index i of each array belongs to slot i. Paths and PathMeasures are created once and reused,
     * while Paints are recreated on every initPaint call.
     */
    private Path[] mPaths = new Path[TOTAL_ITEM];
    private Paint[] mPathPaints = new Paint[TOTAL_ITEM];
    private PathMeasure[] mPathMeasures = new PathMeasure[TOTAL_ITEM];
    private Bitmap[] mBitmaps = new Bitmap[TOTAL_ITEM];
    private Bitmap mCenterBitmap;
    private Bitmap mTriangleBitmap;
    /**
     * Half the marker bitmap's width, used to push the marker off the centre of the line.
     */
    private float mTriangleRadius;

    private int mCenterImageResId = R.mipmap.ic_real_time_flow_view_center;
    private int mTriangleImageResId = R.mipmap.ic_real_time_flow_view_triangle;
    private FlowDirection mTriangleDirection = FlowDirection.RIGHT;

    private ValueAnimator mValueAnimator;
    private int UPDATE_INTERVAL = 80;
    /**
     * Length of one 0-to-1 pass of the animator in milliseconds; initAnimator falls back to 4000
     * when this is 0 or less.
     */
    private int ANIMATION_DURATION = 4000;

    public RealTimeFlowView(Context context) {
        // With null attrs, obtainStyledAttributes returns no set values, so every field in init
        // takes its resource default.
        this(context, null);
    }

    public RealTimeFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Reads attributes, then builds everything that onLayout and onDraw use. The order matters:
     * initItemBitmap fills mImageWidth and mImageHeight before any layout, and initPointF must run
     * before onLayout calls set on the points. The list is still empty here, so every slot gets
     * its disabled built-in icon and DISABLE_COLOR stroke. The animator is created but not
     * started, so nothing moves until updateFlowUI.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        TypedArray mTypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.RealTimeFlowView);

        // Each dimension falls back to a dimen resource and each color to a color resource when
        // the attribute is absent from the layout or style.
        try {
            IMAGE_SIZE = mTypedArray.getDimension(R.styleable.RealTimeFlowView_flowItemImageSize,
                    getResources().getDimension(R.dimen.real_time_flow_view_item_image_size));
            LABEL_TEXT_SIZE = mTypedArray.getDimension(R.styleable.RealTimeFlowView_flowItemLabelTextSize,
                    getResources().getDimension(R.dimen.real_time_flow_view_item_label_text_size));
            VALUE_TEXT_SIZE = mTypedArray.getDimension(R.styleable.RealTimeFlowView_flowItemValueTextSize,
                    getResources().getDimension(R.dimen.real_time_flow_view_item_value_text_size));
            TEXT_LINE_HEIGHT =
                    mTypedArray.getDimension(R.styleable.RealTimeFlowView_flowItemTextLineHeight,
                            getResources().getDimension(R.dimen.real_time_flow_view_item_text_line_height));
            TOP_BOTTOM_MARGIN =
                    mTypedArray.getDimension(R.styleable.RealTimeFlowView_flowItemMarginVerticalSize,
                            getResources().getDimension(R.dimen.real_time_flow_view_margin_vertical_size));
            LINE_SIZE = mTypedArray.getDimension(R.styleable.RealTimeFlowView_flowLineSize,
                    getResources().getDimension(R.dimen.real_time_flow_view_line_size));
            LINE_CORNER_RADIUS =
                    mTypedArray.getDimension(R.styleable.RealTimeFlowView_flowLineCornerRadius,
                            getResources().getDimension(R.dimen.real_time_flow_view_line_corner_radius));

            TOTAL_STEP = mTypedArray.getInteger(R.styleable.RealTimeFlowView_flowStep, 25);
            UPDATE_INTERVAL = mTypedArray.getInteger(R.styleable.RealTimeFlowView_flowInterval, 80);
            ANIMATION_DURATION = mTypedArray.getInteger(R.styleable.RealTimeFlowView_flowDuration, 4000);

            FLOW_COLOR = mTypedArray.getColor(R.styleable.RealTimeFlowView_flowColor,
                    ContextCompat.getColor(mContext, R.color.real_time_flow_view_flow_color));
            DISABLE_COLOR = mTypedArray.getColor(R.styleable.RealTimeFlowView_flowDisableColor,
                    ContextCompat.getColor(mContext, R.color.real_time_flow_view_flow_disable_color));
            LABEL_TEXT_COLOR =
                    mTypedArray.getColor(R.styleable.RealTimeFlowView_flowItemLabelTextColor,
                            ContextCompat.getColor(mContext, R.color.real_time_flow_view_text_label_color));
            VALUE_TEXT_COLOR =
                    mTypedArray.getColor(R.styleable.RealTimeFlowView_flowItemValueTextColor,
                            ContextCompat.getColor(mContext, R.color.real_time_flow_view_text_value_color));
            LABEL_TEXT_BOLD =
                    mTypedArray.getBoolean(R.styleable.RealTimeFlowView_flowItemLabelBold, false);
            VALUE_TEXT_BOLD =
                    mTypedArray.getBoolean(R.styleable.RealTimeFlowView_flowItemValueBold, true);
        } finally {
            // recycle sits in finally so the TypedArray is released even if one of the lookups
            // throws.
            mTypedArray.recycle();
        }

        mImagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        initCenterBitmap();
        initTriangleBitmap();
        initItemBitmap();
        initPaint();
        initPointF();
        initPath();
        initAnimator();
    }

    /**
     * Empties the paths without reallocating them. onLayout skips path building when the list has
     * fewer than eight entries, so after updateFlowUI with such a list every slot stays without a
     * line.
     */
    private void initPath() {
        for (int i = 0; i < mPaths.length; i++) {
            if (mPaths[i] == null) {
                mPaths[i] = new Path();
            } else {
                mPaths[i].reset();
            }
        }

        for (int i = 0; i < mPathMeasures.length; i++) {
            if (mPathMeasures[i] == null) {
                mPathMeasures[i] = new PathMeasure();
            }
        }
    }

    /**
     * Stroke width and corner radius come from attributes; CornerPathEffect rounds the right-angle
     * bends of the polylines built in onLayout.
     */
    private Paint createPathPaint(int color) {
        Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(LINE_SIZE);
        pathPaint.setColor(color);
        pathPaint.setPathEffect(new CornerPathEffect(LINE_CORNER_RADIUS));
        return pathPaint;
    }

    /**
     * Fake bold thickens glyphs by drawing, so no bold font file is needed; the bold flags come
     * from attributes.
     */
    private TextPaint createTextPaint(float textSize, int color, boolean isBold) {
        TextPaint insertPaint = new TextPaint();
        insertPaint.setStrokeWidth(0);
        insertPaint.setTextSize(textSize);
        insertPaint.setColor(color);
        insertPaint.setAntiAlias(true);
        insertPaint.setFakeBoldText(isBold);
        return insertPaint;
    }

    /**
     * Stroke color for each slot, in order of precedence: the entity's own color resource when it
     * gives one; otherwise FLOW_COLOR for IN, OUT or STATIC; otherwise DISABLE_COLOR for DISABLE,
     * HIDE or a missing or null entry. Example: a DISABLE slot with no color resource is stroked
     * in DISABLE_COLOR.
     */
    private void initPaint() {
        mLabelPaint = createTextPaint(LABEL_TEXT_SIZE, LABEL_TEXT_COLOR, LABEL_TEXT_BOLD);
        mValuePaint = createTextPaint(VALUE_TEXT_SIZE, VALUE_TEXT_COLOR, VALUE_TEXT_BOLD);

        for (int i = 0; i < mPathPaints.length; i++) {
            if (mFlowItemEntities != null && mFlowItemEntities.size() > i && mFlowItemEntities.get(i) != null && mFlowItemEntities.get(i).getPathColorRes() != null) {
                mPathPaints[i] = createPathPaint(ContextCompat.getColor(mContext, mFlowItemEntities.get(i).getPathColorRes()));
            } else {
                if (checkItemIsValid(i)) {
                    mPathPaints[i] = createPathPaint(FLOW_COLOR);
                } else {
                    mPathPaints[i] = createPathPaint(DISABLE_COLOR);
                }
            }

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化图片相关
    ///////////////////////////////////////////////////////////////////////////
    private void initCenterBitmap() {
        // The width and height read here place the center image and the inner ends of all eight
        // paths.
        mCenterBitmap = BitmapFactory.decodeResource(getResources(), mCenterImageResId);
        mCenterImageWidth = mCenterBitmap.getWidth();
        mCenterImageHeight = mCenterBitmap.getHeight();
    }

    private void initTriangleBitmap() {
        mTriangleBitmap = BitmapFactory.decodeResource(getResources(), mTriangleImageResId);
        // Only half the width is kept; drawTriangle adds it to a quarter of the line width to
        // offset the marker from the line.
        mTriangleRadius = mTriangleBitmap.getWidth() / 2f;
    }

    /**
     * Picks one icon per slot. When the list has exactly eight entries, an entity's own image
     * resource wins and parseItemImageRes is the fallback. With any other list size, only the
     * built-in icons are used, chosen by status. Example: with a ten-entry list, even entities
     * that name an image get the built-in icon.
     */
    private void initItemBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = (int) ITEM_HEIGHT;
        options.outHeight = (int) ITEM_HEIGHT;
        if (mBitmaps == null) {
            mBitmaps = new Bitmap[TOTAL_ITEM];
        }
        if (mFlowItemEntities != null && !mFlowItemEntities.isEmpty() && mFlowItemEntities.size() == mBitmaps.length) {
            for (int i = 0; i < mBitmaps.length; i++) {
                Bitmap bitmap = null;
                if (mFlowItemEntities.get(i) != null && mFlowItemEntities.get(i).getImgRes() != null) {
                    bitmap = BitmapFactory.decodeResource(getResources(), mFlowItemEntities.get(i).getImgRes());
                } else if (parseItemImageRes(i) != 0) {
                    bitmap = BitmapFactory.decodeResource(getResources(), parseItemImageRes(i));
                }
                // Only slot 0 sets the shared icon size; if slot 0 decodes nothing, the previous
                // size is kept.
                if (i == 0 && bitmap != null) {
                    mImageWidth = bitmap.getWidth();
                    mImageHeight = bitmap.getHeight();
                }
                mBitmaps[i] = bitmap;
            }
        } else {
            for (int i = 0; i < mBitmaps.length; i++) {
                Bitmap bitmap = null;

                if (parseItemImageRes(i) != 0) {
                    bitmap = BitmapFactory.decodeResource(getResources(), parseItemImageRes(i));
                }
                if (i == 0 && bitmap != null) {
                    mImageWidth = bitmap.getWidth();
                    mImageHeight = bitmap.getHeight();
                }
                mBitmaps[i] = bitmap;
            }
        }
    }

    /**
     * Allocated once. onLayout only calls set on these objects, and the per-slot point lists hold
     * these same instances, so they must exist before the first layout.
     */
    private void initPointF() {
        //--第一部分--//
        mPTL0 = new PointF();
        mPTL1 = new PointF();
        mPTL2 = new PointF();
        mPTL3 = new PointF();
        mPTC1 = new PointF();
        mPTC3 = new PointF();
        //--第二部分--//
        mPTR0 = new PointF();
        mPTR1 = new PointF();
        mPTR2 = new PointF();
        mPTR3 = new PointF();
        mPTC2 = new PointF();
        mPTC4 = new PointF();
        //--第三部分--//
        mLCenter = new PointF();
        mLCenterN = new PointF();
        mTCenter = new PointF();
        mTCenterP = new PointF();
        mTCenterN = new PointF();
        mTCenterL = new PointF();
        mBCenter = new PointF();
        mBCenterP = new PointF();
        mBCenterN = new PointF();
        mBCenterL = new PointF();
        mRCenter = new PointF();
        mRCenterN = new PointF();
        //--第四部分--//
        mPBL0 = new PointF();
        mPBL1 = new PointF();
        mPBL2 = new PointF();
        mPBL3 = new PointF();
        mPBC1 = new PointF();
        mPBC3 = new PointF();
        //--第五部分--//
        mPBR0 = new PointF();
        mPBR1 = new PointF();
        mPBR2 = new PointF();
        mPBR3 = new PointF();
        mPBC2 = new PointF();
        mPBC4 = new PointF();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据
    ///////////////////////////////////////////////////////////////////////////
    public void updateFlowUI(List<FlowItemEntity> flowItemEntities) {
        // The list is kept by reference, so the draw methods read the caller's current entries on
        // every frame.
        mFlowItemEntities = flowItemEntities;
        // 刷新所有内容
        isNeedRefresh = true;
        // Icons and paints depend on each entity's status, so they are rebuilt before layout;
        // initPath clears the old lines so that no stale path survives a list that skips path
        // building.
        initItemBitmap();
        initPaint();
        initPath();
        mCurIndex = 0;

        // Leads to onLayout, which sees isNeedRefresh and rebuilds the paths from the new
        // statuses.
        requestLayout();

        if (mValueAnimator == null) {
            initAnimator();
        }
        // Cancelling and then starting again restarts every marker at the beginning of its path.
        if (mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        mValueAnimator.start();
    }

    /**
     * The new image is drawn on the next invalidate, for example from the running animator. Path
     * ends move only at the next layout, which this method does not request.
     */
    public void updateCenterBitmap(int centerImageResId) {
        isNeedRefresh = true;
        this.mCenterImageResId = centerImageResId;
        initCenterBitmap();
    }

    /**
     * Replaces the marker image and recomputes mTriangleRadius, which drawTriangle reads on every
     * frame; the direction is only stored.
     */
    public void updateTriangleBitmap(int triangleImageResId, FlowDirection flowDirection) {
        isNeedRefresh = true;
        this.mTriangleImageResId = triangleImageResId;
        this.mTriangleDirection = flowDirection;
        initTriangleBitmap();
    }

    /**
     * True for any status except HIDE, so DISABLE and STATIC slots still draw their icon, line and
     * text.
     */
    private boolean checkItemIsCanShow(int flowIn) {
        return mFlowItemEntities != null && mFlowItemEntities.size() > flowIn && mFlowItemEntities.get(flowIn) != null && FlowStatus.HIDE != mFlowItemEntities.get(flowIn).getFlowStatus();
    }

    /**
     * Only IN and OUT slots get a moving marker.
     */
    private boolean checkItemIsCanFlow(int flowIn) {
        return mFlowItemEntities != null && mFlowItemEntities.size() > flowIn && mFlowItemEntities.get(flowIn) != null && (
                (FlowStatus.IN == mFlowItemEntities.get(flowIn).getFlowStatus())
                        || (FlowStatus.OUT == mFlowItemEntities.get(flowIn).getFlowStatus()));
    }

    /**
     * IN, OUT and STATIC count as valid when choosing the stroke color and the icon; DISABLE and
     * HIDE do not.
     */
    private boolean checkItemIsValid(int flowIn) {
        return mFlowItemEntities != null && mFlowItemEntities.size() > flowIn && mFlowItemEntities.get(flowIn) != null && (
                (FlowStatus.IN == mFlowItemEntities.get(flowIn).getFlowStatus())
                        || (FlowStatus.OUT == mFlowItemEntities.get(flowIn).getFlowStatus())
                        || (FlowStatus.STATIC == mFlowItemEntities.get(flowIn).getFlowStatus()));
    }

    /**
     * Maps a slot index to its built-in icon, choosing the normal or the disabled variant with
     * checkItemIsValid. Any index outside 0 to 7 gets 0, which initItemBitmap treats as no icon.
     */
    private int parseItemImageRes(int flowIn) {
        boolean isValid = checkItemIsValid(flowIn);
        switch (flowIn) {
            case 0: {
                return isValid ? R.mipmap.ic_real_time_flow_view_gen : R.mipmap.ic_real_time_flow_view_gen_disable;
            }
            case 1: {
                return isValid ? R.mipmap.ic_real_time_flow_view_gener : R.mipmap.ic_real_time_flow_view_gener_disable;
            }
            case 2: {
                return isValid ? R.mipmap.ic_real_time_flow_view_grid : R.mipmap.ic_real_time_flow_view_grid_disable;
            }
            case 3: {
                return isValid ? R.mipmap.ic_real_time_flow_view_microinv : R.mipmap.ic_real_time_flow_view_microinv_disable;
            }
            case 4: {
                return isValid ? R.mipmap.ic_real_time_flow_view_smartload : R.mipmap.ic_real_time_flow_view_smartload_disable;
            }
            case 5: {
                return isValid ? R.mipmap.ic_real_time_flow_view_bat : R.mipmap.ic_real_time_flow_view_bat_disable;
            }
            case 6: {
                return isValid ? R.mipmap.ic_real_time_flow_view_upsload : R.mipmap.ic_real_time_flow_view_upsload_disable;
            }
            case 7: {
                return isValid ? R.mipmap.ic_real_time_flow_view_use : R.mipmap.ic_real_time_flow_view_use_disable;
            }
            default:
                break;
        }
        return 0;
    }

    /**
     * Linear timing keeps marker speed constant along a path. Each path's marker covers its full
     * length once per duration, so markers on longer paths move faster. Example: 4000 ms on a 600
     * px path gives 150 px per second. The animation repeats forever and restarts at 0.
     */
    private void initAnimator() {
        mAnimatorPhase = 0f;
        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.setDuration(ANIMATION_DURATION > 0 ? ANIMATION_DURATION : 4000L);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.addUpdateListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // 顶部

        float LTX = paddingLeft + mImageWidth;
        // Example used below, with no padding, width 1000, height 800, 100 by 100 item icons, a
        // 200 by 200 center image and margin 30: LTX = 100 is the right edge of the left icons,
        // LTY = 30 + 50 = 80 is the middle of the top row, and RTX = 900 is the left edge of the
        // right icons.
        float LTY = paddingTop + TOP_BOTTOM_MARGIN + mImageHeight / 2f;

        float RTX = mWidth - paddingRight - mImageWidth;
        float RTY = paddingTop + TOP_BOTTOM_MARGIN + mImageHeight / 2f;

        // CTX1 and CTX2 are the left and right edges of the center image and CTY is its top; in
        // the example they are 400, 600 and 300.
        float CTX1 = mWidth / 2f - mCenterImageWidth / 2f;
        float CTX2 = mWidth / 2f + mCenterImageWidth / 2f;
        float CTY = mHeight / 2f - mCenterImageHeight / 2f;

        // CTX1R and CTX2R are the midpoints between the side icons and the center image, where the
        // elbow paths turn down. LTY2R lies a quarter of the center image height above mid-height,
        // where those paths reach the center image. Example: 250, 750 and 350.
        float CTX1R = (CTX1 - LTX) / 2f + LTX;
        float LTY2R = mHeight / 2f - mCenterImageHeight / 4f;

        float CTX2R = (RTX - CTX2) / 2f + CTX2;
        float RTY2R = mHeight / 2f - mCenterImageHeight / 4f;
        ///////////////////////////////////////////////////////////////////////////
        // 底部
        ///////////////////////////////////////////////////////////////////////////

        float LBX = paddingLeft + mImageWidth;
        // The bottom row mirrors the top; in the example LBY = 800 - 30 - 50 = 720, CBY = 500 and
        // LBY2R = 450.
        float LBY = mHeight - paddingBottom - TOP_BOTTOM_MARGIN - mImageHeight / 2f;

        float RBX = mWidth - paddingRight - mImageWidth;
        float RBY = mHeight - paddingBottom - TOP_BOTTOM_MARGIN - mImageHeight / 2f;

        float CBX1 = mWidth / 2f - mCenterImageWidth / 2f;
        float CBX2 = mWidth / 2f + mCenterImageWidth / 2f;
        float CBY = mHeight / 2f + mCenterImageHeight / 2f;

        // The bottom elbow x values reuse the top ones; CBX1 equals CTX1 and CBX2 equals CTX2, so
        // both sets give the same midpoints.
        float CBX1R = (CTX1 - LTX) / 2f + LTX;
        float LBY2R = mHeight / 2f + mCenterImageHeight / 4f;

        float CBX2R = (RTX - CTX2) / 2f + CTX2;
        float RBY2R = mHeight / 2f + mCenterImageHeight / 4f;

        ///////////////////////////////////////////////////////////////////////////
        // 轨迹拐点设置
        ///////////////////////////////////////////////////////////////////////////

        //--第一部分--//
        mPTL0.set(LTX, paddingTop);
        // Slot 0 path points in the example: mPTL1 at the left icon's right edge (100, 80), the
        // elbow at mPTC1 (250, 80) and mPTC3 (250, 350), and mPTL3 at the center image's left edge
        // (400, 350). mPTL0 marks the top of the left column and anchors the text for that slot.
        mPTL1.set(LTX, LTY);
        mPTL2.set(LTX, LTY2R);
        mPTL3.set(CTX1, LTY2R);
        mPTC1.set(CTX1R, LTY);
        mPTC3.set(CTX1R, LTY2R);
        //--第二部分--//
        mPTR0.set(RTX, paddingTop);
        mPTR1.set(RTX, RTY);
        mPTR2.set(RTX, RTY2R);
        mPTR3.set(CTX2, RTY2R);
        mPTC2.set(CTX2R, RTY);
        mPTC4.set(CTX2R, RTY2R);
        //--第三部分--//
        mLCenter.set(LTX, mHeight / 2f);
        // The middle slots run straight along mid-height, from the left icon edge to the center
        // image edge; mRCenter and mRCenterN mirror this on the right.
        mLCenterN.set(CTX1, mHeight / 2f);
        // mTCenter and mBCenter are the top and bottom padding edges on the center column, where
        // slots 1 and 6 draw their text; mTCenterP and mBCenterP are the middles of those icons.
        mTCenter.set(mWidth / 2f, paddingTop);
        mTCenterP.set(mWidth / 2f, LTY);
        mTCenterN.set(mWidth / 2f, CTY);
        // In the example, mTCenterL is at 80 + 50 = 130 and mBCenterL is at 720 - 50 = 670.
        mTCenterL.set(mWidth / 2f, LTY + mImageHeight / 2f);
        mBCenter.set(mWidth / 2f, mHeight - paddingBottom);
        mBCenterP.set(mWidth / 2f, LBY);
        mBCenterN.set(mWidth / 2f, CBY);
        mBCenterL.set(mWidth / 2f, LBY - mImageHeight / 2f);
        mRCenter.set(RTX, mHeight / 2f);
        mRCenterN.set(CTX2, mHeight / 2f);
        //--第四部分--//
        mPBL0.set(LBX, mHeight - paddingBottom);
        mPBL1.set(LBX, LBY);
        mPBL2.set(LBX, LBY2R);
        mPBL3.set(CBX1, LBY2R);
        mPBC1.set(CBX1R, LBY);
        mPBC3.set(CBX1R, LBY2R);
        //--第五部分--//
        mPBR0.set(RBX, mHeight - paddingBottom);
        mPBR1.set(RBX, RBY);
        mPBR2.set(RBX, RBY2R);
        mPBR3.set(CBX2, RBY2R);
        mPBC2.set(CBX2R, RBY);
        mPBC4.set(CBX2R, RBY2R);
        ///////////////////////////////////////////////////////////////////////////
        // 各部分路径
        ///////////////////////////////////////////////////////////////////////////
        if (isNeedRefresh || changed) {
            // With fewer than eight entries, path building is skipped and the paths stay as
            // initPath left them; entries beyond the eighth are ignored.
            if (mFlowItemEntities != null && mFlowItemEntities.size() >= 8) {
                mPointFList.clear();
                for (int i = 0; i < 8; i++) {
                    FlowItemEntity flowItemEntity = mFlowItemEntities.get(i);
                    // A null entity keeps its slot with an empty list, so the list index still
                    // equals the slot index.
                    if (flowItemEntity == null) {
                        mPointFList.add(new ArrayList<PointF>());
                        continue;
                    }

                    List<PointF> tempPointFList = new ArrayList<>();
                    // Each slot lists its points from its icon toward the center image, reversed
                    // for OUT. A marker at phase 0 therefore starts at the icon end for every
                    // status other than OUT, and at the center end for OUT. HIDE leaves the list
                    // empty.
                    if (i == 0) {
                        if (FlowStatus.HIDE != flowItemEntity.getFlowStatus()) {
                            if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                                tempPointFList.add(mPTL3);
                                tempPointFList.add(mPTC3);
                                tempPointFList.add(mPTC1);
                                tempPointFList.add(mPTL1);

                            } else {
                                tempPointFList.add(mPTL1);
                                tempPointFList.add(mPTC1);
                                tempPointFList.add(mPTC3);
                                tempPointFList.add(mPTL3);

                            }
                        }
                    } else if (i == 1) {
                        if (FlowStatus.HIDE != flowItemEntity.getFlowStatus()) {
                            if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                                tempPointFList.add(mTCenterN);
                                tempPointFList.add(mTCenterL);
                            } else {
                                tempPointFList.add(mTCenterL);
                                tempPointFList.add(mTCenterN);
                            }
                        }
                    } else if (i == 2) {
                        if (FlowStatus.HIDE != flowItemEntity.getFlowStatus()) {
                            if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                                tempPointFList.add(mPTR3);
                                tempPointFList.add(mPTC4);
                                tempPointFList.add(mPTC2);
                                tempPointFList.add(mPTR1);
                            } else {
                                tempPointFList.add(mPTR1);
                                tempPointFList.add(mPTC2);
                                tempPointFList.add(mPTC4);
                                tempPointFList.add(mPTR3);
                            }
                        }
                    } else if (i == 3) {
                        if (FlowStatus.HIDE != flowItemEntity.getFlowStatus()) {
                            if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                                tempPointFList.add(mLCenterN);
                                tempPointFList.add(mLCenter);
                            } else {
                                tempPointFList.add(mLCenter);
                                tempPointFList.add(mLCenterN);
                            }
                        }
                    } else if (i == 4) {
                        if (FlowStatus.HIDE != flowItemEntity.getFlowStatus()) {
                            if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                                tempPointFList.add(mRCenterN);
                                tempPointFList.add(mRCenter);
                            } else {
                                tempPointFList.add(mRCenter);
                                tempPointFList.add(mRCenterN);
                            }
                        }
                    } else if (i == 5) {
                        if (FlowStatus.HIDE != flowItemEntity.getFlowStatus()) {
                            if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                                tempPointFList.add(mPBL3);
                                tempPointFList.add(mPBC3);
                                tempPointFList.add(mPBC1);
                                tempPointFList.add(mPBL1);
                            } else {
                                tempPointFList.add(mPBL1);
                                tempPointFList.add(mPBC1);
                                tempPointFList.add(mPBC3);
                                tempPointFList.add(mPBL3);
                            }
                        }
                    } else if (i == 6) {
                        if (FlowStatus.HIDE != flowItemEntity.getFlowStatus()) {
                            if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                                tempPointFList.add(mBCenterN);
                                tempPointFList.add(mBCenterL);
                            } else {
                                tempPointFList.add(mBCenterL);
                                tempPointFList.add(mBCenterN);
                            }
                        }
                    } else {
                        if (FlowStatus.HIDE != flowItemEntity.getFlowStatus()) {
                            if (FlowStatus.OUT == flowItemEntity.getFlowStatus()) {
                                tempPointFList.add(mPBR3);
                                tempPointFList.add(mPBC4);
                                tempPointFList.add(mPBC2);
                                tempPointFList.add(mPBR1);
                            } else {
                                tempPointFList.add(mPBR1);
                                tempPointFList.add(mPBC2);
                                tempPointFList.add(mPBC4);
                                tempPointFList.add(mPBR3);
                            }
                        }
                    }
                    mPointFList.add(tempPointFList);
                }

                // 赋值 路径
                if (mPaths != null && mPointFList != null && mPaths.length == mPointFList.size()) {
                    for (int i = 0; i < mPointFList.size(); i++) {
                        List<PointF> pointFList = mPointFList.get(i);
                        if (pointFList != null && !pointFList.isEmpty()) {
                            for (int j = 0; j < pointFList.size(); j++) {
                                PointF pointF = pointFList.get(j);
                                if (j == 0) {
                                    mPaths[i].reset();
                                    mPaths[i].moveTo(pointF.x, pointF.y);
                                } else {
                                    mPaths[i].lineTo(pointF.x, pointF.y);
                                }
                            }
                        } else {
                            mPaths[i].reset();
                        }
                    }
                }

                // PathMeasure
                if (mPaths != null && mPathMeasures != null && mPaths.length == mPathMeasures.length) {
                    // forceClosed is false, so each length covers only the open polyline; an empty
                    // path measures 0, and drawTriangle skips it.
                    for (int i = 0; i < mPathMeasures.length; i++) {
                        mPathMeasures[i].setPath(mPaths[i], false);
                    }
                }
            }
            // Cleared even when the list was too short, so a later layout with unchanged bounds
            // does not retry until another update sets the flag again.
            isNeedRefresh = false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // onDraw
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onDraw(Canvas canvas) {
        // The draw order sets the stacking: icons, lines and text first, then markers, then the
        // center image on top. The center image is skipped while the list is null or empty, while
        // each slot draw checks its own entity.
        super.onDraw(canvas);

        // 顶部图标和路径
        drawLeftTop(canvas);
        drawCenterTop(canvas);
        drawRightTop(canvas);

        // 中间图标和路径
        drawLeftCenter(canvas);
        drawRightCenter(canvas);

        // 底部图标和路径
        drawLeftBottom(canvas);
        drawCenterBottom(canvas);
        drawRightBottom(canvas);

        drawTriangle(canvas);

        if (mFlowItemEntities == null || mFlowItemEntities.isEmpty()) {
            return;
        }

        canvas.drawBitmap(mCenterBitmap, mWidth / 2f - mCenterImageWidth / 2f, mHeight / 2f - mCenterImageHeight / 2f, mImagePaint);
    }

    /**
     * The icon sits just left of mPTL1, centred vertically on it. Value and label are centred on
     * the icon's column: the value on the first line below the top padding edge, the label one
     * line lower.
     */
    private void drawLeftTop(Canvas canvas) {
        if (!checkItemIsCanShow(0)) {
            return;
        }
        if (mBitmaps != null && mBitmaps.length > 0 && mBitmaps[0] != null) {
            canvas.drawBitmap(mBitmaps[0], mPTL1.x - mImageWidth, mPTL1.y - mImageHeight / 2f, mImagePaint);
        }
        if (mPaths != null && mPaths.length > 0 && mPaths[0] != null) {
            canvas.drawPath(mPaths[0], mPathPaints[0]);
        }

        // Text is read from the entity on every draw, so any change to a held entity's value shows
        // on the next frame.
        String value = StringUtils.formatStr(mFlowItemEntities.get(0).getValueStr());
        String label = StringUtils.formatStr(mFlowItemEntities.get(0).getLabel());

        // Example: the column centre is 100 - 50 = 50. A 60 px wide value starts at 20, while a
        // 120 px label would start at -10 and is clamped to the left padding of 0.
        float valueX = mPTL0.x - mImageWidth / 2f - mValuePaint.measureText(value) / 2f;
        float LabelX = mPTL0.x - mImageWidth / 2f - mLabelPaint.measureText(label) / 2f;

        valueX = Math.max(valueX, getPaddingLeft());
        LabelX = Math.max(LabelX, getPaddingLeft());

        canvas.drawText(value, valueX, mPTL0.y + TEXT_LINE_HEIGHT, mValuePaint);
        canvas.drawText(label, LabelX, mPTL0.y + TEXT_LINE_HEIGHT * 2, mLabelPaint);
    }

    /**
     * The icon is centred on mTCenterP. The text is centred on the view's middle column with no
     * clamping: value first, then label, below the top padding edge.
     */
    private void drawCenterTop(Canvas canvas) {
        if (!checkItemIsCanShow(1)) {
            return;
        }
        if (mBitmaps != null && mBitmaps.length > 1 && mBitmaps[1] != null) {
            canvas.drawBitmap(mBitmaps[1], mTCenterP.x - mImageWidth / 2f, mTCenterP.y - mImageHeight / 2f, mImagePaint);
        }
        if (mPaths != null && mPaths.length > 1 && mPaths[1] != null) {
            canvas.drawPath(mPaths[1], mPathPaints[1]);
        }

        String value = StringUtils.formatStr(mFlowItemEntities.get(1).getValueStr());
        String label = StringUtils.formatStr(mFlowItemEntities.get(1).getLabel());

        float valueX = mValuePaint.measureText(value);
        float LabelX = mLabelPaint.measureText(label);
        canvas.drawText(value, mTCenter.x - valueX / 2f, mTCenter.y + TEXT_LINE_HEIGHT, mValuePaint);
        canvas.drawText(label, mTCenter.x - LabelX / 2f, mTCenter.y + TEXT_LINE_HEIGHT * 2, mLabelPaint);
    }

    /**
     * Mirrors drawLeftTop: the icon starts at mPTR1.x, so it lies right of the line end, and its
     * text is centred on that icon's column and clamped on the right.
     */
    private void drawRightTop(Canvas canvas) {
        if (!checkItemIsCanShow(2)) {
            return;
        }

        if (mBitmaps != null && mBitmaps.length > 2 && mBitmaps[2] != null) {
            canvas.drawBitmap(mBitmaps[2], mPTR1.x, mPTR1.y - mImageHeight / 2f, mImagePaint);
        }
        if (mPaths != null && mPaths.length > 2 && mPaths[2] != null) {
            canvas.drawPath(mPaths[2], mPathPaints[2]);
        }

        String value = StringUtils.formatStr(mFlowItemEntities.get(2).getValueStr());
        String label = StringUtils.formatStr(mFlowItemEntities.get(2).getLabel());

        float valueX = mValuePaint.measureText(value);
        float LabelX = mLabelPaint.measureText(label);

        float valueXR = mPTR0.x + mImageWidth / 2f - valueX / 2f;
        float LabelXR = mPTR0.x + mImageWidth / 2f - LabelX / 2f;

        // The right clamp keeps the text's right end at or left of the width minus both paddings.
        // Example: with column centre 950, a 150 px value would start at 875 and is limited to
        // 1000 - 150 = 850.
        valueXR = Math.min(valueXR, mWidth - getPaddingLeft() - getPaddingRight() - valueX);
        LabelXR = Math.min(LabelXR, mWidth - getPaddingLeft() - getPaddingRight() - LabelX);

        canvas.drawText(value, valueXR, mPTR0.y + TEXT_LINE_HEIGHT, mValuePaint);
        canvas.drawText(label, LabelXR, mPTR0.y + TEXT_LINE_HEIGHT * 2, mLabelPaint);
    }

    /**
     * The icon's top is placed at mid-height minus half the center image height, so it lines up
     * with the center image's top rather than with its own middle. The text uses mPBL2, the left
     * column at LBY2R below mid-height, with the label on the first line and the value one line
     * lower.
     */
    private void drawLeftCenter(Canvas canvas) {
        if (!checkItemIsCanShow(3)) {
            return;
        }
        if (mBitmaps != null && mBitmaps.length > 3 && mBitmaps[3] != null) {
            canvas.drawBitmap(mBitmaps[3], mLCenter.x - mImageWidth, mLCenter.y - mCenterImageHeight / 2f, mImagePaint);
        }
        if (mPaths != null && mPaths.length > 3 && mPaths[3] != null) {
            canvas.drawPath(mPaths[3], mPathPaints[3]);
        }

        String value = StringUtils.formatStr(mFlowItemEntities.get(3).getValueStr());
        String label = StringUtils.formatStr(mFlowItemEntities.get(3).getLabel());

        float valueX = mPBL2.x - mImageWidth / 2f - mValuePaint.measureText(value) / 2f;
        float LabelX = mPBL2.x - mImageWidth / 2f - mLabelPaint.measureText(label) / 2f;

        valueX = Math.max(valueX, getPaddingLeft());
        LabelX = Math.max(LabelX, getPaddingLeft());

        canvas.drawText(value, valueX, mPBL2.y + TEXT_LINE_HEIGHT * 2, mValuePaint);
        canvas.drawText(label, LabelX, mPBL2.y + TEXT_LINE_HEIGHT, mLabelPaint);

    }

    /**
     * Mirrors drawLeftCenter on the right side, using mPBR2 for the text and the same right clamp
     * as drawRightTop.
     */
    private void drawRightCenter(Canvas canvas) {
        if (!checkItemIsCanShow(4)) {
            return;
        }
        if (mBitmaps != null && mBitmaps.length > 4 && mBitmaps[4] != null) {
            canvas.drawBitmap(mBitmaps[4], mRCenter.x, mRCenter.y - mCenterImageHeight / 2f, mImagePaint);
        }
        if (mPaths != null && mPaths.length > 4 && mPaths[4] != null) {
            canvas.drawPath(mPaths[4], mPathPaints[4]);
        }

        String value = StringUtils.formatStr(mFlowItemEntities.get(4).getValueStr());
        String label = StringUtils.formatStr(mFlowItemEntities.get(4).getLabel());

        float valueX = mValuePaint.measureText(value);
        float LabelX = mLabelPaint.measureText(label);

        float valueXR = mPBR2.x + mImageWidth / 2f - valueX / 2f;
        float LabelXR = mPBR2.x + mImageWidth / 2f - LabelX / 2f;

        valueXR = Math.min(valueXR, mWidth - getPaddingLeft() - getPaddingRight() - valueX);
        LabelXR = Math.min(LabelXR, mWidth - getPaddingLeft() - getPaddingRight() - LabelX);

        canvas.drawText(value, valueXR, mPBR2.y + TEXT_LINE_HEIGHT * 2, mValuePaint);
        canvas.drawText(label, LabelXR, mPBR2.y + TEXT_LINE_HEIGHT, mLabelPaint);
    }

    /**
     * Text rises from the bottom padding edge: the value baseline sits on that edge and the label
     * is one line above it.
     */
    private void drawLeftBottom(Canvas canvas) {
        if (!checkItemIsCanShow(5)) {
            return;
        }
        if (mBitmaps != null && mBitmaps.length > 5 && mBitmaps[5] != null) {
            canvas.drawBitmap(mBitmaps[5], mPBL1.x - mImageWidth, mPBL1.y - mImageHeight / 2f, mImagePaint);
        }
        if (mPaths != null && mPaths.length > 5 && mPaths[5] != null) {
            canvas.drawPath(mPaths[5], mPathPaints[5]);
        }

        String value = StringUtils.formatStr(mFlowItemEntities.get(5).getValueStr());
        String label = StringUtils.formatStr(mFlowItemEntities.get(5).getLabel());

        float valueX = mPBL0.x - mImageWidth / 2f - mValuePaint.measureText(value) / 2f;
        float LabelX = mPBL0.x - mImageWidth / 2f - mLabelPaint.measureText(label) / 2f;

        valueX = Math.max(valueX, getPaddingLeft());
        LabelX = Math.max(LabelX, getPaddingLeft());

        canvas.drawText(value, valueX, mPBL0.y, mValuePaint);
        canvas.drawText(label, LabelX, mPBL0.y - TEXT_LINE_HEIGHT, mLabelPaint);
    }

    /**
     * Same layout as drawCenterTop, but the text rises from the bottom padding edge: value
     * baseline on it, label one line above.
     */
    private void drawCenterBottom(Canvas canvas) {
        if (!checkItemIsCanShow(6)) {
            return;
        }
        if (mBitmaps != null && mBitmaps.length > 6 && mBitmaps[6] != null) {
            canvas.drawBitmap(mBitmaps[6], mBCenterP.x - mImageWidth / 2f, mBCenterP.y - mImageHeight / 2f, mImagePaint);
        }
        if (mPaths != null && mPaths.length > 6 && mPaths[6] != null) {
            canvas.drawPath(mPaths[6], mPathPaints[6]);
        }

        String value = StringUtils.formatStr(mFlowItemEntities.get(6).getValueStr());
        String label = StringUtils.formatStr(mFlowItemEntities.get(6).getLabel());

        float valueX = mValuePaint.measureText(value);
        float LabelX = mLabelPaint.measureText(label);

        canvas.drawText(value, mBCenter.x - valueX / 2f, mBCenter.y, mValuePaint);
        canvas.drawText(label, mBCenter.x - LabelX / 2f, mBCenter.y - TEXT_LINE_HEIGHT, mLabelPaint);
    }

    /**
     * Mirrors drawLeftBottom on the right side, with the icon starting at mPBR1.x and the text
     * clamped on the right.
     */
    private void drawRightBottom(Canvas canvas) {
        if (!checkItemIsCanShow(7)) {
            return;
        }
        if (mBitmaps != null && mBitmaps.length > 7 && mBitmaps[7] != null) {
            canvas.drawBitmap(mBitmaps[7], mPBR1.x, mPBR1.y - mImageHeight / 2f, mImagePaint);
        }
        if (mPaths != null && mPaths.length > 7 && mPaths[7] != null) {
            canvas.drawPath(mPaths[7], mPathPaints[7]);
        }

        String value = StringUtils.formatStr(mFlowItemEntities.get(7).getValueStr());
        String label = StringUtils.formatStr(mFlowItemEntities.get(7).getLabel());

        float valueX = mValuePaint.measureText(value);
        float LabelX = mLabelPaint.measureText(label);

        float valueXR = mPBR0.x + mImageWidth / 2f - valueX / 2f;
        float LabelXR = mPBR0.x + mImageWidth / 2f - LabelX / 2f;

        valueXR = Math.min(valueXR, mWidth - getPaddingLeft() - getPaddingRight() - valueX);
        LabelXR = Math.min(LabelXR, mWidth - getPaddingLeft() - getPaddingRight() - LabelX);

        canvas.drawText(value, valueXR, mPBR0.y, mValuePaint);
        canvas.drawText(label, LabelXR, mPBR0.y - TEXT_LINE_HEIGHT, mLabelPaint);
    }

    /**
     * Runs every frame for slots whose status is IN or OUT and whose path has a length. Other
     * slots are skipped, including null entities and all slots when fewer than eight entries left
     * the paths empty.
     */
    private void drawTriangle(Canvas canvas) {
        if (mPathMeasures != null && mPathMeasures.length > 0) {
            for (int i = 0; i < mPathMeasures.length; i++) {
                if (!checkItemIsCanFlow(i)) {
                    continue;
                }
                PathMeasure pathMeasure = mPathMeasures[i];
                if (pathMeasure != null && pathMeasure.getLength() > 0) {
                    Matrix matrix = new Matrix();
                    float length = pathMeasure.getLength();
                    float[] pos = new float[]{0, 0};
                    float[] tan = new float[]{0, 0};

                    /*
                     * 获取当前坐标和切线，切线 tan 中 x 是角度的 cos 值，y 是角度的 sin 值，
                     * 以 atan2(tan[1], tan[0]) 的形式得到角度
                     */
                    pathMeasure.getPosTan(length * mAnimatorPhase, pos, tan);
                    // Example: phase 0.25 on a 600 px path samples the point 150 px from the
                    // start. A tangent of (1, 0) gives 0 degrees, (0, 1) gives 90 and (-1, 0)
                    // gives 180.
                    float degrees = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);

                    // Logs the position and angle on every frame for each moving marker.
                    Logger.i("流动图pos：x=" + pos[0] + "，y=" + pos[1]);
                    Logger.i("流动图tan:：x=" + tan[0] + "，y=" + tan[1] + "，degrees=" + degrees);

                    float TYL1 = pos[0];
                    float TYL2 = pos[1];

                    // Offset across the line: half the marker width plus a quarter of the stroke.
                    // Example: a 20 px wide marker on a 4 px line gives 11.
                    float length1 = mTriangleRadius + LINE_SIZE / 4f;

                    // Only these exact angles shift the anchor: moving right pushes it up, moving
                    // down pushes it right, moving up pushes it left, and moving left pushes it
                    // down. At any other angle the anchor stays on the line.
                    if (degrees == 0 || degrees == 360) {
                        TYL2 = TYL2 - length1;
                    } else if (degrees == 90) {
                        TYL1 = TYL1 + length1;
                    } else if (degrees == -90 || degrees == 270) {
                        TYL1 = TYL1 - length1;
                    } else if (degrees == -180 || degrees == 180) {
                        TYL2 = TYL2 + length1;
                    }

                    // The bitmap's top-left corner is moved to the anchor and then turned by the
                    // tangent angle about that same point, so the corner stays on the anchor while
                    // the image follows the travel direction.
                    matrix.reset();
                    matrix.postTranslate(TYL1, TYL2);
                    if (degrees != 0 && degrees != 360) {
                        matrix.postRotate(degrees, TYL1, TYL2);
                    }
                    canvas.drawBitmap(mTriangleBitmap, matrix, mImagePaint);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        mAnimatorPhase = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    /**
     * IN and OUT draw a moving marker, IN from the icon toward the centre and OUT back. STATIC
     * keeps the normal color and icon without a marker, DISABLE shows the disabled icon and color,
     * and HIDE draws nothing for the slot.
     */
    public enum FlowStatus {
        IN,
        OUT,
        STATIC,
        DISABLE,
        HIDE
    }

    public enum FlowDirection {
        TOP,
        LEFT,
        RIGHT,
        BOTTOM,
        NONE
    }
}
