package um;

import rx.Subscription;

/**
 * Stands in for rx.Subscription under the minified name um.i_2. It holds the real subscription and
 * is one itself; a() is isUnsubscribed(), b() is unsubscribe().
 */
public class i_2 implements Subscription {

    private final Subscription subscription;

    public i_2(Subscription subscription) {
        this.subscription = subscription;
    }

    /** isUnsubscribed */
    public boolean a() {
        return subscription.isUnsubscribed();
    }

    /** unsubscribe */
    public void b() {
        subscription.unsubscribe();
    }

    @Override
    public void unsubscribe() {
        subscription.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return subscription.isUnsubscribed();
    }
}
