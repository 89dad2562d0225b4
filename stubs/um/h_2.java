package um;

import rx.Observer;

/**
 * Stands in for rx.Subscriber under the minified name um.h_2: the emitter that the lambda of
 * um.b_2.b (Observable.create) receives. It holds the real subscriber; c() is onCompleted().
 */
public class h_2<T> {

    protected final Observer<? super T> subscriber;

    protected h_2(Observer<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    public void onNext(T value) {
        subscriber.onNext(value);
    }

    public void onError(Throwable error) {
        subscriber.onError(error);
    }

    /** onCompleted */
    public void c() {
        subscriber.onCompleted();
    }
}
