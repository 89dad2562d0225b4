/*
 * Holds the values SpannableTextBuilder applies. create resolves the colour resource to a colour
 * int through ContextCompat. Each Style turns its font family, Typeface style and colour into a
 * TypefaceSpan, StyleSpan and ForegroundColorSpan whenever spans() is called.
 */
package com.mirotra.customer.core.common.helpers.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import androidx.core.content.ContextCompat;

/** Text styles for SpannableTextBuilder: font family, Typeface style and colour. */
public final class TextStyles {

    /**
     * Only the static factory is used; the class is never instantiated.
     */
    private TextStyles() {
    }

    /** One style: the spans it puts on a run of text. */
    public static final class Style {
        final String fontFamily;
        final int typefaceStyle;
        final int color;

        Style(String fontFamily, int typefaceStyle, int color) {
            this.fontFamily = fontFamily;
            this.typefaceStyle = typefaceStyle;
            this.color = color;
        }

        /**
         * Fresh objects per call, so every run of text gets its own spans.
         */
        Object[] spans() {
            return new Object[]{new TypefaceSpan(fontFamily), new StyleSpan(typefaceStyle), new ForegroundColorSpan(color)};
        }
    }

    /** typefaceStyle is a Typeface constant (0 normal, 1 bold, ...); colorRes a colour resource. */
    public static Style create(Context context, String fontFamily, int typefaceStyle, int colorRes) {
        // The colour is looked up once here, so a Style keeps the value it had when it was
        // created.
        return new Style(fontFamily, typefaceStyle == Typeface.NORMAL ? Typeface.NORMAL : typefaceStyle,
                ContextCompat.getColor(context, colorRes));
    }
}
