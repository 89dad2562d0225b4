/*
 * Shows one screen photo at a time in a full-screen dialog owned by a process-wide singleton. A
 * screen calls setParentActivity first, then openPhoto with a PlaceProvider. openPhoto dismisses
 * any earlier dialog, stores the PhotoPlace and the matching list entry, and builds a black frame
 * holding the preview and an optional title. Closing always goes through dismissal: the dismiss
 * listener runs onDismissed, which clears the state and passes the shown ImageDto, or null, to the
 * place's onCloseAction.
 */
package com.mirotra.customer.core.common.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Full-screen viewer for a screen's photos. The screen hands over a {@link PhotoPlace} per photo:
 * where it sits on screen and its loaded preview, which the viewer shows; tapping closes it.
 */
public class PhotoViewer {

    /** Gives the viewer the place of the photo at an index, or null when there is none. */
    public interface PlaceProvider {
        PhotoPlace getPlaceForPhoto(int index);
    }

    /** A screen with photos in the viewer. */
    public interface PhotoPlaceProvider extends PlaceProvider {
    }

    /** Where a photo sits on screen and how it is drawn there. */
    public static class PhotoPlace {
        public int viewX;
        public int viewY;
        public View parentView;
        public ImageReceiver imageReceiver;
        public Bitmap thumb;
        public int radius;
        public float scaleX = 1f;
        public float scaleY = 1f;
        public int clipTopAddition;
        public int clipBottomAddition;
        public int clipLeftAddition;
        public int clipRightAddition;
        /** Gets the photo shown when the viewer closes. */
        public rx.functions.Action1<com.mirotra.customer.core.store.network.dtos.ImageDto> onCloseAction;
        /**
         * Copied on both set and get, so a Rect the caller passes in or receives cannot change the
         * stored region.
         */
        private final Rect drawRegion = new Rect();

        public void setDrawRegion(Rect region) {
            drawRegion.set(region);
        }

        public Rect getDrawRegion() {
            return new Rect(drawRegion);
        }
    }

    private static PhotoViewer instance;

    private Activity parentActivity;
    private String title;
    private Dialog dialog;
    private PhotoPlace place;
    /**
     * The list entry at the opened index. It is untyped because openPhoto accepts any list, and
     * only an ImageDto reaches the close action.
     */
    private Object shownImage;

    public static synchronized PhotoViewer getInstance() {
        if (instance == null) {
            instance = new PhotoViewer();
        }
        return instance;
    }

    public void setParentActivity(Activity activity) {
        if (parentActivity != activity) {
            // A viewer still showing is dismissed when the activity changes, because its dialog
            // belongs to the old activity's window.
            closePhoto(false, false);
        }
        parentActivity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return dialog != null && dialog.isShowing();
    }

    /** Shows the photo at index; images are the screen's photo list (one place per entry). */
    public void openPhoto(PlaceProvider provider, int index, List<?> images, boolean fromGallery) {
        // Without an activity there is no window for the dialog, so the call is dropped.
        if (parentActivity == null || provider == null) {
            return;
        }
        PhotoPlace photoPlace = provider.getPlaceForPhoto(index);
        if (photoPlace == null) {
            return;
        }
        closePhoto(false, false);
        place = photoPlace;
        // An index outside the list leaves shownImage null, so the close action later receives
        // null; for example, index 3 of a three-entry list.
        shownImage = images != null && index >= 0 && index < images.size() ? images.get(index) : null;

        FrameLayout root = new FrameLayout(parentActivity);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(parentActivity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The place's thumb bitmap takes precedence over the receiver's current drawable.
        if (photoPlace.thumb != null) {
            image.setImageBitmap(photoPlace.thumb);
        } else if (photoPlace.imageReceiver != null) {
            image.setImageDrawable(photoPlace.imageReceiver.getDrawable());
        }
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (title != null) {
            TextView titleView = new TextView(parentActivity);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            titleView.setPadding(32, 32, 32, 32);
            root.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        root.setOnClickListener(v -> closePhoto(true, true));

        dialog = new Dialog(parentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            // This guard decides which dismissals clear the viewer. closePhoto sets dialog to null
            // before dismissing, so its dismissals pass, and a back-key dismissal passes because
            // dialog == d. If an older dialog's dismissal is reported after openPhoto has
            // installed a new one, neither holds, so the new viewer's place is kept.
            if (dialog == null || dialog == d) {
                onDismissed();
            }
        });
        dialog.show();
    }

    /** Closes the viewer; the place's close action runs once. */
    public void closePhoto(boolean animated, boolean fromUser) {
        if (dialog != null) {
            // dialog is cleared before dismiss so that the listener accepts this dismissal and a
            // repeated closePhoto finds nothing left to dismiss.
            Dialog shown = dialog;
            dialog = null;
            shown.dismiss();
        }
    }

    private void onDismissed() {
        dialog = null;
        // place is cleared before the action runs, so the action fires at most once per opened
        // photo.
        PhotoPlace closed = place;
        place = null;
        if (closed != null && closed.onCloseAction != null) {
            // A list entry of any other type, or no entry, is passed on as null.
            closed.onCloseAction.call(shownImage instanceof com.mirotra.customer.core.store.network.dtos.ImageDto
                    ? (com.mirotra.customer.core.store.network.dtos.ImageDto) shownImage : null);
        }
    }
}
