package xi;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the support-chat SDK's push helper (minified as xi.f, the chat SDK behind
 * CarrotLauncher), which no registry here serves. u(message) = "is this the SDK's push": the
 * stand-in takes a push as its own when its data carries source = "carrot"; z(message, context) =
 * "let the SDK handle it": there is no chat service behind the stand-in, so it only records the
 * push.
 */
public final class f_2 {
    private static final List<RemoteMessage> handled = new ArrayList<>();

    private f_2() {
    }

    /** Whether the push belongs to the chat SDK. */
    public static boolean u(RemoteMessage message) {
        return message != null && "carrot".equals(message.getData().get("source"));
    }

    /** Hands the SDK's push to the SDK (recorded only). */
    public static void z(RemoteMessage message, Context context) {
        synchronized (handled) {
            handled.add(message);
        }
    }

    /** The pushes handed to z so far. */
    public static List<RemoteMessage> handled() {
        synchronized (handled) {
            return Collections.unmodifiableList(new ArrayList<>(handled));
        }
    }
}
