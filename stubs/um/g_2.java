/*
 * Unlike SingleSubscriber, this emitter offers no add or isUnsubscribed, only e and d.
 */
package um;

import rx.SingleSubscriber;

/**
 * Stands in for rx.SingleSubscriber under the minified name um.g_2: the emitter that the lambda of
 * um.f_2.c (Single.create) receives. It holds the real subscriber; e is onSuccess, d is onError.
 */
public class g_2<T> {

    protected final SingleSubscriber<? super T> subscriber;

    protected g_2(SingleSubscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    /** onSuccess */
    public void e(T value) {
        subscriber.onSuccess(value);
    }

    /** onError */
    public void d(Throwable error) {
        subscriber.onError(error);
    }
}
