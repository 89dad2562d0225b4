/*
 * Counts started activities through lifecycle callbacks and tells listeners when the count rises
 * from zero or falls to zero, except around configuration changes. resumePending marks a session
 * that is not yet confirmed: it starts true, returns to true whenever a session ends, and only
 * markResumed clears it.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's foreground sessions: a session starts when the first activity starts and ends
 * when the last one stops. A new session has to be checked (passcode) before it is marked resumed.
 */
public class SessionManager implements Application.ActivityLifecycleCallbacks {

    /** Hears when the app comes to the foreground and when it leaves it. */
    public interface SessionListener {
        void onSessionStarted();

        void onSessionEnded();
    }

    /**
     * Set by the constructor, so getInstance returns null before one is built and the last one
     * built afterwards.
     */
    private static SessionManager instance;

    /**
     * Copy-on-write, so a listener may be added while the loops below are iterating without a
     * ConcurrentModificationException.
     */
    private final List<SessionListener> listeners = new CopyOnWriteArrayList<>();
    private int startedActivities;
    /** True while the last stopped activity is being recreated for a configuration change. */
    private boolean changingConfigurations;
    /** True from the start of a session until it is marked resumed; a cold start counts too. */
    private boolean resumePending = true;

    public SessionManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        instance = this;
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public void addListener(SessionListener listener) {
        listeners.add(listener);
    }

    /** Whether this is a new session not yet marked resumed; commit is the caller's intent to. */
    public boolean checkSession(boolean willCommit) {
        // Reading the flag doesn't clear it; only markResumed does.
        return resumePending;
    }

    public void markResumed() {
        resumePending = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment means the check sees the count before this start, so only the step
        // from 0 to 1 counts. On rotation, the stop (1 to 0, changing) and the following start (0
        // to 1, flag still true) fire neither event.
        if (startedActivities++ == 0 && !changingConfigurations) {
            for (SessionListener listener : listeners) {
                listener.onSessionStarted();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Updated on every stop and read by the next start, which is how the recreated activity
        // after a rotation inherits the flag.
        changingConfigurations = activity.isChangingConfigurations();
        // The greater-than-zero guard keeps the count from going negative for a stop whose start
        // came before registration.
        if (startedActivities > 0 && --startedActivities == 0 && !changingConfigurations) {
            resumePending = true;
            for (SessionListener listener : listeners) {
                listener.onSessionEnded();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
