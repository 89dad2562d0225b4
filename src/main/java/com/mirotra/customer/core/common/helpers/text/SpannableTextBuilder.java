/*
 * Accumulates text in one SpannableStringBuilder and, while a style is current, covers each
 * appended run with that style's spans; build() returns a copy, so later appends leave it
 * unchanged.
 */
package com.mirotra.customer.core.common.helpers.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text: a style set with {@link #style} applies to the text appended after it,
 * until the next style or {@link #finish()}.
 */
public class SpannableTextBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private TextStyles.Style current;

    public SpannableTextBuilder append(CharSequence part) {
        // Null or empty parts add nothing and get no spans.
        if (part == null || part.length() == 0) {
            return this;
        }
        int start = text.length();
        text.append(part);
        if (current != null) {
            // spans() makes new objects on each call, because setting an already attached span
            // object again would move it rather than add one.
            for (Object span : current.spans()) {
                // Exclusive at both ends, so text appended later is not covered.
                text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public SpannableTextBuilder style(TextStyles.Style style) {
        current = style;
        return this;
    }

    /** Ends the current style: text appended next is plain. */
    public SpannableTextBuilder finish() {
        current = null;
        return this;
    }

    public CharSequence build() {
        return new SpannableStringBuilder(text);
    }
}
