@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package l0

import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Stands in for androidx.compose.material3.TopAppBarDefaults (`a` = INSTANCE, `b` = $stable); `d` hands
 * topAppBarColors on (an omitted colour keeps the library's default).
 */
class u1_2 private constructor() {
    /** topAppBarColors(container, scrolledContainer, navigationIcon, title, actionIcon) */
    @Composable
    fun d(
        containerColor: Long = Color.Unspecified.value.toLong(),
        scrolledContainerColor: Long = Color.Unspecified.value.toLong(),
        navigationIconContentColor: Long = Color.Unspecified.value.toLong(),
        titleContentColor: Long = Color.Unspecified.value.toLong(),
        actionIconContentColor: Long = Color.Unspecified.value.toLong()
    ): t1_2 {
        val defaults = TopAppBarDefaults.topAppBarColors()
        // Returns the colours wrapped in t1_2, whereas the real topAppBarColors returns the
        // TopAppBarColors itself.
        return t1_2(
            defaults.copy(
                Color(containerColor.toULong()), Color(scrolledContainerColor.toULong()),
                Color(navigationIconContentColor.toULong()), Color(titleContentColor.toULong()),
                Color(actionIconContentColor.toULong())
            )
        )
    }

    companion object {
        @JvmField
        val a = u1_2()

        @JvmField
        val b = 0
    }
}
