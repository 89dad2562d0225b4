package bl;

/**
 * Stands in for kotlin.jvm.internal.Lambda under the alias bl.Lambda; the same class as bl.p_2,
 * which extends the real Lambda.
 */
public abstract class Lambda<R> extends p_2<R> {

    public Lambda(int arity) {
        super(arity);
    }
}
