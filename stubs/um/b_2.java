package um;

import java.util.concurrent.TimeUnit;

import reactive.LocationSource;
import rx.Observable;
import rx.functions.Action1;

/**
 * Stands in for rx.Observable (RxJava 1.3.8) under the minified name um.b_2 (package um = rx). It is
 * a reactive.LocationSource (the invented name of the same class, which holds the real Observable
 * and hands each member, minified or real-named, on to it; every operator there returns an um.b_2).
 * Here are the minified statics: b create (its lambda gets an um.h_2), o error, V timer.
 */
public class b_2<T> extends LocationSource<T> {

    public b_2(Observable<T> observable) {
        super(observable);
    }

    /** create */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> b_2<T> b(Action1<h_2> onSubscribe) {
        return new b_2<>(Observable.unsafeCreate(subscriber -> onSubscribe.call(new h_2<>(subscriber))));
    }

    /** error */
    public static <T> b_2<T> o(Throwable error) {
        return new b_2<>(Observable.error(error));
    }

    /** timer */
    public static b_2<Long> V(long delay, TimeUnit unit) {
        return new b_2<>(Observable.timer(delay, unit));
    }
}
