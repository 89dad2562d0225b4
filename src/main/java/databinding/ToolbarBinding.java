/*
 * Binds a layout whose root is the toolbar itself, so no child view is looked up.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.yumasoft.ypos.tilitesto.customer.R;

/** View binding of layout toolbar.xml, as the view binding generator would write it. */
public final class ToolbarBinding {
    @NonNull
    private final Toolbar rootView;
    @NonNull
    public final Toolbar toolbar;

    private ToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // The only check: the given root must be a Toolbar, or a NullPointerException naming
        // R.id.toolbar is thrown.
        if (!(rootView instanceof Toolbar)) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        }
        // The same Toolbar instance fills both rootView and toolbar.
        return new ToolbarBinding((Toolbar) rootView, (Toolbar) rootView);
    }
}
