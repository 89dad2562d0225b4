package androidx.compose.foundation

import androidx.compose.ui.d_2
import androidx.compose.ui.semantics.Role

/** Stands in for androidx.compose.foundation.ClickableKt; hands clickable on to it. */
object e_2 {
    /** clickable$default (enabled, label, role omitted with bits 1, 2, 4) */
    @JvmStatic
    fun e(modifier: d_2, enabled: Boolean, label: String?, role: Any?, onClick: Any, mask: Int, marker: Any?): d_2 =
        d_2(modifier.m.clickable(if (mask and 1 != 0) true else enabled, if (mask and 2 != 0) null else label,
            if (mask and 4 != 0) null else role as Role?, v0.a_2.f0(onClick)))
}
