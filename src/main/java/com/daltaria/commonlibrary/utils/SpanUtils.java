package com.daltaria.commonlibrary.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

/**
 * Builds styled text piece by piece; a style call applies to the piece appended last.
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;
    private int end;

    /**
     * Appends the text followed by a line break.
     */
    public SpanUtils appendLine(CharSequence text) {
        start = builder.length();
        builder.append(text);
        end = builder.length();
        builder.append(System.getProperty("line.separator", "\n"));
        return this;
    }

    /**
     * Strikes through the piece appended last.
     */
    public SpanUtils setStrikethrough() {
        builder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
