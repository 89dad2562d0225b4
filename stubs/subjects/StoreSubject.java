package subjects;

import reactive.ResultEmitter;
import rx.subjects.PublishSubject;

/**
 * Stands in for rx.subjects.PublishSubject under the invented name subjects.StoreSubject. It holds a
 * real PublishSubject: setProducer(emitter) subscribes a LocationSource emitter to it, after which
 * hasObservers() is true and each onNext/onError goes on to that emitter.
 */
public final class StoreSubject<T> {

    private final PublishSubject<T> subject = PublishSubject.create();

    private StoreSubject() {
    }

    public static <T> StoreSubject<T> create() {
        return new StoreSubject<>();
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    public void setProducer(ResultEmitter<T> emitter) {
        // Unlike PublishSubject, this class has no onCompleted, so emitter.onCompleted is never
        // called from here.
        subject.subscribe(emitter::onNext, emitter::onError, emitter::onCompleted);
    }

    public void onNext(T value) {
        subject.onNext(value);
    }

    public void onError(Throwable error) {
        subject.onError(error);
    }
}
