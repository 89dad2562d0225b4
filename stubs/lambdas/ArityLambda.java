package lambdas;

/**
 * Stands in for kotlin.jvm.internal.Lambda under the invented name lambdas.ArityLambda; the same
 * class as bl.p_2, which it extends (so its subclasses are Kotlin lambdas of the given arity).
 */
public abstract class ArityLambda<R> extends bl.p_2<R> {

    public ArityLambda(int arity) {
        super(arity);
    }
}
