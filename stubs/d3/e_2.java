package d3;

import androidx.core.util.Pair;

/**
 * Stands in for androidx.core.util.Pair under the minified name d3.e_2 (package d3 =
 * androidx.core.util). It extends the real Pair (equals and hashCode go by first and second);
 * a and b are the fields first and second.
 */
public class e_2<F, S> extends Pair<F, S> {

    public final F a;
    public final S b;

    public e_2(F first, S second) {
        super(first, second);
        this.a = first;
        this.b = second;
    }
}
