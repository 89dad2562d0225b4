package in;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Stands in for rx.subscriptions.CompositeSubscription (a final class) under the minified name in.b_2
 * (package in = rx.subscriptions). It holds the real one: c(subscription) is add, b() is
 * unsubscribe().
 */
public class b_2 {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /** add */
    public void c(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /** unsubscribe */
    public void b() {
        subscriptions.unsubscribe();
    }
}
