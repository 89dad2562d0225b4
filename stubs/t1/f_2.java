package t1;

import androidx.compose.ui.layout.ContentScale;

/** Stands in for androidx.compose.ui.layout.ContentScale: holds the real one; `a` is its Companion. */
public final class f_2 {
    public static final a_2 a = new a_2();

    public final ContentScale r;

    public f_2(ContentScale r) {
        this.r = r;
    }

    /** ContentScale.Companion */
    public static final class a_2 {
        /** getCrop */
        public f_2 a() {
            return new f_2(ContentScale.Companion.getCrop());
        }
    }
}
