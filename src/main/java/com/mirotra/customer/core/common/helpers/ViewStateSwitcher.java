/*
 * Switches a screen between its loading, content, error, empty and additional views by making one
 * of them visible through show(), which records it in current. The builder collects the views and
 * animation ids, and the constructor runs reset() so the content shows from the start. Every
 * change goes through setVisible, which plays the in or out animation when enabled and then sets
 * VISIBLE or GONE. The secondary loading view and the list are the exceptions: showLoading and
 * showList make them visible again after show() has hidden them along with the rest.
 */
package com.mirotra.customer.core.common.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of a screen's state views (loading, content, error, empty, additional) and hides the
 * others, fading between them when animations are set. Views not given are skipped; the
 * secondary loading view (checkout progress) is shown over the content.
 */
public class ViewStateSwitcher {

    /**
     * Any of these may be null; null roles are skipped everywhere through views().
     */
    private final View loadingView;
    private final View contentView;
    private final View errorView;
    private final View emptyView;
    private final View additionalView;
    private final View secondaryLoadingView;
    private final View listView;
    /**
     * Animation resource ids, where 0 means no animation in that direction.
     */
    private final int inAnimation;
    private final int outAnimation;
    private final boolean animated;
    /**
     * The view last passed to show(), used to skip a repeated call; it is null after show(null),
     * or from reset() when there is no content view.
     */
    private View current;

    private ViewStateSwitcher(Builder builder) {
        loadingView = builder.loadingView;
        contentView = builder.contentView;
        errorView = builder.errorView;
        emptyView = builder.emptyView;
        additionalView = builder.additionalView;
        secondaryLoadingView = builder.secondaryLoadingView;
        listView = builder.listView;
        inAnimation = builder.inAnimation;
        outAnimation = builder.outAnimation;
        animated = builder.animated;
        reset();
    }

    /**
     * Collects each non-null view once, since one view may fill two roles (for example list and
     * content), so show() never hides and shows the same view in one pass.
     */
    private List<View> views() {
        List<View> views = new ArrayList<>();
        for (View v : new View[]{loadingView, contentView, errorView, emptyView, additionalView, secondaryLoadingView, listView}) {
            if (v != null && !views.contains(v)) {
                views.add(v);
            }
        }
        return views;
    }

    /** Shows only the given view (null hides them all). */
    private void show(View target) {
        // A repeated request for the current, visible view does nothing, so no animation replays;
        // a current view that was hidden from outside is shown again.
        if (target != null && target == current && target.getVisibility() == View.VISIBLE) {
            return;
        }
        for (View v : views()) {
            if (v == target) {
                setVisible(v, true);
            } else if (v.getVisibility() == View.VISIBLE) {
                setVisible(v, false);
            }
        }
        current = target;
    }

    private void setVisible(View view, boolean visible) {
        int anim = visible ? inAnimation : outAnimation;
        // With animations off, a zero id or a view not attached to a window, the switch is
        // immediate; otherwise the animation starts just before the visibility change.
        if (animated && anim != 0 && view.isAttachedToWindow()) {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), anim);
            view.startAnimation(animation);
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Back to the starting state: content shown, everything else hidden. */
    public void reset() {
        // Sets visibility directly without animations and clears any animation still running on
        // each view.
        current = null;
        for (View v : views()) {
            v.clearAnimation();
            v.setVisibility(v == contentView ? View.VISIBLE : View.GONE);
        }
        current = contentView;
    }

    public void showLoading() {
        // With only a secondary loading view, loading shows over the content: show(contentView)
        // hides the secondary view like any other, so it is made visible again afterwards.
        if (loadingView == null && secondaryLoadingView != null) {
            show(contentView);
            if (secondaryLoadingView.getVisibility() != View.VISIBLE) {
                setVisible(secondaryLoadingView, true);
            }
            return;
        }
        // With neither loading view this is show(null), which hides every view.
        show(loadingView != null ? loadingView : secondaryLoadingView);
    }

    public void showLoadingState() {
        showLoading();
    }

    /** Hides the loading views and brings back the content. */
    public void hideLoading() {
        if (isLoading()) {
            // Hidden here because showContent() does nothing when the content is already current
            // and visible, which is the case while the secondary view covers it.
            if (secondaryLoadingView != null && secondaryLoadingView.getVisibility() == View.VISIBLE) {
                setVisible(secondaryLoadingView, false);
            }
            showContent();
        }
    }

    public boolean isLoading() {
        return (loadingView != null && loadingView.getVisibility() == View.VISIBLE)
                || (secondaryLoadingView != null && secondaryLoadingView.getVisibility() == View.VISIBLE);
    }

    public void showContent() {
        show(contentView);
    }

    public boolean isShowingContent() {
        // True only if content was the last view shown and is still visible.
        return contentView != null && current == contentView && contentView.getVisibility() == View.VISIBLE;
    }

    /** The content with its list in it. */
    public void showList() {
        // show() also hides the list when it is a separate visible view, so the list is shown
        // again, with its in animation, right after.
        show(contentView);
        if (listView != null && listView != contentView) {
            setVisible(listView, true);
        }
        if (emptyView != null) {
            // Hidden directly, without the out animation.
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showError() {
        show(errorView);
    }

    public void showErrorState() {
        showError();
    }

    /** The empty view, or the content when there is none. */
    public void showEmpty() {
        show(emptyView != null ? emptyView : contentView);
    }

    public void showAdditional() {
        show(additionalView);
    }

    /**
     * Collects the views and animations. Each setter has the other names callers use for it
     * (loadingView/setLoadingView/setProgressView, inAnimation/setFadeInAnimation/...).
     */
    public static class Builder {
        private View loadingView;
        private View contentView;
        private View errorView;
        private View emptyView;
        private View additionalView;
        private View secondaryLoadingView;
        private View listView;
        private int inAnimation;
        private int outAnimation;
        /**
         * Animations are on by default but play only once non-zero in or out ids are set;
         * animated(false) turns them off even with ids set.
         */
        private boolean animated = true;

        public Builder loadingView(View view) {
            loadingView = view;
            return this;
        }

        public Builder setLoadingView(View view) {
            return loadingView(view);
        }

        public Builder setProgressView(View view) {
            return loadingView(view);
        }

        public Builder contentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setContentView(View view) {
            return contentView(view);
        }

        public Builder errorView(View view) {
            errorView = view;
            return this;
        }

        public Builder setErrorView(View view) {
            return errorView(view);
        }

        public Builder emptyView(View view) {
            emptyView = view;
            return this;
        }

        public Builder setEmptyView(View view) {
            return emptyView(view);
        }

        public Builder setAdditionalView(View view) {
            additionalView = view;
            return this;
        }

        public Builder setSecondaryLoadingView(View view) {
            secondaryLoadingView = view;
            return this;
        }

        public Builder setCheckoutLoadingView(View view) {
            return setSecondaryLoadingView(view);
        }

        /** The list inside the content (shown by showList). */
        public Builder setRecyclerView(View view) {
            listView = view;
            return this;
        }

        public Builder inAnimation(int anim) {
            inAnimation = anim;
            return this;
        }

        public Builder setInAnimation(int anim) {
            return inAnimation(anim);
        }

        public Builder fadeInAnim(int anim) {
            return inAnimation(anim);
        }

        public Builder fadeInAnimation(int anim) {
            return inAnimation(anim);
        }

        public Builder setFadeInAnimation(int anim) {
            return inAnimation(anim);
        }

        public Builder setEnterAnimation(int anim) {
            return inAnimation(anim);
        }

        public Builder outAnimation(int anim) {
            outAnimation = anim;
            return this;
        }

        public Builder setOutAnimation(int anim) {
            return outAnimation(anim);
        }

        public Builder fadeOutAnim(int anim) {
            return outAnimation(anim);
        }

        public Builder fadeOutAnimation(int anim) {
            return outAnimation(anim);
        }

        public Builder setFadeOutAnimation(int anim) {
            return outAnimation(anim);
        }

        public Builder setExitAnimation(int anim) {
            return outAnimation(anim);
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public ViewStateSwitcher build() {
            return new ViewStateSwitcher(this);
        }
    }
}
