/*
 * Builds styled text for TextViews. SpanDescBeanBuilder collects (start, end, size) ranges,
 * getTextSizeSpan turns them into AbsoluteSizeSpans over one string, and getValueWithUnit uses
 * both to give a value and its unit different sizes. wrapperTvToClickable instead marks the first
 * match of a substring as a clickable link and installs it directly on a TextView.
 */
package com.draradex.commonutil.apputil;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextSpanUtils {
    /**
     * One size range: start is inclusive and end exclusive, as Spannable.setSpan expects, and
     * getTextSizeSpan reads textSize as dp.
     */
    public static class SpanDescBean {
        private int start;
        private int end;
        private int textSize;

        public SpanDescBean(int start, int end, int textSize) {
            this.start = start;
            this.end = end;
            this.textSize = textSize;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }
    }

    public static class SpanDescBeanBuilder {
        private List<SpanDescBean> sdbs;

        public SpanDescBeanBuilder() {
            sdbs = new ArrayList<>();
        }

        /**
         * The size comes first here, while the SpanDescBean constructor takes it last.
         */
        public SpanDescBeanBuilder append(int textSize, int start, int end) {
            sdbs.add(new SpanDescBean(start, end, textSize));
            return this;
        }

        /**
         * Returns the builder's own list, not a copy, so a later append also changes a list that
         * was already built.
         */
        public List<SpanDescBean> build() {
            return sdbs;
        }
    }

    public static SpannableStringBuilder getTextSizeSpan(String text, List<SpanDescBean> arr) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        for (SpanDescBean item : arr) {
            // The true flag makes the size dp rather than pixels. Each range must lie within text,
            // or setSpan throws IndexOutOfBoundsException; INCLUSIVE_INCLUSIVE means text inserted
            // later at either edge also takes the size.
            ssb.setSpan(new AbsoluteSizeSpan(item.getTextSize(), true), item.getStart(), item.getEnd(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }


    /**
     * Builds value followed by unit, each part shown in its own text size (dp).
     */
    public static SpannableStringBuilder getValueWithUnit(String value, String unit, int valueTextSize, int unitTextSize) {
        TextSpanUtils.SpanDescBeanBuilder bd = new TextSpanUtils.SpanDescBeanBuilder();
        if (value != null) {
            bd.append(valueTextSize, 0, value.length());
        }
        if (unit != null) {
            // The unit starts right after the value, or at 0 when there is no value: value "12.5"
            // and unit "GB" give ranges 0–4 and 4–6 over "12.5GB".
            int valueEnd = value == null ? 0 : value.length();
            bd.append(unitTextSize, valueEnd, valueEnd + unit.length());
        }

        return TextSpanUtils.getTextSizeSpan((value == null ? "" : value) + (unit == null ? "" : unit), bd.build());
    }


    // Makes the clickText part of text clickable (black, underlined) and runs runableAfterclick on click
    public static void wrapperTvToClickable(Context ctx, TextView tv, String text, String clickText, Runnable runableAfterclick) {
        // Only the first occurrence is used; if clickText is absent, indexOf gives -1 and setSpan
        // rejects the negative start.
        int startIndex = text.indexOf(clickText);
        int endIndex = startIndex + clickText.length();
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                runableAfterclick.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                try {
                    // A transparent highlight keeps the tapped link from showing a coloured
                    // background.
                    tv.setHighlightColor(ctx.getResources().getColor(android.R.color.transparent));
                    ds.setColor(ctx.getResources().getColor(android.R.color.black));
                    ds.setUnderlineText(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, startIndex, endIndex, 0);


        tv.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // onClick would never run.
        tv.setMovementMethod(new LinkMovementMethod());
    }

}
