package ym;

import rx.functions.Action0;

/**
 * Stands in for rx.functions.Action0 under the alias ym.Action (package ym = rx.functions); it is
 * that interface (call()). The aliases functions.Action, actions.Action and callbacks.Action are
 * imported as this one.
 */
public interface Action extends Action0 {
}
