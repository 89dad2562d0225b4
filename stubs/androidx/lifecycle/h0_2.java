package androidx.lifecycle;

/**
 * Stands in for androidx.lifecycle.SavedStateHandle (a final class) under the minified name h0_2.
 * BaseViewModel keeps the real handle in one of these; e is get, f is getLiveData(key, initial),
 * k is set, and subclasses also call get by its real name.
 */
public final class h0_2 {

    private final SavedStateHandle handle;

    public h0_2(SavedStateHandle handle) {
        this.handle = handle;
    }

    public <T> T get(String key) {
        return handle.get(key);
    }

    /** get */
    public <T> T e(String key) {
        return handle.get(key);
    }

    /** getLiveData(key, initialValue) */
    public <T> MutableLiveData<T> f(String key, T initialValue) {
        return handle.getLiveData(key, initialValue);
    }

    /** set */
    public <T> void k(String key, T value) {
        handle.set(key, value);
    }
}
