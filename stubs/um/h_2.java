/*
 * Unlike rx.Subscriber, this emitter has no isUnsubscribed or setProducer, so a create lambda
 * cannot see unsubscription or downstream requests.
 */
package um;

import rx.Subscriber;
import rx.Subscription;

/**
 * Stands in for rx.Subscriber under the minified name um.h_2: the emitter that the lambda of
 * um.b_2.b (Observable.create) receives. It holds the real subscriber; c() is onCompleted().
 */
public class h_2<T> {

    protected final Subscriber<? super T> subscriber;

    protected h_2(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    public void onNext(T value) {
        subscriber.onNext(value);
    }

    public void onError(Throwable error) {
        subscriber.onError(error);
    }

    /** add: the subscription ends when this subscriber unsubscribes. */
    public void add(Subscription subscription) {
        subscriber.add(subscription);
    }

    /** onCompleted */
    public void c() {
        subscriber.onCompleted();
    }
}
