/*
 * Adapts a one-argument function object to a LiveData Observer, handing every emitted value to it
 * unchanged.
 */
package com.mirotra.customer.core.homescreen.fragments;

import al.l_2;

import androidx.lifecycle.Observer;

import bl.i_2;
import bl.o_2;

import ok.c_2;

final class FunctionObserver implements Observer, i_2 {
    private final l_2 function;

    FunctionObserver(l_2 function) {
        o_2.g(function, "function");
        this.function = function;
    }

    @Override
    public final c_2 a() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    /**
     * Equality and hashCode both rest on the wrapped function from a(). An object that is not both
     * an Observer and an i_2 is never equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof i_2)) {
            return o_2.b(a(), ((i_2) obj).a());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
