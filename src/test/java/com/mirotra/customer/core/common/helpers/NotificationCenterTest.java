/*
 * Tests NotificationCenter's delivery rules: suspension with an allow list of event ids, and
 * observer list changes made from inside a callback.
 */
package com.mirotra.customer.core.common.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationCenterTest {

    @Test
    public void suspendedEventsWaitAndOnlyAllowedOnesGoOut() {
        NotificationCenter center = new NotificationCenter();
        List<String> seen = new ArrayList<>();
        // The cast fixes which functional interface the lambda implements. The same recording
        // observer is registered for ids 1 and 2.
        center.addObserver((NotificationCenter.Observer) (id, args) -> seen.add(id + ":" + args[0]), 1);
        center.addObserver((NotificationCenter.Observer) (id, args) -> seen.add(id + ":" + args[0]), 2);
        // While suspended, only id 2 goes out at once and both id 1 posts are held. Resuming
        // delivers the held posts in their post order, a then c, after the b already seen.
        center.setAllowedEvents(new int[]{2});
        center.setSuspended(true);
        center.postNotification(1, "a");
        center.postNotification(2, "b");
        center.postNotification(1, "c");
        assertEquals(List.of("2:b"), seen);
        center.setSuspended(false);
        assertEquals(List.of("2:b", "1:a", "1:c"), seen);
    }

    @Test
    public void observerChangesDuringBroadcastApplyAfterIt() {
        NotificationCenter center = new NotificationCenter();
        List<String> seen = new ArrayList<>();
        NotificationCenter.Observer late = (id, args) -> seen.add("late");
        NotificationCenter.Observer[] self = new NotificationCenter.Observer[1];
        // The observer removes itself and adds another during its own delivery. The first post
        // reaches only it. The change applies to the second post, which reaches only the late
        // observer. The one-element array lets the lambda refer to itself.
        self[0] = (id, args) -> {
            seen.add("once");
            center.removeObserver(self[0], 1);
            center.addObserver(late, 1);
        };
        center.addObserver(self[0], 1);
        center.postNotification(1);
        assertEquals(List.of("once"), seen);
        center.postNotification(1);
        assertEquals(List.of("once", "late"), seen);
    }
}
