package pk;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Stands in for the facade kotlin.collections.CollectionsKt under the minified name pk.q_2 (package
 * pk = kotlin.collections). Each static hands on to the real function named beside it.
 */
public class q_2 {

    q_2() {
    }

    /** emptyList() */
    public static <T> List<T> l() {
        return CollectionsKt.emptyList();
    }

    /** getLastIndex(list) */
    public static int m(List<?> list) {
        return CollectionsKt.getLastIndex(list);
    }

    /** listOf(vararg elements) */
    @SafeVarargs
    public static <T> List<T> n(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** mutableListOf(vararg elements) */
    @SafeVarargs
    public static <T> List<T> p(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    /** throwIndexOverflow() */
    public static void t() {
        CollectionsKt.throwIndexOverflow();
    }

    /** collectionSizeOrDefault(iterable, default) */
    public static int u(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /** first(list) */
    public static <T> T S(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** firstOrNull(list) */
    public static <T> T U(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }
}
