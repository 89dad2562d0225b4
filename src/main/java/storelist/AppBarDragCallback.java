/*
 * Returns false from canDrag for every layout, which turns off dragging the app bar directly;
 * scrolling the content still moves it.
 */
package storelist;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Keeps the search bar of the store list from being dragged open or shut by touching the bar
 * itself; it moves only with the list.
 */
public class AppBarDragCallback extends AppBarLayout.Behavior.DragCallback {
    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return false;
    }
}
