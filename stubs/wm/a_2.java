package wm;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Stands in for rx.android.schedulers.AndroidSchedulers (RxAndroid 1.2.1) under the minified name
 * wm.a_2: c() is mainThread().
 */
public final class a_2 {

    private a_2() {
    }

    /** mainThread */
    public static Scheduler c() {
        return AndroidSchedulers.mainThread();
    }
}
