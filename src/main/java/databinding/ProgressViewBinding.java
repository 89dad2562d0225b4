/*
 * Binds the progress layout, which has no child views to look up: the root view is the whole
 * binding.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;

/** View binding of layout progress_view.xml, as the view binding generator would write it. */
public final class ProgressViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View container;

    private ProgressViewBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // container and getRoot() return the same view, and bind() never throws because it looks
        // nothing up.
        this.container = rootView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressViewBinding bind(@NonNull View rootView) {
        return new ProgressViewBinding(rootView);
    }
}
