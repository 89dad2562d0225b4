package um;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import reactive.Deferred;
import rx.Scheduler;
import rx.Single;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Stands in for rx.Single (RxJava 1.3.8) under the minified name um.f_2 (package um = rx). It is a
 * reactive.Deferred (the invented name of the same class, which holds the real Single and hands each
 * member on to it); here each operator answers as an um.f_2, and the statics are the minified
 * ones: c create (its lambda gets an um.g_2), E zip, j error, l fromCallable, m just.
 */
public class f_2<T> extends Deferred<T> {

    protected f_2(Single<T> single) {
        super(single);
    }

    @Override
    protected <R> f_2<R> wrap(Single<R> result) {
        return new f_2<>(result);
    }

    /** create */
    public static <T> f_2<T> c(Action1<g_2<T>> onSubscribe) {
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


    @Override
    public f_2<T> e(Action0 action) {
        return (f_2<T>) super.e(action);
    }

    @Override
    public f_2<T> g(Action0 action) {
        return (f_2<T>) super.g(action);
    }

    @Override
    public f_2<T> h(Action1<? super T> action) {
        return (f_2<T>) super.h(action);
    }

    @Override
    public f_2<T> i(Action0 action) {
        return (f_2<T>) super.i(action);
    }

    @Override
    public <R> f_2<R> k(Func1<? super T, ? extends Deferred<? extends R>> mapper) {
        return (f_2<R>) super.k(mapper);
    }

    @Override
    public <R> f_2<R> o(Func1<? super T, ? extends R> mapper) {
        return (f_2<R>) super.o(mapper);
    }

    @Override
    public f_2<T> q(Scheduler scheduler) {
        return (f_2<T>) super.q(scheduler);
    }

    @Override
    public f_2<T> r(Func1<Throwable, ? extends Deferred<? extends T>> resume) {
        return (f_2<T>) super.r(resume);
    }

    @Override
    public f_2<T> t(Func1<b_2<Throwable>, ? extends b_2<?>> handler) {
        return (f_2<T>) super.t(handler);
    }

    @Override
    public f_2<T> y(Scheduler scheduler) {
        return (f_2<T>) super.y(scheduler);
    }

    @Override
    public f_2<T> z(long timeout, TimeUnit unit, Scheduler scheduler) {
        return (f_2<T>) super.z(timeout, unit, scheduler);
    }

    @Override
    public f_2<T> doOnError(Action1<Throwable> action) {
        return (f_2<T>) super.doOnError(action);
    }

    @Override
    public f_2<T> onErrorReturn(Func1<Throwable, ? extends T> resume) {
        return (f_2<T>) super.onErrorReturn(resume);
    }

    @Override
    public <R> f_2<R> map(Func1<? super T, ? extends R> mapper) {
        return (f_2<R>) super.map(mapper);
    }

    @Override
    public <R> f_2<R> flatMap(Func1<? super T, ? extends Deferred<? extends R>> mapper) {
        return (f_2<R>) super.flatMap(mapper);
    }

    @Override
    public f_2<T> doOnSuccess(Action1<? super T> action) {
        return (f_2<T>) super.doOnSuccess(action);
    }

    @Override
    public f_2<T> doAfterTerminate(Action0 action) {
        return (f_2<T>) super.doAfterTerminate(action);
    }

    @Override
    public f_2<T> subscribeOn(Scheduler scheduler) {
        return (f_2<T>) super.subscribeOn(scheduler);
    }

    @Override
    public f_2<T> observeOn(Scheduler scheduler) {
        return (f_2<T>) super.observeOn(scheduler);
    }
}
