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
 * async.Deferred and um.Deferred (their imports point here), and is the base of um.f_2, the
 * minified name of the same class. It holds a real Single and hands each member on to it, under the
 * real name or the minified one noted beside it (the first commit calls both on the same values);
 * every result is an um.f_2, so it goes both where the code expects a Deferred and where it expects
 * an um.f_2 (the first commit passes the same values under both names). Lambdas given to create
 * receive a reactive.ValueEmitter; retryWhen sees the errors as an um.b_2 (Observable).
 */
public abstract class Deferred<T> {

    /** The real Single this one hands on to. */
    public final Single<T> single;

    protected Deferred(Single<T> single) {
        this.single = single;
    }

    private static <R> f_2<R> wrap(Single<R> result) {
        return new f_2<>(result);
    }

    @SuppressWarnings("unchecked")
    protected static <R> Single<R> unwrap(Deferred<? extends R> deferred) {
        return (Single<R>) deferred.single;
    }

    public static <T> f_2<T> just(T value) {
        return wrap(Single.just(value));
    }

    public static <T> f_2<T> error(Throwable error) {
        return wrap(Single.error(error));
    }

    public static <T> f_2<T> fromCallable(Callable<? extends T> callable) {
        return wrap(Single.fromCallable(callable));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> f_2<T> create(Action1<ValueEmitter> onSubscribe) {
        return wrap(Single.create(subscriber -> onSubscribe.call(new ValueEmitter<>(subscriber))));
    }

    public static <A, B, R> f_2<R> zip(Deferred<? extends A> first, Deferred<? extends B> second,
            Func2<? super A, ? super B, ? extends R> zipper) {
        return wrap(Single.zip(unwrap(first), unwrap(second), zipper));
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
    public <R> f_2<R> k(Func1<? super T, ? extends Deferred<? extends R>> mapper) {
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
    public f_2<T> r(Func1<Throwable, ? extends Deferred<? extends T>> resume) {
        return wrap(single.onErrorResumeNext(error -> unwrap(resume.call(error))));
    }

    /** retryWhen; the handler gets the errors as an um.b_2 and returns one */
    public f_2<T> t(Func1<b_2<Throwable>, ? extends b_2<?>> handler) {
        return wrap(single.retryWhen(errors -> handler.call(new b_2<>(errors.map(e -> (Throwable) e))).observable));
    }

    /** subscribeOn */
    public f_2<T> y(Scheduler scheduler) {
        return wrap(single.subscribeOn(scheduler));
    }

    /** timeout */
    public f_2<T> z(long timeout, TimeUnit unit, Scheduler scheduler) {
        return wrap(single.timeout(timeout, unit, scheduler));
    }

    public <U, R> f_2<R> zipWith(Deferred<? extends U> other, Func2<? super T, ? super U, ? extends R> zipper) {
        return wrap(single.zipWith(unwrap(other), zipper));
    }

    public f_2<T> doOnError(Action1<Throwable> action) {
        return wrap(single.doOnError(action));
    }

    public f_2<T> onErrorReturn(Func1<Throwable, ? extends T> resume) {
        return wrap(single.onErrorReturn(resume));
    }

    public <R> f_2<R> map(Func1<? super T, ? extends R> mapper) {
        return o(mapper);
    }

    public <R> f_2<R> flatMap(Func1<? super T, ? extends Deferred<? extends R>> mapper) {
        return k(mapper);
    }

    public f_2<T> doOnSuccess(Action1<? super T> action) {
        return h(action);
    }

    public f_2<T> doAfterTerminate(Action0 action) {
        return e(action);
    }

    public f_2<T> subscribeOn(Scheduler scheduler) {
        return y(scheduler);
    }

    public f_2<T> observeOn(Scheduler scheduler) {
        return q(scheduler);
    }

    /** subscribe(onSuccess) */
    public i_2 w(Action1<? super T> onSuccess) {
        return new i_2(single.subscribe(onSuccess));
    }

    /** subscribe(onSuccess, onError) */
    public i_2 x(Action1<? super T> onSuccess, Action1<Throwable> onError) {
        return new i_2(single.subscribe(onSuccess, onError));
    }

    public i_2 subscribe(Action1<? super T> onSuccess) {
        return w(onSuccess);
    }

    public i_2 subscribe(Action1<? super T> onSuccess, Action1<Throwable> onError) {
        return x(onSuccess, onError);
    }

    /** subscribe(onSuccess), under the name OrderPresenter uses */
    public i_2 consume(Action1<? super T> onSuccess) {
        return w(onSuccess);
    }
}
