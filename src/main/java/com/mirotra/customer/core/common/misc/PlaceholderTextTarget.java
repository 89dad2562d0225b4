/*
 * Toggles a placeholder TextView from Picasso's load callbacks; with a null placeholder both
 * callbacks do nothing.
 */
package com.mirotra.customer.core.common.misc;

import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Callback;

/**
 * Picasso callback for an image with a letter placeholder: the placeholder text shows until the
 * image has loaded and stays when loading fails.
 */
public class PlaceholderTextTarget implements Callback {

    private final TextView placeholder;

    public PlaceholderTextTarget(TextView placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void onSuccess() {
        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception e) {
        // Set to visible explicitly, so a placeholder hidden by an earlier successful load on the
        // same view comes back.
        if (placeholder != null) {
            placeholder.setVisibility(View.VISIBLE);
        }
    }
}
