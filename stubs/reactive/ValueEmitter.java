package reactive;

import rx.SingleSubscriber;

import um.g_2;

/**
 * Stands in for rx.SingleSubscriber under the invented name reactive.ValueEmitter: the emitter that
 * Deferred.create hands its lambda. It is an um.g_2 (the minified name of the same class) that also
 * answers to the real names onSuccess and onError.
 */
public class ValueEmitter<T> extends g_2<T> {

    protected ValueEmitter(SingleSubscriber<? super T> subscriber) {
        super(subscriber);
    }

    public void onSuccess(T value) {
        e(value);
    }

    public void onError(Throwable error) {
        d(error);
    }
}
