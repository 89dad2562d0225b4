/*
 * Remembers the observer and event id pairs it registers with the shared NotificationCenter, so
 * unregisterAll can remove them all at once.
 */
package com.mirotra.customer.core.common.helpers;

import com.mirotra.customer.core.common.utils.StringUtils;

import d3.e_2;

import java.util.ArrayList;
import java.util.List;

public class NotificationRegistry {

    private List<e_2> mRegistrations = null;

    public void register(NotificationCenter.Observer observer, int... eventIds) {
        if (mRegistrations == null) {
            // Created lazily with capacity eventIds.length; unregisterAll resets it to null and
            // the next register recreates it.
            mRegistrations = new ArrayList<>(eventIds.length);
        }

        NotificationCenter nc = NotificationCenter.getInstance();
        for (int i = 0; i < eventIds.length; i++) {
            int eventId = eventIds[i];
            nc.addObserver(observer, eventId);
            mRegistrations.add(new e_2(observer, Integer.valueOf(eventId)));
        }
    }

    public void unregister(NotificationCenter.Observer observer, int eventId) {
        NotificationCenter.getInstance().removeObserver(observer, eventId);
        if (mRegistrations != null) {
            mRegistrations.remove(new e_2(observer, Integer.valueOf(eventId)));
        }
    }

    public void unregisterAll() {
        if (!StringUtils.isEmpty(mRegistrations)) {
            NotificationCenter nc = NotificationCenter.getInstance();
            for (int i = 0; i < mRegistrations.size(); i++) {
                e_2 obs = mRegistrations.get(i);
                // Each stored e_2 holds the observer in a and the boxed event id in b, the same
                // pair register recorded.
                nc.removeObserver(obs.a, (Integer) obs.b);
            }
        }
        mRegistrations = null;
    }

}
