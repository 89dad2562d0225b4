/*
 * Binds the error layout: only the message is looked up, and the root view also serves as the
 * container.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yumasoft.ypos.tilitesto.customer.R;

/** View binding of layout error_view.xml, as the view binding generator would write it. */
public final class ErrorViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View container;
    @NonNull
    public final TextView message;

    private ErrorViewBinding(@NonNull View rootView, @NonNull View container, @NonNull TextView message) {
        this.rootView = rootView;
        this.container = container;
        this.message = message;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorViewBinding bind(@NonNull View rootView) {
        TextView message = Bindings.required(rootView, R.id.message);
        // A missing message throws NullPointerException from Bindings.required. rootView is passed
        // twice because the container is the root itself.
        return new ErrorViewBinding(rootView, rootView, message);
    }
}
