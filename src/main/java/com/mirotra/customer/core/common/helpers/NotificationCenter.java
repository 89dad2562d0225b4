/*
 * Process-wide observer registry that delivers int-keyed events synchronously on the posting
 * thread. postNotification marks an event allowed if it is in allowedEvents; doPostNotification
 * then queues it while suspended unless allowed, or calls each observer's onNotification.
 * broadcastDepth counts nested deliveries, and while it is above zero adds and removes are only
 * queued, to be applied by the outermost delivery. setSuspended(false) replays queued
 * notifications in order.
 */
package com.mirotra.customer.core.common.helpers;

import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationCenter {

    public static final int FIRST_EVENT_ID  = 1;
    public static final int SECOND_EVENT_ID = FIRST_EVENT_ID + 1;
    public static final int THIRD_EVENT_ID  = SECOND_EVENT_ID + 1;
    private static int nextEventId = THIRD_EVENT_ID + 1;

    private static final String TAG = "NotificationCenter";
    private static volatile NotificationCenter instance = null;

    private SparseArray<ArrayList<Object>> observers = new SparseArray<>();
    private boolean suspended;
    private ArrayList<PendingNotification> pendingNotifications = new ArrayList<>(10);
    private SparseArray<ArrayList<Object>> pendingRemovals = new SparseArray<>();
    private SparseArray<ArrayList<Object>> pendingAdditions = new SparseArray<>();
    private int broadcastDepth = 0;

    public interface Observer {
        void onNotification(int eventId, Object... args);
    }

    /**
     * Double-checked locking on a volatile field, so only one instance is created.
     */
    public static NotificationCenter getInstance() {
        NotificationCenter localInstance = instance;
        if (localInstance == null) {
            synchronized (NotificationCenter.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new NotificationCenter();
                }
            }
        }
        return localInstance;
    }


    /**
     * Outside a delivery an observer is added at most once per event id; during one it is queued
     * unchecked, and the check runs when the queue is applied.
     */
    public void addObserver(Object observer, int eventId) {
        if (broadcastDepth != 0) {
            ArrayList<Object> additions = pendingAdditions.get(eventId);
            if (additions == null) {
                pendingAdditions.put(eventId, additions = new ArrayList<>());
            }
            additions.add(observer);
            return;
        }
        ArrayList<Object> list = observers.get(eventId);
        if (list == null) {
            observers.put(eventId, list = new ArrayList<>());
        }
        if (list.contains(observer)) {
            return;
        }
        list.add(observer);
    }

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * With allowedEvents null no event counts as allowed, so every post is queued while suspended.
     */
    public void postNotification(int eventId, Object... args) {
        boolean allowedToPost = false;

        if (allowedEvents != null) {
            for (int i = 0; i < allowedEvents.length; i++) {
                if (allowedEvents[i] == eventId) {
                    allowedToPost = true;
                    break;
                }
            }
        }
        doPostNotification(eventId, allowedToPost, args);
    }

    /**
     * onlyAllowed true bypasses suspension. Each registered object is cast to Observer, so it must
     * implement it. A post of event 2 inside event 1's delivery raises depth to 2, and queued
     * changes apply only once both return.
     */
    public void doPostNotification(int eventId, boolean onlyAllowed, Object... args) {
        if (!onlyAllowed && suspended) {
            PendingNotification pendingNotification = new PendingNotification(eventId, args);
            pendingNotifications.add(pendingNotification);
            return;
        }
        broadcastDepth++;
        ArrayList<Object> objects = observers.get(eventId);
        if (objects != null && !objects.isEmpty()) {
            for (int a = 0; a < objects.size(); a++) {
                Observer obj = (Observer) objects.get(a);
                obj.onNotification(eventId, args);
            }
        }
        broadcastDepth--;
        if (broadcastDepth == 0) {
            // Removals run before additions, at depth 0 so they act directly. Added then removed
            // in one delivery, an observer ends unregistered because removeObserver drops its
            // queued addition; removed then added, it ends registered.
            if (pendingRemovals.size() != 0) {
                for (int a = 0; a < pendingRemovals.size(); a++) {
                    int key = pendingRemovals.keyAt(a);
                    ArrayList<Object> toRemove = pendingRemovals.get(key);
                    for (int b = 0; b < toRemove.size(); b++) {
                        removeObserver(toRemove.get(b), key);
                    }
                }
                pendingRemovals.clear();
            }
            if (pendingAdditions.size() != 0) {
                for (int a = 0; a < pendingAdditions.size(); a++) {
                    int key = pendingAdditions.keyAt(a);
                    ArrayList<Object> toAdd = pendingAdditions.get(key);
                    for (int b = 0; b < toAdd.size(); b++) {
                        addObserver(toAdd.get(b), key);
                    }
                }
                pendingAdditions.clear();
            }
        }
    }

    public void removeObserver(Object observer, int eventId) {
        if (broadcastDepth != 0) {
            ArrayList<Object> additions = pendingAdditions.get(eventId);
            if (additions != null) {
                while (additions.remove(observer)) {
                    // drop every queued addition of this observer
                }
            }
            ArrayList<Object> removals = pendingRemovals.get(eventId);
            if (removals == null) {
                pendingRemovals.put(eventId, removals = new ArrayList<>());
            }
            removals.add(observer);
            return;
        }
        ArrayList<Object> list = observers.get(eventId);
        if (list != null) {
            list.remove(observer);
        }
    }

    private static class PendingNotification {
        private int eventId;
        private Object[] args;

        private PendingNotification(int eventId, Object[] args) {
            this.eventId = eventId;
            this.args = args;
        }
    }

    /**
     * Stored by reference, so later writes into the caller's array change which events count as
     * allowed.
     */
    private int[] allowedEvents;
    public void setAllowedEvents(int[] events) {
        allowedEvents = events;
    }

    /**
     * Each queued notification is replayed with onlyAllowed true, so none is queued again while
     * the list is iterated.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        if (!suspended && !pendingNotifications.isEmpty()) {
            for (PendingNotification notification : pendingNotifications) {
                doPostNotification(notification.eventId, true, notification.args);
            }
            pendingNotifications.clear();
        }
    }

}
