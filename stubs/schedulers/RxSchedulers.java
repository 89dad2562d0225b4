package schedulers;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stands in for the Rx scheduler accessors under the invented names schedulers.RxSchedulers,
 * threading.RxSchedulers and uithread.RxSchedulers (their imports point here): mainThread() is
 * RxAndroid's AndroidSchedulers.mainThread(); background() and getIoScheduler() are RxJava's
 * Schedulers.io().
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
