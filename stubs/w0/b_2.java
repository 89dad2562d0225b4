/*
 * Both methods return observeAsState's State wrapped in n0.o3_2, not the bare State.
 */
package w0;

import androidx.compose.runtime.livedata.LiveDataAdapterKt;
import androidx.lifecycle.LiveData;

/** Stands in for androidx.compose.runtime.livedata.LiveDataAdapterKt; hands observeAsState on to it. */
public final class b_2 {
    private b_2() {
    }

    /** observeAsState(initial) */
    public static n0.o3_2 a(LiveData liveData, Object initial, androidx.compose.runtime.Composer composer, int changed) {
        return new n0.o3_2(LiveDataAdapterKt.observeAsState(liveData, initial, composer, changed));
    }

    /** observeAsState() */
    public static n0.o3_2 b(LiveData liveData, androidx.compose.runtime.Composer composer, int changed) {
        return new n0.o3_2(LiveDataAdapterKt.observeAsState(liveData, composer, changed));
    }
}
