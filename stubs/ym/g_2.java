package ym;

import rx.functions.Func1;

/**
 * Stands in for rx.functions.Func1 under the minified name ym.g_2, whose call(T) is minified to
 * a(T). It is a Func1: call hands on to a.
 */
public interface g_2<T, R> extends Func1<T, R> {

    R a(T value);

    @Override
    default R call(T value) {
        return a(value);
    }
}
