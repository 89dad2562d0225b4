package ym;

import rx.functions.Action1;

/**
 * Stands in for rx.functions.Action1 under the minified name ym.b_2, whose call(T) is minified to
 * a(T). It is an Action1: call hands on to a.
 */
public interface b_2<T> extends Action1<T> {

    void a(T value);

    @Override
    default void call(T value) {
        a(value);
    }
}
