package checks;

/**
 * Stands in for dagger.internal.Preconditions under the invented name checks.Checks; the same class
 * as sh.b_2, whose statics it inherits.
 */
public final class Checks extends sh.b_2 {

    private Checks() {
    }
}
