@file:JvmName("p2_2")

package n0

import androidx.compose.runtime.SkippableUpdater

/**
 * Stands in for androidx.compose.runtime.SkippableUpdater: `b` is its constructor-impl, `a` its
 * box-impl, which gives the real boxed SkippableUpdater that the real materializer takes.
 */
@JvmName("b")
fun skippableUpdaterOf(composer: k_2): k_2 = composer

@JvmName("a")
fun skippableUpdaterBox(composer: k_2): Any = SkippableUpdater<Any>(composer)
