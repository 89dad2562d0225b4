package reactive;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Single;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import um.b_2;
import um.f_2;
import um.i_2;

/**
 * Stands in for rx.Single (RxJava 1.3.8) under the invented names reactive.Deferred,
 * async.Deferred and um.Deferred (their imports point here). It is an um.f_2 (the minified name of
 * the same class) that also answers to the real member names; every operator hands on to the real
 * Single and returns a Deferred. Lambdas given to create receive a reactive.ValueEmitter.
 */
public class Deferred<T> extends f_2<T> {

    protected Deferred(Single<T> single) {
        super(single);
    }

    @Override
    protected <R> Deferred<R> wrap(Single<R> result) {
        return new Deferred<>(result);
    }

    @SuppressWarnings("unchecked")
    private static <R> Single<R> unwrap(f_2<? extends R> deferred) {
        return (Single<R>) deferred.single;
    }

    public static <T> Deferred<T> just(T value) {
        return new Deferred<>(Single.just(value));
    }

    public static <T> Deferred<T> error(Throwable error) {
        return new Deferred<>(Single.error(error));
    }

    public static <T> Deferred<T> fromCallable(Callable<? extends T> callable) {
        return new Deferred<>(Single.fromCallable(callable));
    }

    public static <T> Deferred<T> create(Action1<ValueEmitter<T>> onSubscribe) {
        return new Deferred<>(Single.create(subscriber -> onSubscribe.call(new ValueEmitter<>(subscriber))));
    }

    public static <A, B, R> Deferred<R> zip(f_2<? extends A> first, f_2<? extends B> second,
            Func2<? super A, ? super B, ? extends R> zipper) {
        return new Deferred<>(Single.zip(unwrap(first), unwrap(second), zipper));
    }

    public <R> Deferred<R> map(Func1<? super T, ? extends R> mapper) {
        return o(mapper);
    }

    public <R> Deferred<R> flatMap(Func1<? super T, ? extends f_2<? extends R>> mapper) {
        return k(mapper);
    }

    public Deferred<T> doOnSuccess(Action1<? super T> action) {
        return h(action);
    }

    public Deferred<T> doOnError(Action1<Throwable> action) {
        return wrap(single.doOnError(action));
    }

    public Deferred<T> onErrorReturn(Func1<Throwable, ? extends T> resume) {
        return wrap(single.onErrorReturn(resume));
    }

    public Deferred<T> subscribeOn(Scheduler scheduler) {
        return y(scheduler);
    }

    public Deferred<T> observeOn(Scheduler scheduler) {
        return q(scheduler);
    }

    public i_2 subscribe(Action1<? super T> onSuccess) {
        return w(onSuccess);
    }

    public i_2 subscribe(Action1<? super T> onSuccess, Action1<Throwable> onError) {
        return x(onSuccess, onError);
    }

    @Override
    public Deferred<T> e(Action0 action) {
        return (Deferred<T>) super.e(action);
    }

    @Override
    public Deferred<T> g(Action0 action) {
        return (Deferred<T>) super.g(action);
    }

    @Override
    public Deferred<T> h(Action1<? super T> action) {
        return (Deferred<T>) super.h(action);
    }

    @Override
    public Deferred<T> i(Action0 action) {
        return (Deferred<T>) super.i(action);
    }

    @Override
    public <R> Deferred<R> k(Func1<? super T, ? extends f_2<? extends R>> mapper) {
        return (Deferred<R>) super.k(mapper);
    }

    @Override
    public <R> Deferred<R> o(Func1<? super T, ? extends R> mapper) {
        return (Deferred<R>) super.o(mapper);
    }

    @Override
    public Deferred<T> q(Scheduler scheduler) {
        return (Deferred<T>) super.q(scheduler);
    }

    @Override
    public Deferred<T> r(Func1<Throwable, ? extends f_2<? extends T>> resume) {
        return (Deferred<T>) super.r(resume);
    }

    @Override
    public Deferred<T> t(Func1<b_2<Throwable>, ? extends b_2<?>> handler) {
        return (Deferred<T>) super.t(handler);
    }

    @Override
    public Deferred<T> y(Scheduler scheduler) {
        return (Deferred<T>) super.y(scheduler);
    }

    @Override
    public Deferred<T> z(long timeout, TimeUnit unit, Scheduler scheduler) {
        return (Deferred<T>) super.z(timeout, unit, scheduler);
    }
}
