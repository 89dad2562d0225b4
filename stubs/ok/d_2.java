package ok;

/**
 * Stands in for kotlin.Lazy under the minified name ok.d_2. It extends the real Lazy (getValue(),
 * isInitialized()), so an ok.d_2 goes wherever a kotlin.Lazy is expected; ok.e_2 makes them.
 */
public interface d_2<T> extends kotlin.Lazy<T> {
}
