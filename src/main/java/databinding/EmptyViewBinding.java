/*
 * Binds the empty-state layout. bind() fetches the image, the message and the action button with
 * Bindings.required, so any missing view throws before a binding exists.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yumasoft.ypos.tilitesto.customer.R;

/** View binding of layout empty_view.xml, as the view binding generator would write it. */
public final class EmptyViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View container;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView message;
    @NonNull
    public final Button actionButton;

    private EmptyViewBinding(@NonNull View rootView, @NonNull ImageView image, @NonNull TextView message, @NonNull Button actionButton) {
        this.rootView = rootView;
        // The layout's root is itself the container, so container and getRoot() return the same
        // view.
        this.container = rootView;
        this.image = image;
        this.message = message;
        this.actionButton = actionButton;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyViewBinding bind(@NonNull View rootView) {
        // The lookup order decides which missing view is reported first: image, then message, then
        // actionButton.
        ImageView image = Bindings.required(rootView, R.id.image);
        TextView message = Bindings.required(rootView, R.id.message);
        Button actionButton = Bindings.required(rootView, R.id.actionButton);
        return new EmptyViewBinding(rootView, image, message, actionButton);
    }
}
