/*
 * Declares two callbacks with no arguments and no return values, so an implementer learns only
 * that a save began and that it ended, not its outcome.
 */
package orderview;

/**
 * Told when saving an order starts and when it is over (either way).
 */
public interface OnOrderSavedListener {
    void onStart();

    void onFinish();
}
