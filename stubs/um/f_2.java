package um;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Single;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Stands in for rx.Single (RxJava 1.3.8) under the minified name um.f_2 (package um = rx). It holds
 * a real Single and hands each member on to it under the real name noted beside it; results come
 * back as um.f_2 (or, through wrap, as the subclass reactive.Deferred). Lambdas given to create
 * receive an um.g_2 (SingleSubscriber), and retryWhen sees the errors as an um.b_2 (Observable).
 */
public class f_2<T> {

    /** The real object this one hands on to. */
    public final Single<T> single;

    protected f_2(Single<T> single) {
        this.single = single;
    }

    /** Makes the wrapper of this class (subclasses return their own type). */
    protected <R> f_2<R> wrap(Single<R> result) {
        return new f_2<>(result);
    }

    /** create */
    public static <T> f_2<T> c(Action1<g_2<T>> onSubscribe) {
        return new f_2<>(Single.create(subscriber -> onSubscribe.call(new g_2<>(subscriber))));
    }

    /** zip */
    public static <A, B, R> f_2<R> E(f_2<? extends A> first, f_2<? extends B> second,
            Func2<? super A, ? super B, ? extends R> zipper) {
        return new f_2<>(Single.zip(first.single, second.single, zipper));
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

    /** doAfterTerminate */
    public f_2<T> e(Action0 action) {
        return wrap(single.doAfterTerminate(action));
    }

    /** doOnSubscribe */
    public f_2<T> g(Action0 action) {
        return wrap(single.doOnSubscribe(action));
    }

    /** doOnSuccess */
    public f_2<T> h(Action1<? super T> action) {
        return wrap(single.doOnSuccess(action));
    }

    /** doOnUnsubscribe */
    public f_2<T> i(Action0 action) {
        return wrap(single.doOnUnsubscribe(action));
    }

    /** flatMap */
    public <R> f_2<R> k(Func1<? super T, ? extends f_2<? extends R>> mapper) {
        return wrap(single.flatMap(value -> unwrap(mapper.call(value))));
    }

    /** map */
    public <R> f_2<R> o(Func1<? super T, ? extends R> mapper) {
        return wrap(single.map(mapper));
    }

    /** observeOn */
    public f_2<T> q(Scheduler scheduler) {
        return wrap(single.observeOn(scheduler));
    }

    /** onErrorResumeNext */
    public f_2<T> r(Func1<Throwable, ? extends f_2<? extends T>> resume) {
        return wrap(single.onErrorResumeNext(error -> unwrap(resume.call(error))));
    }

    /** retryWhen; the handler gets the errors as an um.b_2 and returns one */
    public f_2<T> t(Func1<b_2<Throwable>, ? extends b_2<?>> handler) {
        return wrap(single.retryWhen(errors -> handler.call(new b_2<>(errors.map(e -> (Throwable) e))).observable));
    }

    /** subscribe(onSuccess) */
    public i_2 w(Action1<? super T> onSuccess) {
        return new i_2(single.subscribe(onSuccess));
    }

    /** subscribe(onSuccess, onError) */
    public i_2 x(Action1<? super T> onSuccess, Action1<Throwable> onError) {
        return new i_2(single.subscribe(onSuccess, onError));
    }

    /** subscribeOn */
    public f_2<T> y(Scheduler scheduler) {
        return wrap(single.subscribeOn(scheduler));
    }

    /** timeout */
    public f_2<T> z(long timeout, TimeUnit unit, Scheduler scheduler) {
        return wrap(single.timeout(timeout, unit, scheduler));
    }

    @SuppressWarnings("unchecked")
    static <R> Single<R> unwrap(f_2<? extends R> deferred) {
        return (Single<R>) deferred.single;
    }
}
