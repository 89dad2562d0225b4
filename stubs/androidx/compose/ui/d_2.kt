package androidx.compose.ui

/**
 * Stands in for androidx.compose.ui.Modifier under its minified name: holds the real modifier chain;
 * `a_5` is Modifier.Companion (class a_2), where every chain starts. The minified modifier
 * functions hand the real chain on to the real ones.
 */
open class d_2(@JvmField val m: Modifier) {
    /** Modifier.Companion */
    class a_2 : d_2(Modifier)

    override fun equals(other: Any?): Boolean = other is d_2 && other.m == m

    override fun hashCode(): Int = m.hashCode()

    companion object {
        @JvmField
        val a_5 = a_2()

        /** The real modifier, Modifier when none was given. */
        @JvmStatic
        fun of(modifier: d_2?): Modifier = modifier?.m ?: Modifier
    }
}
