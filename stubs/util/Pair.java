package util;

/**
 * Stands in for android.util.Pair under the invented name util.Pair (fields first and second); it
 * extends the real class.
 */
public class Pair<F, S> extends android.util.Pair<F, S> {

    public Pair(F first, S second) {
        super(first, second);
    }
}
