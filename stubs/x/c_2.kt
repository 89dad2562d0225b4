package x

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

/**
 * Stands in for androidx.compose.foundation.layout.Arrangement (`a` = INSTANCE) with its Horizontal
 * (e_2), Vertical (m_2) and HorizontalOrVertical (f_2) types: each getter hands on to the real one.
 */
class c_2 private constructor() {
    /** Arrangement.Horizontal */
    interface e_2 {
        val r: Any
    }

    /** Arrangement.Vertical */
    interface m_2 {
        val r: Any
    }

    /** Arrangement.HorizontalOrVertical (and the holder of any real arrangement) */
    class f_2(override val r: Any) : e_2, m_2

    /** getCenter */
    fun b(): f_2 = f_2(Arrangement.Center)

    /** getSpaceAround */
    fun d(): f_2 = f_2(Arrangement.SpaceAround)

    /** getSpaceBetween */
    fun e(): f_2 = f_2(Arrangement.SpaceBetween)

    /** getStart */
    fun f(): e_2 = f_2(Arrangement.Start)

    /** getTop */
    fun g(): m_2 = f_2(Arrangement.Top)

    /** spacedBy(Dp) */
    fun n(space: Float): f_2 = f_2(Arrangement.spacedBy(Dp(space)))

    /** spacedBy(Dp, Alignment.Horizontal) */
    fun o(space: Float, alignment: a1.b_2.b_3): e_2 = f_2(Arrangement.spacedBy(Dp(space), alignment.r as Alignment.Horizontal))

    companion object {
        @JvmField
        val a = c_2()
    }
}
