package hn;

import rx.subjects.AsyncSubject;

/**
 * Stands in for rx.subjects.AsyncSubject under the minified name hn.a_2 (package hn = rx.subjects):
 * emits only the last value, on completion. It holds the real subject and is an um.b_2 over it;
 * a0() is create(), c() is onCompleted().
 */
public class a_2<T> extends um.b_2<T> {

    private final AsyncSubject<T> subject;

    private a_2(AsyncSubject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    /** create */
    public static <T> a_2<T> a0() {
        return new a_2<>(AsyncSubject.create());
    }

    public void onNext(T value) {
        subject.onNext(value);
    }

    public void onError(Throwable error) {
        subject.onError(error);
    }

    /** onCompleted */
    public void c() {
        subject.onCompleted();
    }
}
