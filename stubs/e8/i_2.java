package e8;

import android.app.NotificationChannel;

/**
 * Stands in for e8.i_2, not a library class but R8's API outline for the NotificationChannel
 * constructor (API 26+, called behind an SDK_INT check): a(...) hands on to
 * new NotificationChannel(id, name, importance).
 */
public final class i_2 {

    private i_2() {
    }

    public static NotificationChannel a(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
