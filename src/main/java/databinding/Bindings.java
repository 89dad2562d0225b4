/*
 * Shared helper for the binding classes in this package: it looks a view up by id and fails at
 * once, naming the id's resource.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;

/** The view lookup the generated bindings share: a missing view fails as the generator's code does. */
final class Bindings {

    private Bindings() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    static <T extends View> T required(@NonNull View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the caller stores the result.
        return (T) view;
    }
}
