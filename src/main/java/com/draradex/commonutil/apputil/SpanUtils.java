/*
 * Builds styled text in one SpannableStringBuilder. append adds a piece and records where it
 * starts, and each style setter then covers the text from that start to the current end. A setter
 * must therefore follow the append of the piece it styles; calling it later styles whatever was
 * appended last. create hands back the builder itself, so further appends still change the
 * returned text.
 */
package com.draradex.commonutil.apputil;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.UnderlineSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 */
public class SpanUtils {
    private final Context context;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start offset of the piece appended last; setSpan styles the text from here to the end of the
     * builder.
     */
    private int start;

    public SpanUtils(Context context) {
        this.context = context;
    }

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils appendLine() {
        return append("\n");
    }

    public SpanUtils appendLine(CharSequence text) {
        // The line break is part of the piece, so a style set next covers the break too.
        return append(new SpannableStringBuilder(text).append("\n"));
    }

    /**
     * Size in pixels.
     */
    public SpanUtils setFontSize(int size) {
        return setFontSize(size, false);
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        return setSpan(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtils setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    public SpanUtils setUnderline() {
        return setSpan(new UnderlineSpan());
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return setSpan(clickSpan);
    }

    public SpanUtils setLeadingMargin(int first, int rest) {
        return setSpan(new LeadingMarginSpan.Standard(first, rest));
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private SpanUtils setSpan(Object span) {
        // An empty last piece gets no span, because start equals the length. This also holds
        // before any append, when both are 0.
        if (builder.length() > start) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
