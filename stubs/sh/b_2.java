package sh;

import dagger.internal.Preconditions;

/**
 * Stands in for dagger.internal.Preconditions under the minified name sh.b_2 (package sh =
 * dagger.internal): b is checkNotNull, a is checkBuilderRequirement, each handed on to the real
 * method. The real-named ones serve the aliases preconditions.DaggerPreconditions and checks.Checks,
 * which extend this class.
 */
public class b_2 {

    protected b_2() {
    }

    /** checkNotNull */
    public static <T> T b(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    /** checkBuilderRequirement */
    public static <T> void a(T requirement, Class<T> clazz) {
        Preconditions.checkBuilderRequirement(requirement, clazz);
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
        Preconditions.checkBuilderRequirement(requirement, clazz);
    }
}
