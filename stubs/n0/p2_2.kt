package n0

import androidx.compose.runtime.SkippableUpdater

/**
 * Stands in for androidx.compose.runtime.SkippableUpdater: `b` is its constructor-impl, `a` its
 * box-impl, which gives the real boxed SkippableUpdater that the real materializer takes.
 */
object p2_2 {
    @JvmStatic
    fun b(composer: androidx.compose.runtime.Composer): k_2 = k_2.of(composer)

    @JvmStatic
    fun a(composer: androidx.compose.runtime.Composer): Any = SkippableUpdater<Any>(composer)

    /** box-impl(constructor-impl(c)) typed as the real SkippableUpdater the materializer takes */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> c(composer: androidx.compose.runtime.Composer): T = SkippableUpdater<Any>(composer) as T
}
