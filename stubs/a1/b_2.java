/*
 * Each getter of a wraps a new b_2 on every call, and b_2 has no equals, so repeated calls never
 * compare equal, unlike Compose's shared Alignment values. Here b_3 and c_2 are also b_2, though
 * Compose's Horizontal and Vertical aren't Alignments.
 */
package a1;

import androidx.compose.ui.Alignment;

/**
 * Stands in for androidx.compose.ui.Alignment under its minified name (with its Horizontal and
 * Vertical sub-types b_3 and c_2): holds the real alignment; `a` is Alignment.Companion, whose
 * getters hand on to the real ones.
 */
public class b_2 {
    public static final a_2 a = new a_2();

    public final Object r;

    public b_2(Object r) {
        this.r = r;
    }

    /** Alignment.Horizontal */
    public static final class b_3 extends b_2 {
        public b_3(Alignment.Horizontal r) {
            super(r);
        }
    }

    /** Alignment.Vertical */
    public static final class c_2 extends b_2 {
        public c_2(Alignment.Vertical r) {
            super(r);
        }
    }

    /** Alignment.Companion */
    public static final class a_2 {
        /** getBottomCenter */
        public b_2 b() {
            return new b_2(Alignment.Companion.getBottomCenter());
        }

        /** getCenter */
        public b_2 d() {
            return new b_2(Alignment.Companion.getCenter());
        }

        /** getCenterEnd */
        public b_2 e() {
            return new b_2(Alignment.Companion.getCenterEnd());
        }

        /** getCenterHorizontally */
        public b_3 f() {
            return new b_3(Alignment.Companion.getCenterHorizontally());
        }

        /** getCenterStart */
        public b_2 g() {
            return new b_2(Alignment.Companion.getCenterStart());
        }

        /** getCenterVertically */
        public c_2 h() {
            return new c_2(Alignment.Companion.getCenterVertically());
        }

        /** getEnd */
        public b_3 i() {
            return new b_3(Alignment.Companion.getEnd());
        }

        /** getStart */
        public b_3 j() {
            return new b_3(Alignment.Companion.getStart());
        }

        /** getTop */
        public c_2 k() {
            return new c_2(Alignment.Companion.getTop());
        }

        /** getTopStart */
        public b_2 m() {
            return new b_2(Alignment.Companion.getTopStart());
        }
    }
}
