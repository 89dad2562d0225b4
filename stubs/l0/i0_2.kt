package l0

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

/** Stands in for androidx.compose.material3.MaterialTheme (`a` = INSTANCE, `b` = $stable); `c` hands getTypography on. */
class i0_2 private constructor() {
    /** getTypography */
    @Composable
    fun c(): Styles = Styles(MaterialTheme.typography)

    /** The Typography it returns; its getters give the real styles under the minified TextStyle. */
    class Styles(private val t: Typography) {
        /** bodyMedium */
        fun b(): b2.g0_2 = b2.g0_2(t.bodyMedium)

        /** bodySmall */
        fun c(): b2.g0_2 = b2.g0_2(t.bodySmall)

        /** headlineMedium */
        fun h(): b2.g0_2 = b2.g0_2(t.headlineMedium)

        /** titleMedium */
        fun n(): b2.g0_2 = b2.g0_2(t.titleMedium)
    }

    companion object {
        @JvmField
        val a = i0_2()

        @JvmField
        val b = 0
    }
}
