package preconditions;

/**
 * Stands in for dagger.internal.Preconditions under the invented name
 * preconditions.DaggerPreconditions; the same class as sh.b_2, whose statics it inherits.
 */
public final class DaggerPreconditions extends sh.b_2 {

    private DaggerPreconditions() {
    }
}
