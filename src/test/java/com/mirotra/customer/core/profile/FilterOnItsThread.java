/*
 * A Robolectric shadow that replaces Filter.filter so filtering runs on a new thread named
 * "Filter". The results are published, and the listener notified, back on the looper of the thread
 * that called filter. performFiltering and publishResults are protected, so both are reached by
 * reflection on the real Filter object.
 */
package com.mirotra.customer.core.profile;

import android.os.Handler;
import android.os.Looper;
import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Filters as Android does: performFiltering on a thread of its own, the results published on the
 * caller's looper. Robolectric's own ShadowFilter filters on the main thread, where the places
 * adapter's wait for Play services' task (Tasks.await) is refused.
 */
@Implements(Filter.class)
public class FilterOnItsThread {

    @RealObject
    private Filter filter;

    @Implementation
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        // Captured before the thread starts; Looper.myLooper must be non-null here, so filter has
        // to be called on a thread that has a looper.
        Handler caller = new Handler(Looper.myLooper());
        // FilterResults is a nested class that is loaded by name, because the reflective
        // publishResults call needs its exact parameter type.
        Class<?> resultsType = ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.widget.Filter$FilterResults");
        new Thread(() -> {
            Object results = ReflectionHelpers.callInstanceMethod(filter, "performFiltering",
                    ClassParameter.from(CharSequence.class, constraint));
            caller.post(() -> {
                ReflectionHelpers.callInstanceMethod(filter, "publishResults",
                        ClassParameter.from(CharSequence.class, constraint),
                        ClassParameter.from(resultsType, results));
                if (listener != null) {
                    // count is read reflectively from the results object and passed to the
                    // listener.
                    listener.onFilterComplete(ReflectionHelpers.getField(results, "count"));
                }
            });
        }, "Filter").start();
    }
}
