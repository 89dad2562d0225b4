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

    /** True when the touch's down went to the base class on a link the listener declined. */
    private boolean passedToBase;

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
            passedToBase = false;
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
                    passedToBase = true;
                    return super.onTouchEvent(widget, buffer, event);
                }
            }
        }

        // The rest of a touch whose down the base class took (a link the listener declined) goes
        // to the base class too, so its release clicks the link; every other touch is consumed.
        if (passedToBase) {
            return super.onTouchEvent(widget, buffer, event);
        }
        return true;
    }

}
