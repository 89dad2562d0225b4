package g0

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable

/** Stands in for androidx.compose.material.MaterialTheme (`a` = INSTANCE, `b` = $stable); `c` hands getTypography on. */
class l1_2 private constructor() {
    /** getTypography */
    @Composable
    fun c(): Styles = Styles(MaterialTheme.typography)

    /** The Typography it returns; its getters give the real styles under the minified TextStyle. */
    class Styles(private val t: Typography) {
        /** body2 */
        fun b(): b2.g0_2 = b2.g0_2(t.body2)

        /** subtitle1 */
        fun f(): b2.g0_2 = b2.g0_2(t.subtitle1)
    }

    companion object {
        @JvmField
        val a = l1_2()

        @JvmField
        val b = 0
    }
}
