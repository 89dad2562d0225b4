package androidx.compose.animation

/** Stands in for androidx.compose.animation.EnterExitTransitionKt; hands fadeOut and slideInVertically on. */
object a_2 {
    /** fadeOut$default (both arguments omitted in every call) */
    @JvmStatic
    fun o(animationSpec: Any?, targetAlpha: Float, mask: Int, marker: Any?): ExitTransition = fadeOut()

    /** slideIn…$default (animation spec and offset omitted in every call) */
    @JvmStatic
    fun v(animationSpec: Any?, initialOffset: Any?, mask: Int, marker: Any?): EnterTransition = slideInVertically()
}
