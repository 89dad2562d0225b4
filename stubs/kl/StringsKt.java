package kl;

/**
 * Stands in for kotlin.text.StringsKt under the alias kl.StringsKt; the same class as kl.g_2, whose
 * statics it inherits.
 */
public final class StringsKt extends g_2 {

    private StringsKt() {
    }
}
