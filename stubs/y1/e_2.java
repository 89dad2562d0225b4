package y1;

/** Stands in for androidx.compose.ui.res.PainterResources_androidKt; `d` hands painterResource on to it. */
public final class e_2 {
    private e_2() {
    }

    /** painterResource */
    public static j1.c_2 d(int id, androidx.compose.runtime.Composer composer, int changed) {
        return new j1.c_2(androidx.compose.ui.res.PainterResources_androidKt.painterResource(id, composer, changed));
    }
}
