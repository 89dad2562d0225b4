/*
 * Verifies the intents Navigator starts under a plain Android application. A drawer section opens
 * MainActivity with the section's drawer id in extra_show_profile. A message opens
 * MessageActivity, and its event id goes into the shared ArgumentStore rather than the intent.
 */
package com.mirotra.customer.core.common.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mirotra.customer.core.common.misc.ArgumentStore;
import com.mirotra.customer.core.common.models.NavDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigatorTest {

    @Test
    public void sectionsOpenInTheMainScreenTheWayPushNotificationsAskForThem() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.navigateTo(app, NavDrawerItem.HISTORY);
        // Robolectric records activities started from the application on its shadow, so the intent
        // can be inspected without anything being launched.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mirotra.customer.core.main.activities.MainActivity", intent.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from any real drawer id.
        assertEquals(NavDrawerItem.HISTORY.navDrawerId, intent.getIntExtra("extra_show_profile", -1));
    }

    @Test
    public void aMessageIsHandedToItsScreenThroughTheArgumentStore() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.openMessage(app, "ev-7", "Hello");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mirotra.customer.core.messages.activities.MessageActivity", intent.getComponent().getClassName());
        // The event id is read back from the ArgumentStore singleton, so Navigator must have put
        // it there before starting the activity.
        assertEquals("ev-7", ArgumentStore.ArgumentStoreHolder.getInstance().get("extra_event_id"));
    }
}
