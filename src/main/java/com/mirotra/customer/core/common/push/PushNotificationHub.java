/*
 * Routes order-status and mobile-payment events from push handling to in-app listeners held
 * through weak references, so registering never keeps a listener from being garbage collected.
 * Order listeners are tied either to one order id or to all orders; a status change reaches the
 * listener for that order plus each global one. The single instance is created on the first
 * getInstance call.
 */
package com.mirotra.customer.core.common.push;

import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushNotificationHub {

    private static PushNotificationHub instance;

    /**
     * One listener per order id: registering again for the same id replaces the previous entry.
     */
    private Map<String, WeakReference<OrderStatusListener>> orderListeners;
    /**
     * WeakReference keeps identity equality, so adding the same listener twice stores two entries
     * and calls it twice.
     */
    private Set<WeakReference<OrderStatusListener>> globalOrderListeners;
    private Set<WeakReference<MobilePaymentListener>> mobilePaymentListeners;

    private PushNotificationHub() {
        orderListeners = new HashMap<>();
        globalOrderListeners = new HashSet<>();
        mobilePaymentListeners = new HashSet<>();
    }

    public static PushNotificationHub getInstance() {
        if (instance == null)
            instance = new PushNotificationHub();

        return instance;
    }

    public void notifyMobilePaymentListeners() {
        for (WeakReference<MobilePaymentListener> reference : mobilePaymentListeners) {
            // A listener can be collected at any time, so get() is checked for null again before
            // the call.
            if (reference != null && !reference.isEnqueued()) {
                MobilePaymentListener listener = reference.get();
                if (listener != null)
                    listener.onMobilePaymentChanged();
            }
        }
    }

    public void notifyOrderStatusChanged(OrderStatusChangedPayload payload) {
        // Entries whose listener was collected are skipped here but stay in the collections;
        // nothing is pruned during notification.
        WeakReference<OrderStatusListener> reference = orderListeners.get(payload.orderId);
        if (reference != null && !reference.isEnqueued()) {
            OrderStatusListener listener = reference.get();
            if (listener != null)
                listener.onOrderStatusChanged(payload);
        }

        for (WeakReference<OrderStatusListener> globalReference : globalOrderListeners) {
            if (globalReference != null && !globalReference.isEnqueued()) {
                OrderStatusListener listener = globalReference.get();
                if (listener != null)
                    listener.onOrderStatusChanged(payload);
            }
        }
    }

    public void addMobilePaymentListener(MobilePaymentListener listener) {
        mobilePaymentListeners.add(new WeakReference<>(listener));
    }

    public void removeMobilePaymentListener(MobilePaymentListener listener) {
        // Matches by identity and removes every entry that refers to this exact listener.
        mobilePaymentListeners.removeIf(reference -> reference.get() == listener);
    }

    public void registerOrderListener(String orderId, OrderStatusListener listener) {
        orderListeners.put(orderId, new WeakReference<>(listener));
    }

    public void removeOrderListener(OrderStatusListener listener) {
        // Removing through values() deletes every order id mapped to this listener, not only one.
        orderListeners.values().removeIf(reference -> reference.get() == listener);
    }

    public void registerGlobalOrderListener(OrderStatusListener listener) {
        globalOrderListeners.add(new WeakReference<>(listener));
    }

    public void removeGlobalOrderListener(OrderStatusListener listener) {
        globalOrderListeners.removeIf(reference -> reference.get() == listener);
    }

    public interface OrderStatusListener {
        void onOrderStatusChanged(OrderStatusChangedPayload payload);
    }

    public interface MobilePaymentListener {
        void onMobilePaymentChanged();
    }
}
