/*
 * Converts an Android Spanned into a d_2 value by copying its plain text into a builder and
 * replaying the supported spans over the same character ranges. Alignment spans go to the
 * builder's a method, while bold, italic, underline and foreground colour spans go to its b
 * method; spans of any other type are skipped. The finished result comes from the builder's i
 * method.
 */
package com.mirotra.customer.core.common.helpers;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import b2.d_2;

import bl.o_2;

import g1.r1_2;

import g2.n_2;
import g2.p_2;

import m2.j_2;
import m2.k_2;
import m2.l_2;
import m2.q_2;

import o2.v_2;

public final class SpannedConverter {
    public static final SpannedConverter INSTANCE = new SpannedConverter();

    private SpannedConverter() {
    }

    public final d_2 toAnnotatedString(Spanned spanned) {
        o_2.g(spanned, "<this>");
        d_2.a_2 annotatedString = new d_2.a_2(0, 1, null);
        annotatedString.h(spanned.toString());
        // Asking for Object.class returns every span over the whole text, and the type checks
        // below decide which ones are carried across.
        Object[] objSpans = spanned.getSpans(0, spanned.length(), Object.class);
        o_2.f(objSpans, "getSpans(...)");
        for (Object span : objSpans) {
            // Offsets are passed through unchanged, so a span over characters 2 to 5 of the source
            // covers 2 to 5 of the result, which lines up because the full text was appended
            // first.
            int from = spanned.getSpanStart(span);
            int to = spanned.getSpanEnd(span);
            if (span instanceof AlignmentSpan) {
                Layout.Alignment alignment = ((AlignmentSpan) span).getAlignment();
                // A null alignment adds no entry; the three handled alignments differ only in the
                // first constructor argument.
                if (alignment != null) {
                    switch (alignment) {
                        case ALIGN_NORMAL:
                            annotatedString.a(new b2.s_2(j_2.b.f(), l_2.b.a(), v_2.b.a(), q_2.c.a(), null, null, 0, 0, null, 496, null), from, to);
                            break;
                        case ALIGN_OPPOSITE:
                            annotatedString.a(new b2.s_2(j_2.b.b(), l_2.b.a(), v_2.b.a(), q_2.c.a(), null, null, 0, 0, null, 496, null), from, to);
                            break;
                        case ALIGN_CENTER:
                            annotatedString.a(new b2.s_2(j_2.b.a(), l_2.b.a(), v_2.b.a(), q_2.c.a(), null, null, 0, 0, null, 496, null), from, to);
                            break;
                    }
                }
            } else if (span instanceof StyleSpan) {
                // Only BOLD, ITALIC and BOLD_ITALIC add an entry, and NORMAL or any other style
                // value falls through with nothing added. BOLD_ITALIC passes both the third
                // argument used by BOLD and the fourth argument used by ITALIC.
                switch (((StyleSpan) span).getStyle()) {
                    case android.graphics.Typeface.BOLD_ITALIC:
                        annotatedString.b(new b2.z_2(0L, 0L, p_2.b.a(), n_2.c(n_2.b.a()), null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65523, null), from, to);
                        break;
                    case android.graphics.Typeface.BOLD:
                        annotatedString.b(new b2.z_2(0L, 0L, p_2.b.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65531, null), from, to);
                        break;
                    case android.graphics.Typeface.ITALIC:
                        annotatedString.b(new b2.z_2(0L, 0L, null, n_2.c(n_2.b.a()), null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65527, null), from, to);
                        break;
                }
            } else if (span instanceof UnderlineSpan) {
                annotatedString.b(new b2.z_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, k_2.b.d(), null, null, null, 61439, null), from, to);
            } else if (span instanceof ForegroundColorSpan) {
                // The span's ARGB colour int goes through r1_2.b into the first constructor
                // argument.
                annotatedString.b(new b2.z_2(r1_2.b(((ForegroundColorSpan) span).getForegroundColor()), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65534, null), from, to);
            }
        }
        return annotatedString.i();
    }
}
