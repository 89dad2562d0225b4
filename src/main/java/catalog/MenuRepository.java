package catalog;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Menu cache the component hands out; it knows the activity that is in front, if any.
 */
public class MenuRepository {

    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
