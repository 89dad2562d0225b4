package reactive;

import rx.Subscriber;

import um.h_2;

/**
 * Stands in for rx.Subscriber under the invented names reactive.ResultEmitter,
 * streams.ResultEmitter and um.ResultEmitter (their imports point here): the emitter that
 * LocationSource.create hands its lambda. It is an um.h_2 (the minified name of the same class)
 * that also answers to onCompleted() and complete().
 */
public class ResultEmitter<T> extends h_2<T> {

    protected ResultEmitter(Subscriber<? super T> subscriber) {
        super(subscriber);
    }

    public void onCompleted() {
        c();
    }

    public void complete() {
        c();
    }
}
