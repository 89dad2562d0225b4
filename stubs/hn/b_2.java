package hn;

import rx.subjects.BehaviorSubject;

/**
 * Stands in for rx.subjects.BehaviorSubject under the minified name hn.b_2: each subscriber gets the
 * latest value. It holds the real subject and is an um.b_2 over it; a0() is create().
 */
public class b_2<T> extends um.b_2<T> {

    private final BehaviorSubject<T> subject;

    private b_2(BehaviorSubject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    /** create */
    public static <T> b_2<T> a0() {
        return new b_2<>(BehaviorSubject.create());
    }

    public void onNext(T value) {
        subject.onNext(value);
    }

    public void onError(Throwable error) {
        subject.onError(error);
    }
}
