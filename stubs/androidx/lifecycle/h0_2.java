package androidx.lifecycle;

/**
 * Stands in for androidx.lifecycle.SavedStateHandle (a final class) under the minified name h0_2.
 * It holds the real handle; get(key) hands on to it.
 */
public final class h0_2 {

    private final SavedStateHandle handle;

    public h0_2(SavedStateHandle handle) {
        this.handle = handle;
    }

    public <T> T get(String key) {
        return handle.get(key);
    }
}
