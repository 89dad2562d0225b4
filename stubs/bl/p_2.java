package bl;

import kotlin.jvm.internal.Lambda;

/**
 * Stands in for kotlin.jvm.internal.Lambda under the minified name bl.p_2 (package bl =
 * kotlin.jvm.internal). It extends the real Lambda, so its subclasses are Kotlin lambdas.
 */
public abstract class p_2<R> extends Lambda<R> {

    public p_2(int arity) {
        super(arity);
    }
}
