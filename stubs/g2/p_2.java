package g2;

import androidx.compose.ui.text.font.FontWeight;

/** Stands in for androidx.compose.ui.text.font.FontWeight: holds the real weight; `b` is its Companion. */
public final class p_2 {
    public static final a_2 b = new a_2();

    public final FontWeight w;

    public p_2(FontWeight w) {
        this.w = w;
    }

    /** FontWeight.Companion */
    public static final class a_2 {
        /** getBold */
        public p_2 a() {
            return new p_2(FontWeight.Companion.getBold());
        }

        /** getMedium */
        public p_2 c() {
            return new p_2(FontWeight.Companion.getMedium());
        }

        /** getNormal */
        public p_2 d() {
            return new p_2(FontWeight.Companion.getNormal());
        }

        /** getSemiBold */
        public p_2 e() {
            return new p_2(FontWeight.Companion.getSemiBold());
        }
    }
}
