package l0

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Stands in for androidx.compose.material3.ButtonDefaults (`a` = INSTANCE, `o` = $stable); `m` hands
 * textButtonColors on (an omitted colour keeps the library's default).
 */
class i_2 private constructor() {
    /** textButtonColors(container, content, disabledContainer, disabledContent) */
    @Composable
    fun m(
        containerColor: Long = Color.Unspecified.value.toLong(),
        contentColor: Long = Color.Unspecified.value.toLong(),
        disabledContainerColor: Long = Color.Unspecified.value.toLong(),
        disabledContentColor: Long = Color.Unspecified.value.toLong()
    ): ButtonColors = ButtonDefaults.textButtonColors().copy(
        Color(containerColor.toULong()), Color(contentColor.toULong()), Color(disabledContainerColor.toULong()),
        Color(disabledContentColor.toULong())
    )

    companion object {
        @JvmField
        val a = i_2()

        @JvmField
        val o = 0
    }
}
