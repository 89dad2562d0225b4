package reactive;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;

import um.b_2;
import um.f_2;
import um.i_2;

/**
 * Stands in for rx.Observable (RxJava 1.3.8) under the invented names reactive.LocationSource,
 * streams.LocationSource, location.LocationSource and um.LocationSource (their imports point here);
 * despite the name it has nothing to do with location. It is an um.b_2 (the minified name of the
 * same class) that also answers to the real member names, handing each on to the real Observable.
 * Lambdas given to create receive a reactive.ResultEmitter.
 */
public class LocationSource<T> extends b_2<T> {

    protected LocationSource(Observable<T> observable) {
        super(observable);
    }

    @Override
    protected <R> LocationSource<R> wrap(Observable<R> result) {
        return new LocationSource<>(result);
    }

    public static <T> LocationSource<T> create(Action1<ResultEmitter<T>> onSubscribe) {
        return new LocationSource<>(Observable.unsafeCreate(
                subscriber -> onSubscribe.call(new ResultEmitter<>(subscriber))));
    }

    public static <T> LocationSource<T> from(Iterable<? extends T> items) {
        return new LocationSource<>(Observable.from(items));
    }

    /** toSingle */
    public f_2<T> toDeferred() {
        return Y();
    }

    public <R> LocationSource<R> map(Func1<? super T, ? extends R> mapper) {
        return A(mapper);
    }

    public LocationSource<T> subscribeOn(Scheduler scheduler) {
        return P(scheduler);
    }

    public LocationSource<T> observeOn(Scheduler scheduler) {
        return C(scheduler);
    }

    public i_2 subscribe() {
        return K();
    }

    public i_2 subscribe(Action1<? super T> onNext, Action1<Throwable> onError) {
        return O(onNext, onError);
    }

    public void forEach(Action1<? super T> onNext) {
        observable.forEach(onNext);
    }

    @Override
    public <R> LocationSource<R> A(Func1<? super T, ? extends R> mapper) {
        return (LocationSource<R>) super.A(mapper);
    }

    @Override
    public LocationSource<T> C(Scheduler scheduler) {
        return (LocationSource<T>) super.C(scheduler);
    }

    @Override
    public LocationSource<T> P(Scheduler scheduler) {
        return (LocationSource<T>) super.P(scheduler);
    }

    @Override
    public LocationSource<T> p(Func1<? super T, Boolean> predicate) {
        return (LocationSource<T>) super.p(predicate);
    }

    @Override
    public LocationSource<T> Q(int count) {
        return (LocationSource<T>) super.Q(count);
    }

    @Override
    public <R> LocationSource<R> r(Func1<? super T, ? extends b_2<? extends R>> mapper) {
        return (LocationSource<R>) super.r(mapper);
    }
}
