package um;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Stands in for rx.Observable (RxJava 1.3.8) under the minified name um.b_2 (package um = rx). It
 * holds a real Observable and hands each member on to it under the real name noted beside it;
 * results come back as um.b_2 (or, through wrap, as the subclass reactive.LocationSource). Lambdas
 * given to create receive an um.h_2 (Subscriber); toSingle gives an um.f_2.
 */
public class b_2<T> {

    /** The real object this one hands on to. */
    public final Observable<T> observable;

    public b_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** Makes the wrapper of this class (subclasses return their own type). */
    protected <R> b_2<R> wrap(Observable<R> result) {
        return new b_2<>(result);
    }

    /** create */
    public static <T> b_2<T> b(Action1<h_2<T>> onSubscribe) {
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

    /** map */
    public <R> b_2<R> A(Func1<? super T, ? extends R> mapper) {
        return wrap(observable.map(mapper));
    }

    /** observeOn */
    public b_2<T> C(Scheduler scheduler) {
        return wrap(observable.observeOn(scheduler));
    }

    /** subscribe() */
    public i_2 K() {
        return new i_2(observable.subscribe());
    }

    /** subscribe(onNext, onError) */
    public i_2 O(Action1<? super T> onNext, Action1<Throwable> onError) {
        return new i_2(observable.subscribe(onNext, onError));
    }

    /** subscribeOn */
    public b_2<T> P(Scheduler scheduler) {
        return wrap(observable.subscribeOn(scheduler));
    }

    /** filter */
    public b_2<T> p(Func1<? super T, Boolean> predicate) {
        return wrap(observable.filter(predicate));
    }

    /** take */
    public b_2<T> Q(int count) {
        return wrap(observable.take(count));
    }

    /** flatMap */
    public <R> b_2<R> r(Func1<? super T, ? extends b_2<? extends R>> mapper) {
        return wrap(observable.flatMap(value -> unwrap(mapper.call(value))));
    }

    /** doOnNext; the result is the real Observable (ApiHelper returns it as one) */
    public Observable<T> doOnNext(Action1<? super T> onNext) {
        return observable.doOnNext(onNext);
    }

    /** toSingle */
    public f_2<T> Y() {
        return new f_2<>(observable.toSingle());
    }

    @SuppressWarnings("unchecked")
    static <R> Observable<R> unwrap(b_2<? extends R> source) {
        return (Observable<R>) source.observable;
    }
}
