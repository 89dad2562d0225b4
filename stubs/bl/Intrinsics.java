package bl;

/**
 * Stands in for kotlin.jvm.internal.Intrinsics under the alias bl.Intrinsics; the same class as
 * bl.o_2, whose real-named statics it inherits.
 */
public final class Intrinsics extends o_2 {

    /**
     * Unlike Kotlin's Intrinsics, this alias has checkNotNullExpressionValue and
     * throwUninitializedPropertyAccessException only under the inherited names f and x, not under
     * their real names.
     */
    private Intrinsics() {
    }
}
