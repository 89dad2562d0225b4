@file:JvmName("s1_2")

package l0

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

/**
 * Stands in for androidx.compose.material3.TextKt: `a` is Text (mangled Text--4IGK_g), with the same
 * parameters and defaults, handed on to the real material3 Text.
 */
@Composable
fun a(
    text: String,
    modifier: androidx.compose.ui.d_2? = null,
    color: Long = Color.Unspecified.value.toLong(),
    fontSize: Long = o2.v_2.b.a(),
    fontStyle: g2.n_2? = null,
    fontWeight: g2.p_2? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: Long = o2.v_2.b.a(),
    textDecoration: TextDecoration? = null,
    textAlign: m2.j_2? = null,
    lineHeight: Long = o2.v_2.b.a(),
    overflow: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: Function1<*, *>? = null,
    style: b2.g0_2? = null
) = Text(
    text, androidx.compose.ui.d_2.of(modifier), Color(color.toULong()), o2.v_2.real(fontSize), fontStyle?.s,
    fontWeight?.w, fontFamily, o2.v_2.real(letterSpacing), textDecoration, textAlign?.a, o2.v_2.real(lineHeight),
    if (overflow == 2) TextOverflow.Ellipsis else if (overflow == 3) TextOverflow.Visible else TextOverflow.Clip,
    softWrap, maxLines, minLines, v0.a_2.f1(onTextLayout), style?.t ?: LocalTextStyle.current
)
