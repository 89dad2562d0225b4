package g0

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/** Stands in for androidx.compose.material.ButtonDefaults (`a` = INSTANCE, `l` = $stable); `a` hands buttonColors on. */
class s_2 private constructor() {
    /** buttonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor) */
    @Composable
    fun a(
        backgroundColor: Long = MaterialTheme.colors.primary.value.toLong(),
        contentColor: Long = contentColorFor(Color(backgroundColor.toULong())).value.toLong(),
        disabledBackgroundColor: Long =
            MaterialTheme.colors.onSurface.copy(alpha = 0.12f).compositeOver(MaterialTheme.colors.surface).value.toLong(),
        disabledContentColor: Long = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled).value.toLong()
    ): ButtonColors = ButtonDefaults.buttonColors(
        Color(backgroundColor.toULong()), Color(contentColor.toULong()), Color(disabledBackgroundColor.toULong()),
        Color(disabledContentColor.toULong())
    )

    companion object {
        @JvmField
        val a = s_2()

        @JvmField
        val l = 0
    }
}
