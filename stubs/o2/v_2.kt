package o2

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Stands in for androidx.compose.ui.unit.TextUnit: a TextUnit travels as its packed long (unit type in
 * the high word, float bits in the low word); `b` is its Companion. The companion also turns the
 * packed long into the real TextUnit and back.
 */
class v_2 private constructor() {
    /** TextUnit.Companion */
    class a_2 {
        /** getUnspecified */
        fun a(): Long = pack(TextUnit.Unspecified)
    }

    companion object {
        @JvmField
        val b = a_2()

        private const val SP = 0x1_0000_0000L
        private const val EM = 0x2_0000_0000L

        @JvmStatic
        fun real(packed: Long): TextUnit = when (packed and 0xFF_0000_0000L) {
            SP -> Float.fromBits(packed.toInt()).sp
            EM -> Float.fromBits(packed.toInt()).em
            else -> TextUnit.Unspecified
        }

        @JvmStatic
        fun pack(unit: TextUnit): Long = when {
            unit.isSp -> SP or (unit.value.toRawBits().toLong() and 0xFFFF_FFFFL)
            unit.isEm -> EM or (unit.value.toRawBits().toLong() and 0xFFFF_FFFFL)
            else -> Float.NaN.toRawBits().toLong() and 0xFFFF_FFFFL
        }
    }
}
