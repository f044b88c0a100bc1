/*
 * Lays out and draws one flow-diagram legend: an icon, a name, a numeric value and a sub value,
 * stacked vertically in the order of the ItemSequence array. calcLegendItemSize measures the text
 * with the inherited paints and sizes. It stores the main and sub text heights on the FlowLegend.
 * calcLegendIconCenterPoint, calcLegendOffset and drawLegend read those heights back, so sizing
 * has to run first for each legend. calcLegendOffset and drawLegend also read the icon center
 * point and area rectangle already stored on the legend. Spacing fields hold pixels, while the
 * public setters take dp.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;

import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.solar.flowdiagram.SizeUtils;

/**
 * 默认图例渲染器（支持自定义排序和样式）
 */
public class DefaultLegendRender extends ILegendRender {
    /**
     * 小字缩放系数
     */
    private double mSmallTextScale = 0.8;
    /**
     * 图例文字间距默认值
     */
    private final int DEFAULT_LEGEND_TEXT_MARGIN = 4;
    /**
     * 图例文字间距
     */
    protected int mLegendTextMargin;
    /**
     * 图标边距
     */
    private double mIconPadding;
    /**
     * 主文字/子文字间距
     */
    private int mMainSubAreaMargin;
    /**
     * 文字区域矩形
     */
    private Rect mAreaRect = new Rect();
    /**
     * 图例项排序配置
     */
    private ItemSequence[] mItemConfig;

    /**
     * Uses the default order from top to bottom: icon, then name and value, then sub value.
     */
    public DefaultLegendRender(Context context){
        this(context,new ItemSequence[]{ItemSequence.ICON,ItemSequence.NAME,ItemSequence.VALUE,ItemSequence.SUB_VALUE});
    }

    /**
     * The array is kept as given, not copied. Layout methods index its first and last elements, so
     * it must hold at least one item, and calcTopY and calcBottomY handle icon indices 0 to 3.
     */
    public DefaultLegendRender(Context context, ItemSequence... itemConfig) {
        super(context);
        mItemConfig = itemConfig;
        // The text margin defaults to 4 dp converted to pixels. The icon padding starts at zero,
        // and the main/sub margin starts at 10, used directly as pixels.
        mLegendTextMargin = SizeUtils.dp2px(context,DEFAULT_LEGEND_TEXT_MARGIN);
        mIconPadding = 0.0;
        mMainSubAreaMargin = 10;
    }

    /**
     * 计算图例子项大小
     */
    @Override
    public Size calcLegendItemSize(Context context, FlowLegend legend,int pos) {
        // Returns null without an icon, since every height and the width include the icon bitmap.
        if(context == null || legend == null || legend.getIconBitmap() == null){
            return null;
        }

        int valueTextHeight = 0,nameTextWidth=0,nameTextHeight=0,subTextHeight=0;

        //计算数值区高度
        Rect rect = new Rect();
        // The value height is measured on the glyph '9' rather than the actual value, so it does
        // not change with the number shown.
        mValuePaint.setTextSize(mValueTextSize);
        mValuePaint.getTextBounds("9",0,1,rect);
        valueTextHeight = rect.bottom - rect.top;
        //计算名称区高度
        rect = new Rect();
        // An empty or null name adds no width or height.
        if(!TextUtils.isEmpty(legend.getName())){
            mTitlePaint.setTextSize(mTitleTextSize);
            mTitlePaint.getTextBounds(legend.getName(),0,legend.getName().length(),rect);
            nameTextWidth = rect.right - rect.left;
            nameTextHeight = rect.bottom - rect.top;
        }

        // The main area is the value line, the text margin and the name line stacked, e.g. 20 + 8
        // + 15 = 43 px. It is stored on the legend because the position and drawing methods read
        // it back.
        int mainAreaHeight = valueTextHeight + mLegendTextMargin + nameTextHeight;
        legend.setMainTextHeight(mainAreaHeight);

        // A CENTER legend without a name hides its whole main area, value included;
        // drawValueAndNameArea skips drawing in the same case.
        if(FlowLegend.LegendPosition.CENTER == legend.getLegendPosition() && TextUtils.isEmpty(legend.getName())){
            //中间位置不显示
            legend.setMainTextHeight(0);
            mainAreaHeight = 0;
        }

        //计算子项区高度
        rect = new Rect();
        // The sub value height is likewise measured on '9'. It is stored even when the sub value
        // is empty, except for a CENTER legend, where it becomes zero.
        mSubValuePaint.setTextSize(mSubValueTextSize);
        mSubValuePaint.getTextBounds("9",0,1,rect);
        subTextHeight = rect.bottom - rect.top;
        legend.setSubTextHeight(subTextHeight);

        if(FlowLegend.LegendPosition.CENTER == legend.getLegendPosition() && TextUtils.isEmpty(legend.getSubValue())){
            //中间位置不显示
            legend.setSubTextHeight(0);
        }

        //计算总高度
        int totalHeight = mainAreaHeight + legend.getIconBitmap().getHeight() + legend.getSubTextHeight();
        //计算图标边距
        if(mItemConfig[0] != ItemSequence.ICON && mItemConfig[mItemConfig.length-1] != ItemSequence.ICON){
            // With the icon neither first nor last, text sits on both sides of it, so one padding
            // is added for each non-empty area.
            if(legend.getMainTextHeight() > 0){
                totalHeight = (int)(totalHeight+mIconPadding);
            }
            if(legend.getSubTextHeight() > 0){
                totalHeight = (int)(totalHeight+mIconPadding);
            }
        }else{
            // With the icon first or last, all text is on one side: one padding goes between icon
            // and text, and the main/sub margin is added only when both areas show. Example with
            // defaults: 43 + 48 + 12 = 103, padding 0, margin 10, total 113.
            if(legend.getMainTextHeight() > 0 || legend.getSubTextHeight() > 0){
                totalHeight = (int)(totalHeight + mIconPadding);
            }

            if(legend.getMainTextHeight() > 0 && legend.getSubTextHeight() > 0){
                totalHeight = totalHeight + mMainSubAreaMargin;
            }
        }


        // Width is the wider of the name and the icon with padding on both sides, e.g. a 60 px
        // name against a 48 px icon with 4 px padding (56) gives 60.
        int width_name  = (int)Math.max(nameTextWidth,legend.getIconBitmap().getWidth()+mIconPadding*2);

        return new Size(width_name,totalHeight);
    }

    /**
     * 计算图标中心点
     *
     * @param leftWidth  左区域最大宽度
     * @param rightWidth 右区域最大宽度
     */
    @Override
    public PointF calcLegendIconCenterPoint(View parentView, FlowLegend legend, int leftWidth, int rightWidth) {
        // Returns null without an icon, since calcTopY and calcBottomY read its height.
        if (parentView == null || legend == null || legend.getIconBitmap() == null) return null;

        PointF point = new PointF();
        // The column picks x and the row picks y. LEFT and RIGHT center the icon in the given side
        // width, e.g. paddingLeft 16 and leftWidth 100 give x = 66. The middle column uses half
        // the view width, ignoring padding.
        switch (legend.getLegendPosition()) {
            case TOP_LEFT:
                point.x = parentView.getPaddingLeft() + leftWidth / 2.0f;
                point.y = calcTopY(legend,parentView.getPaddingTop());
                break;
            case TOP_CENTER:
                point.x = parentView.getWidth() / 2.0f;
                point.y = calcTopY(legend,parentView.getPaddingTop());
                break;
            case TOP_RIGHT:
                point.x = parentView.getWidth() - parentView.getPaddingRight() - rightWidth / 2.0f;
                point.y = calcTopY(legend,parentView.getPaddingTop());
                break;
            case CENTER_LEFT:
                point.x = parentView.getPaddingLeft() + leftWidth / 2.0f;
                // Middle-row legends put the icon center at half the view height, whatever text
                // surrounds it.
                point.y = parentView.getHeight() / 2.0f;
                break;
            case CENTER:
                point.x = parentView.getWidth() / 2.0f;
                point.y = parentView.getHeight() / 2.0f;
                break;
            case CENTER_RIGHT:
                point.x = parentView.getWidth() - parentView.getPaddingRight() - rightWidth / 2.0f;
                point.y = parentView.getHeight() / 2.0f;
                break;
            case BOTTOM_LEFT:
                point.x = parentView.getPaddingLeft() + leftWidth / 2.0f;
                point.y = calcBottomY(legend,parentView.getHeight(),parentView.getPaddingBottom());
                break;
            case BOTTOM_CENTER:
                point.x = parentView.getWidth() / 2.0f;
                point.y = calcBottomY(legend,parentView.getHeight(),parentView.getPaddingBottom());
                break;
            case BOTTOM_RIGHT:
                point.x = parentView.getWidth() - parentView.getPaddingRight() - rightWidth / 2.0f;
                point.y = calcBottomY(legend,parentView.getHeight(),parentView.getPaddingBottom());
                break;
        }
        return point;
    }

    /**
     * 计算图例偏移量
     */
    @Override
    public int[] calcLegendOffset(View parentView, FlowLegend legend) {
        int x,y;

        // x centers the area rectangle on the icon center, e.g. icon x 66 and area width 100 give
        // x = 16. The legend must already hold its icon center point and area info; neither is
        // null-checked here.
        x = (int)(legend.getIconCenterPoint().x-legend.getAreaInfo().width()/2);
        y = 0;
        //如果是居中位置，特殊处理
        if(legend.getLegendPosition() == FlowLegend.LegendPosition.CENTER_LEFT || legend.getLegendPosition() == FlowLegend.LegendPosition.CENTER || legend.getLegendPosition() == FlowLegend.LegendPosition.CENTER_RIGHT){
            // For middle rows, y starts at the icon top (the halving is integer) and moves up by
            // everything stacked above the icon.
            y = (int)(legend.getIconCenterPoint().y - legend.getIconBitmap().getHeight()/2);
            if(mItemConfig[0] == ItemSequence.ICON){
                //图标在最上
                y = y + 0;
            }else if(mItemConfig[mItemConfig.length-1] == ItemSequence.ICON){
                //图标在最下
                y =y - (legend.getMainTextHeight() + legend.getSubTextHeight());
                // These steps mirror the icon-first-or-last rule of calcLegendItemSize. E.g. icon
                // center 200, icon 48, main 43, sub 12, padding 0 and margin 10 give 176 - 55 - 10
                // = 111.
                if(legend.getMainTextHeight() > 0 || legend.getSubTextHeight() > 0){
                    y = (int)(y - mIconPadding);
                }
                if(legend.getMainTextHeight() > 0 && legend.getSubTextHeight() > 0){
                    y = y-mMainSubAreaMargin;
                }
            }else{
                //图标在中间
                int namePos=Integer.MAX_VALUE,subValuePos=Integer.MAX_VALUE;
                // Whichever of name and sub value comes first in the order lies above the icon. A
                // missing entry keeps Integer.MAX_VALUE, so it counts as coming after.
                for(int i=0; i < mItemConfig.length; i++){
                    if(mItemConfig[i] == ItemSequence.NAME){
                        namePos = i;
                    }else if(mItemConfig[i] == ItemSequence.SUB_VALUE){
                        subValuePos = i;
                    }
                }
                // Only the area above the icon raises y, with one icon padding, matching the
                // per-area padding in calcLegendItemSize.
                if(namePos < subValuePos){
                    //名称在子数值前面
                    if(legend.getMainTextHeight() > 0){
                        y = (int)(y-(mIconPadding+legend.getMainTextHeight()));
                    }
                }else{
                    //子数值在顶部
                    if(legend.getSubTextHeight() > 0){
                        y =(int)(y-(mIconPadding+legend.getSubTextHeight()));
                    }
                }
            }

        }

        // Top and bottom rows replace the y computed above: the area's top is pinned to the top
        // padding, or its bottom to the bottom padding.
        switch (legend.getLegendPosition()) {
            case TOP_LEFT:
            case TOP_CENTER:
            case TOP_RIGHT:
                y = parentView.getPaddingTop();
                break;
            case CENTER_LEFT:
            case CENTER:
            case CENTER_RIGHT:
                break;
            case BOTTOM_LEFT:
            case BOTTOM_CENTER:
            case BOTTOM_RIGHT:
                // E.g. view height 400, bottom padding 10 and area height 113 give y = 277.
                y = parentView.getHeight() - parentView.getPaddingBottom() - legend.getAreaInfo().height();
                break;
        }

        return new int[]{x,y};
    }

    /**
     * 渲染图例到画板
     */
    @Override
    public void drawLegend(Canvas canvas, FlowLegend legend) {
        // Nothing is drawn without an icon; the icon is drawn centered on the stored icon center
        // point.
        if (canvas == null || legend == null || legend.getIconBitmap() == null) return;

        float x = legend.getIconCenterPoint().x - legend.getIconBitmap().getWidth()/2.0f;
        float y = legend.getIconCenterPoint().y - legend.getIconBitmap().getHeight()/2.0f;
        canvas.drawBitmap(legend.getIconBitmap(),x,y,mBitmapPaint);

        int iconPos = 0,namePos=0,valuePos=0,subValuePos=0;
        // An index stays 0 for any type missing from the order, and every entry that is not ICON,
        // NAME or VALUE counts as the sub value.
        for(int i=0; i < mItemConfig.length; i++){
            if(mItemConfig[i] == ItemSequence.ICON){
                iconPos = i;
            }else if(mItemConfig[i] == ItemSequence.NAME){
                namePos = i;
            }else if(mItemConfig[i] == ItemSequence.VALUE){
                valuePos = i;
            }else{
                subValuePos = i;
            }
        }
        // nameBeforeValue decides whether drawValueAndNameArea puts the name line above the value
        // line.
        boolean nameBeforeValue = false;
        if(namePos < valuePos){
            nameBeforeValue = true;
        }


        /**
         * 图标位置分三种情况：
         * 图标在最上
         * 图标在最下
         * 图标在中间（子数值在图标之前或之后）
         */
        if(iconPos == 0){
            //图标在最上
            if(subValuePos < valuePos){
                //子数值在主数值前面
                int subValueY = (int)(legend.getIconCenterPoint().y + legend.getIconBitmap().getHeight()/2.0+mIconPadding+legend.getSubTextHeight());
                // Text lies below the icon, and each y is the baseline at the bottom of its area.
                // The sub value ends one padding plus its height below the icon bottom, e.g. 224 +
                // 0 + 12 = 236.
                drawSubValueArea(canvas,subValueY,legend);
                // The main area's bottom sits one margin plus the main height lower, e.g. 236 + 10
                // + 43 = 289.
                int valueY = subValueY+mMainSubAreaMargin+legend.getMainTextHeight();
                drawValueAndNameArea(canvas,valueY,legend,nameBeforeValue);
            }else{
                //主文字在子数值前面
                int mainY = (int)(legend.getIconCenterPoint().y + legend.getIconBitmap().getHeight()/2.0+mIconPadding+legend.getMainTextHeight());
                drawValueAndNameArea(canvas,mainY,legend,nameBeforeValue);
                int subValueY = mainY+mMainSubAreaMargin+legend.getSubTextHeight();
                drawSubValueArea(canvas,subValueY,legend);
            }

        }else if(iconPos == mItemConfig.length-1){
            //图标在最下
            int startY = (int)(legend.getIconCenterPoint().y - legend.getIconBitmap().getHeight()/2.0f - mIconPadding);
            // With the icon last, texts stack upward from startY, one padding above the icon top.
            // The area next to the icon ends there, and the other is raised by the margin plus the
            // lower area's height.
            if(subValuePos < valuePos){
                //子数值在主数值前面
                drawValueAndNameArea(canvas,startY,legend,nameBeforeValue);
                int subValueY = startY - (mMainSubAreaMargin+legend.getMainTextHeight());
                drawSubValueArea(canvas,subValueY,legend);
            }else{
                //主数值在子数值前面
                drawSubValueArea(canvas,startY,legend);
                int mainY = startY - (mMainSubAreaMargin+legend.getSubTextHeight());

                drawValueAndNameArea(canvas,mainY,legend,nameBeforeValue);
            }
        }else{
            //图标在中间
            if(subValuePos < iconPos){
                //子数值在图标前面
                int subValueY = (int)(legend.getIconCenterPoint().y - legend.getIconBitmap().getHeight()/2.0f -mIconPadding);
                // With the icon in the middle, the area listed before it ends one padding above
                // the icon top. The other has its baseline one padding plus its own height below
                // the icon bottom.
                drawSubValueArea(canvas,subValueY,legend);
                int valueY = (int)(legend.getIconCenterPoint().y + legend.getIconBitmap().getHeight()/2.0f + mIconPadding + legend.getMainTextHeight());
                drawValueAndNameArea(canvas,valueY,legend,nameBeforeValue);
            }else{
                int valueY = (int)(legend.getIconCenterPoint().y - legend.getIconBitmap().getHeight()/2.0f -mIconPadding);
                drawValueAndNameArea(canvas,valueY,legend,nameBeforeValue);
                int subValueY = (int)(legend.getIconCenterPoint().y + legend.getIconBitmap().getHeight()/2.0f + mIconPadding + legend.getSubTextHeight());
                drawSubValueArea(canvas,subValueY,legend);
            }
        }

        // A CENTER legend never draws the state icon.
        if(FlowLegend.LegendPosition.CENTER == legend.getLegendPosition()){
            //中间图例不需要绘制状态图标
            return;
        }

        //绘制状态图标
        if (legend.isStateIconEnable() && legend.getStateIconPos() != null && legend.getStateIcon() != null) {
            // The state icon is centered on its own stored position, independent of the text
            // layout.
            x = legend.getStateIconPos().x - legend.getStateIcon().getWidth() / 2.0f;
            y = legend.getStateIconPos().y - legend.getStateIcon().getHeight() / 2.0f;
            canvas.drawBitmap(legend.getStateIcon(), x, y, mBitmapPaint);
        }
    }

    private void drawSubValueArea(Canvas canvas,float centerY,FlowLegend legend){
        // Skips an empty sub value. The text is drawn at the icon's x with centerY as its
        // baseline, using the alignment already set on mSubValuePaint.
        if (canvas == null || legend == null || TextUtils.isEmpty(legend.getSubValue())) return;
        if(FlowLegend.LegendPosition.CENTER == legend.getLegendPosition() && TextUtils.isEmpty(legend.getSubValue())){
            //中间的图例如果没有SubValue数值就不显示
            return;
        }
        mSubValuePaint.setColor(mSubValueColor);
        mSubValuePaint.setTextSize(mSubValueTextSize);
        canvas.drawText(legend.getSubValue(),legend.getIconCenterPoint().x,centerY,mSubValuePaint);
    }

    private void drawValueAndNameArea(Canvas canvas,float bottomY,FlowLegend legend,boolean nameBeforeValue){
        // A CENTER legend without a name draws neither name nor value, matching its zero main
        // height from calcLegendItemSize.
        if(FlowLegend.LegendPosition.CENTER == legend.getLegendPosition() && TextUtils.isEmpty(legend.getName())){
            //中间的图例如果没有名称数据就不显示
            return;
        }
        /**
         * 名称与数值的先后顺序分两种情况：
         * 名称在数值之前（名称在上方）
         * 数值在名称之前（数值在上方）
         */
        if(nameBeforeValue){
            //名称在数值之前
            mValuePaint.setColor(mValueColor);
            mValuePaint.setTextSize(mValueTextSize);
            // mAreaRect is reused scratch space. The value line height is measured on '9' as in
            // calcLegendItemSize, so the name baseline lands one text margin above the top of the
            // value line.
            mValuePaint.getTextBounds("9",0,1,mAreaRect);
            int valueTextHeight = mAreaRect.bottom - mAreaRect.top;

            //先绘制数值区
            drawValueArea(canvas,bottomY,legend);
            bottomY -= valueTextHeight;
            bottomY = bottomY - mLegendTextMargin;
            //绘制名称区
            drawNameArea(canvas,bottomY,legend);
        }else{
            //数值在名称之前
            //绘制名称区
            mTitlePaint.setTextSize(mTitleTextSize);
            // As in calcLegendItemSize, an empty or missing name has no height.
            int nameTextHeight = 0;
            if(!TextUtils.isEmpty(legend.getName())){
                mTitlePaint.getTextBounds(legend.getName(),0,legend.getName().length(),mAreaRect);
                nameTextHeight = mAreaRect.bottom - mAreaRect.top;
            }
            // Here the name is the lower line, and the value's baseline goes one margin above the
            // top of the name.
            drawNameArea(canvas,bottomY,legend);
            bottomY = bottomY - nameTextHeight;
            bottomY = bottomY - mLegendTextMargin;
            //绘制数值区
            drawValueArea(canvas,bottomY,legend);
        }
    }

    private void drawValueArea(Canvas canvas,float bottomY,FlowLegend legend){
        if (canvas == null || legend == null) return;

        //画数值
        mValuePaint.setColor(mValueColor);
        mValuePaint.setTextSize(mValueTextSize);

        // A null value is shown as '--', centered on the icon.
        if(legend.getValue() == null){
            mValuePaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("--",legend.getIconCenterPoint().x,bottomY,mValuePaint);
        } else{
            //获取小数点位置
            mValuePaint.setTextAlign(Paint.Align.LEFT);
            // The formatted value plus unit is split at its first '.', e.g. '12.5kW' into '12' and
            // '.5kW'. The left part keeps the full size and the rest is drawn smaller.
            String value = mValueFormat.format(legend.getValue())+legend.getUnit();
            String valueLeft = value.substring(0,value.indexOf(".")),valueRight=value.substring(value.indexOf("."));
            mValuePaint.getTextBounds(valueLeft,0,valueLeft.length(),mAreaRect);
            int wLeft = mAreaRect.right - mAreaRect.left;
            int wRight = 0;
            // The small size is the full size times mSmallTextScale, rounded up, e.g. 30 × 0.8 =
            // 24.
            float newSize = (float)Math.ceil(mValueTextSize*mSmallTextScale);
            mValuePaint.setTextSize(newSize);
            mValuePaint.getTextBounds(valueRight,0,valueRight.length(),mAreaRect);
            wRight = mAreaRect.right - mAreaRect.left;
            // Both parts together are centered on the icon x; with left alignment the text starts
            // at startX, e.g. x 66, wLeft 30 and wRight 40 give 31.
            float startX = legend.getIconCenterPoint().x - (wRight+wLeft)/2f;
            mValuePaint.setTextSize(mValueTextSize);
            canvas.drawText(valueLeft,startX,bottomY,mValuePaint);
            newSize = (float)Math.ceil(mValueTextSize*mSmallTextScale);
            mValuePaint.setTextSize(newSize);
            // The right part starts 2 px after the measured left width. The paint is left at the
            // small size and left alignment, and each call sets both again before drawing.
            canvas.drawText(valueRight,startX+(wLeft+2),bottomY,mValuePaint);
        }
    }

    private void drawNameArea(Canvas canvas,float bottomY,FlowLegend legend){
        // An empty or null name draws nothing; x is the icon center.
        if (TextUtils.isEmpty(legend.getName())) return;
        mTitlePaint.setColor(mTitleColor);
        mTitlePaint.setTextSize(mTitleTextSize);
        canvas.drawText(legend.getName(),legend.getIconCenterPoint().x,bottomY,mTitlePaint);
    }

    private float calcTopY(FlowLegend legend,int parentViewPaddingTop){
        float y = parentViewPaddingTop;
        //查询图标应该索引位置
        int iconPos=0;
        // The icon index is the first ICON in the order, or 0 if there is none. Indices above 3
        // match no case and leave y at the top padding.
        for(int i=0; i < mItemConfig.length; i++){
            if(mItemConfig[i] == ItemSequence.ICON){
                iconPos = i;
                break;
            }
        }
        // Each case adds the heights stacked above the icon, then half the icon, e.g. top padding
        // 10 and a 48 px icon at index 0 give 34. Index 1 counts only the sub text height and
        // index 2 only the main text height.
        float iconCenterHeight = legend.getIconBitmap().getHeight()/2.0f;

        switch (iconPos){
            case 0:
                //图标在最上方
                y = y + iconCenterHeight;
                break;
            case 1:
                //图标在第二位置，上方为子数值区
                y = y + (float)(legend.getSubTextHeight()+mIconPadding+iconCenterHeight);
                break;
            case 2:
                //图标在第三位置，上方为主文字区
                y = y + (float)(legend.getMainTextHeight()+mIconPadding+iconCenterHeight);
                break;
            case 3:
                //图标在第四位置，上方为主文字区和子数值区
                y = y + (float)(legend.getMainTextHeight()+mMainSubAreaMargin+legend.getSubTextHeight()+mIconPadding+iconCenterHeight);
                break;
        }

        return y;
    }

    /**
     * 计算底部Y坐标
     *
     * @param legend 图例
     * @param parentViewHeight 父视图高度
     * @param parentViewPaddingBottom 父视图底部内边距
     */
    private float calcBottomY(FlowLegend legend,int parentViewHeight,int parentViewPaddingBottom){
        // This mirrors calcTopY, measured up from the inner bottom edge. Index 0 subtracts both
        // text areas, the margin, padding and half the icon, while index 3 subtracts only half the
        // icon, e.g. height 400, bottom padding 10 and a 48 px icon at index 3 give 366.
        float y = parentViewHeight - parentViewPaddingBottom;
        //查询图标应该索引位置
        int iconPos=0;
        for(int i=0; i < mItemConfig.length; i++){
            if(mItemConfig[i] == ItemSequence.ICON){
                iconPos = i;
                break;
            }
        }
        float iconCenterHeight = legend.getIconBitmap().getHeight()/2.0f;

        switch (iconPos){
            case 0:
                //图标在最上方，下方为主文字区和子数值区
                y = (float)(y - (legend.getMainTextHeight()+mMainSubAreaMargin+legend.getSubTextHeight()+mIconPadding+iconCenterHeight));
                break;
            case 1:
                //图标在第二位置，下方为主文字区
                y = (float)(y - (legend.getMainTextHeight()+mIconPadding+iconCenterHeight));
                break;
            case 2:
                //图标在第三位置，下方为子数值区
                y = (float)(y - (legend.getSubTextHeight()+mIconPadding+iconCenterHeight));
                break;
            case 3:
                //图标在最下方
                y = y - iconCenterHeight;
                break;
        }

        return y;
    }

    public ItemSequence[] getItemConfig() {
        return mItemConfig;
    }

    /**
     * The array is stored as given and read by every size, position and draw call; it must not be
     * empty, because its first and last items are indexed.
     */
    public void setItemConfig(ItemSequence[] itemConfig) {
        this.mItemConfig = itemConfig;
    }

    public double getSmallTextScale() {
        return mSmallTextScale;
    }

    /**
     * The scale applies to the part of the formatted value from the first '.' onward.
     */
    public void setSmallTextScale(double smallTextScale) {
        this.mSmallTextScale = smallTextScale;
    }

    public int getLegendTextMargin() {
        return mLegendTextMargin;
    }

    public void setLegendTextMargin(int legendTextMargin) {
        // Takes dp and stores pixels. The getter returns pixels, so passing its result back
        // converts it again.
        this.mLegendTextMargin = SizeUtils.dp2px(this.mContext,legendTextMargin);
    }

    public double getIconPadding() {
        return mIconPadding;
    }

    public void setIconPadding(double iconPadding) {
        // Takes dp and stores pixels, like the other spacing setters.
        this.mIconPadding = SizeUtils.dp2px(this.mContext,(float)iconPadding);
    }

    public int getMainSubAreaMargin() {
        return mMainSubAreaMargin;
    }

    public void setMainSubAreaMargin(int mainSubAreaMargin) {
        // Takes dp, unlike the constructor's default of 10, which is stored without conversion.
        this.mMainSubAreaMargin = SizeUtils.dp2px(this.mContext,mainSubAreaMargin);
    }

    /**
     * Item kinds for the order array. NAME and VALUE are drawn as one main area, so their relative
     * order only decides which line is on top.
     */
    public enum ItemSequence{
        ICON,
        NAME,
        VALUE,
        SUB_VALUE
    }
}
