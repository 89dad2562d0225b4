/*
 * Static helpers that reveal or hide a View, either with a tween resource (animateIn and its
 * aliases) or with an alpha fade. Each one calls back when it finishes. hide() leaves the view
 * GONE but restores full alpha, so a later fade or tween can bring it back.
 */
package com.mirotra.customer.core.common.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** Shows and hides views with tween animations; onEnd (may be null) runs when they finish. */
public final class AnimationHelper {

    /**
     * Duration of both fadeIn and hide, so showing and hiding take the same time.
     */
    private static final long FADE_MS = 250;

    private AnimationHelper() {
    }

    /** Makes the view visible and plays the animation on it. */
    public static void animateIn(View view, Runnable onEnd, int animRes) {
        // The view is made visible before the animation starts, so a view that was GONE or
        // INVISIBLE is actually drawn while it animates in.
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // onEnd is optional, so the end callback checks for null before running it.
                if (onEnd != null) {
                    onEnd.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    public static void showAnimated(View view, Runnable onEnd, int animRes) {
        animateIn(view, onEnd, animRes);
    }

    public static void slideIn(View view, Runnable onEnd, int animRes) {
        animateIn(view, onEnd, animRes);
    }

    public static void fadeIn(View view, Runnable onEnd) {
        // Alpha is set to 0 before the view becomes visible, so it does not flash at full opacity
        // for a frame before the fade starts.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_MS).withEndAction(onEnd).start();
    }

    public static void show(View view, Runnable onEnd) {
        fadeIn(view, onEnd);
    }

    /** Fades the view out, then removes it from the layout (GONE). */
    public static void hide(View view, Runnable onEnd) {
        // Visibility becomes GONE only in the end action, so the view stays in the layout while it
        // fades.
        view.animate().alpha(0f).setDuration(FADE_MS).withEndAction(() -> {
            view.setVisibility(View.GONE);
            // Alpha is reset to 1 after hiding because animateIn never touches alpha; without this
            // reset, a later tween would play on an invisible view.
            view.setAlpha(1f);
            if (onEnd != null) {
                onEnd.run();
            }
        }).start();
    }
}
