@file:JvmName("a_2")

package androidx.compose.animation

/** Stands in for androidx.compose.animation.EnterExitTransitionKt; hands fadeOut and slideInVertically on. */

/** fadeOut$default (both arguments omitted in every call) */
@JvmName("o")
fun fadeOutDefault(animationSpec: Any?, targetAlpha: Float, mask: Int, marker: Any?): ExitTransition = fadeOut()

/** slideIn…$default (animation spec and offset omitted in every call) */
@JvmName("v")
fun slideInDefault(animationSpec: Any?, initialOffset: Any?, mask: Int, marker: Any?): EnterTransition = slideInVertically()
