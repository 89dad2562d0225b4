package com.mirotra.customer.core.common.helpers;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A class that allows custom handling of an URL click
 */
public class UrlLinkMovementMethod extends LinkMovementMethod {

    public interface UrlClickListener {
        boolean onUrlClicked(String url);
    }

    private final UrlClickListener urlClickListener;

    public UrlLinkMovementMethod(UrlClickListener urlClickListener) {
        super();
        this.urlClickListener = urlClickListener;
    }

    /**
     * Lets the listener take URL taps first; it falls back to the normal link handling only when
     * the listener returns false.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch point is converted to text layout coordinates: padding removed, scroll added,
            // so the offset matches the character under the finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            // Only the first span at the offset is used when several overlap.
            if (link.length != 0) {
                String clickedURL = link[0].getURL();

                if (this.urlClickListener.onUrlClicked(clickedURL)) {
                    return true;
                } else {
                    return super.onTouchEvent(widget, buffer, event);
                }
            }
        }

        // Every other touch, including up and move, is consumed without the base class handling
        // it.
        return true;
    }

}
