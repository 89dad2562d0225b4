/*
 * Wraps the open-hours layout so that hours rows can be added to its container. Nothing checks the
 * lookup, so an absent container leaves the field null.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * View binding of restaurants_f_open_hours.xml: the container the hours rows go into.
 */
public final class OpenHoursBinding {
    private final View rootView;
    public final LinearLayout container;

    private OpenHoursBinding(View rootView) {
        this.rootView = rootView;
        this.container = rootView.findViewById(R.id.container);
    }

    public View getRoot() {
        return rootView;
    }

    public static OpenHoursBinding bind(View rootView) {
        return new OpenHoursBinding(rootView);
    }
}
