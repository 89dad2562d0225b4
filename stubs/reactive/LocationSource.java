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
 * despite the name it has nothing to do with location. It is the base of um.b_2, the minified name
 * of the same class: it holds a real Observable and hands each member on to it, under the real name
 * or the minified one noted beside it (the first commit calls both on the same values). Every
 * result is an um.b_2, so it goes both where the code expects a LocationSource and where it expects
 * an um.b_2. Lambdas given to create receive a reactive.ResultEmitter; toSingle gives an um.f_2.
 */
public abstract class LocationSource<T> {

    /** The real Observable this one hands on to. */
    public final Observable<T> observable;

    protected LocationSource(Observable<T> observable) {
        this.observable = observable;
    }

    private static <R> b_2<R> wrap(Observable<R> result) {
        return new b_2<>(result);
    }

    @SuppressWarnings("unchecked")
    protected static <R> Observable<R> unwrap(LocationSource<? extends R> source) {
        return (Observable<R>) source.observable;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> b_2<T> create(Action1<ResultEmitter> onSubscribe) {
        return wrap(Observable.unsafeCreate(subscriber -> onSubscribe.call(new ResultEmitter<>(subscriber))));
    }

    public static <T> b_2<T> from(Iterable<? extends T> items) {
        return wrap(Observable.from(items));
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
    public <R> b_2<R> r(Func1<? super T, ? extends LocationSource<? extends R>> mapper) {
        return wrap(observable.flatMap(value -> unwrap(mapper.call(value))));
    }

    /** toSingle */
    public f_2<T> Y() {
        return new f_2<>(observable.toSingle());
    }

    /** doOnNext; the result is the real Observable (ApiHelper returns it as one) */
    public Observable<T> doOnNext(Action1<? super T> onNext) {
        return observable.doOnNext(onNext);
    }

    public f_2<T> toDeferred() {
        return Y();
    }

    public <R> b_2<R> map(Func1<? super T, ? extends R> mapper) {
        return A(mapper);
    }

    public <R> b_2<R> flatMap(Func1<? super T, ? extends LocationSource<? extends R>> mapper) {
        return r(mapper);
    }

    public b_2<T> filter(Func1<? super T, Boolean> predicate) {
        return p(predicate);
    }

    public b_2<T> doOnError(Action1<Throwable> onError) {
        return wrap(observable.doOnError(onError));
    }

    public b_2<T> subscribeOn(Scheduler scheduler) {
        return P(scheduler);
    }

    public b_2<T> observeOn(Scheduler scheduler) {
        return C(scheduler);
    }

    public i_2 subscribe() {
        return K();
    }

    public i_2 subscribe(Action1<? super T> onNext) {
        return new i_2(observable.subscribe(onNext));
    }

    public i_2 subscribe(Action1<? super T> onNext, Action1<Throwable> onError) {
        return O(onNext, onError);
    }

    public void forEach(Action1<? super T> onNext) {
        observable.forEach(onNext);
    }
}
