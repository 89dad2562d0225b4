package ym;

import rx.functions.Action0;

/**
 * Stands in for rx.functions.Action0 under the alias ym.Action (package ym = rx.functions); it is
 * that interface (call()). The aliases functions.Action and callbacks.Action are imported as this
 * one; actions.Action extends it.
 */
public interface Action extends Action0 {
}
