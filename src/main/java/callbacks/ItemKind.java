/*
 * A one-argument callback where accept forwards to call, so implementers define only call.
 */
package callbacks;

/**
 * What choosing an option or a row does, given what it was chosen in (the options dialog, or the
 * row's item). call and accept are the same action.
 */
public interface ItemKind<T> {
    void call(T value);

    default void accept(T value) {
        call(value);
    }
}
