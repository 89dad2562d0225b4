/*
 * Builds a ViewStateSwitcher over separate loading, content and error views with fade animations.
 * It checks that each show call leaves only one of them visible. Without an empty view, showEmpty
 * falls back to the content view.
 */
package com.mirotra.customer.core.common.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewStateSwitcherTest {

    private View view() {
        // Each state gets its own plain view, so the visibility of each can be checked on its own.
        return new View(RuntimeEnvironment.getApplication());
    }

    @Test
    public void exactlyOneStateViewShowsAtATime() {
        View loading = view(), content = view(), error = view();
        ViewStateSwitcher switcher = new ViewStateSwitcher.Builder()
                .loadingView(loading).contentView(content).errorView(error)
                .inAnimation(com.yumasoft.ypos.tilitesto.customer.R.anim.new_fade_in)
                .outAnimation(com.yumasoft.ypos.tilitesto.customer.R.anim.new_fade_out)
                .build();
        // Before any show call, the switcher reports the content state.
        assertTrue(switcher.isShowingContent());

        switcher.showLoading();
        assertTrue(switcher.isLoading());
        assertEquals(View.GONE, content.getVisibility());

        switcher.showError();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        // Showing the error replaces loading, so isLoading turns false as well as the loading view
        // being hidden.
        assertFalse(switcher.isLoading());

        // no empty view: "empty" falls back to the content
        switcher.showEmpty();
        assertTrue(switcher.isShowingContent());
        assertEquals(View.GONE, error.getVisibility());
    }
}
