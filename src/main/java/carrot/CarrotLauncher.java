/*
 * Gates the support chat behind isEnabled, which always returns false. As a result openChat
 * returns before launch and v() reports false.
 */
package carrot;

import android.content.Context;

/**
 * Facade of the support chat (the Carrot quest chat SDK, which this build does not ship). Without
 * the SDK the chat is off: screens hide their chat entries, and opening the chat does nothing.
 * Also reached as launcher.CarrotLauncher and sdk.CarrotLauncher.
 */
public class CarrotLauncher {

    /**
     * Protected so no plain instance is made; the class is used through its static methods.
     */
    protected CarrotLauncher() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void openChat(Context context) {
        if (!isEnabled()) {
            return;
        }
        launch(context);
    }

    public static void launch(Context context) {
    }

    /** Whether the chat's debug log ("CQ_" tags) is written: only while the chat is on. */
    public static boolean v() {
        return isEnabled();
    }
}
