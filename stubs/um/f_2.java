package um;

import reactive.Deferred;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func2;

import java.util.concurrent.Callable;

/**
 * Stands in for rx.Single (RxJava 1.3.8) under the minified name um.f_2 (package um = rx). It is a
 * reactive.Deferred (the invented name of the same class, which holds the real Single and hands each
 * member, minified or real-named, on to it; every operator there returns an um.f_2). Here are the
 * minified statics: c create (its lambda gets an um.g_2), E zip, j error, l fromCallable, m just.
 */
public class f_2<T> extends Deferred<T> {

    public f_2(Single<T> single) {
        super(single);
    }

    /** create */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> f_2<T> c(Action1<g_2> onSubscribe) {
        return new f_2<>(Single.create(subscriber -> onSubscribe.call(new g_2<>(subscriber))));
    }

    /** zip */
    public static <A, B, R> f_2<R> E(Deferred<? extends A> first, Deferred<? extends B> second,
            Func2<? super A, ? super B, ? extends R> zipper) {
        return new f_2<>(Single.zip(unwrap(first), unwrap(second), zipper));
    }

    /** error */
    public static <T> f_2<T> j(Throwable error) {
        return new f_2<>(Single.error(error));
    }

    /** fromCallable */
    public static <T> f_2<T> l(Callable<? extends T> callable) {
        return new f_2<>(Single.fromCallable(callable));
    }

    /** just */
    public static <T> f_2<T> m(T value) {
        return new f_2<>(Single.just(value));
    }
}
