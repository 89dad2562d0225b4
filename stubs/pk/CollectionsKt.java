package pk;

/**
 * Stands in for kotlin.collections.CollectionsKt under the alias pk.CollectionsKt; the same class
 * as pk.q_2, whose statics it inherits.
 */
public final class CollectionsKt extends q_2 {

    private CollectionsKt() {
    }
}
