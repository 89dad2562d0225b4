package actions;

/**
 * Stands in for rx.functions.Action0 under the invented name actions.Action (call()); the same
 * interface as ym.Action, which it extends.
 */
public interface Action extends ym.Action {
}
