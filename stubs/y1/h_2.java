package y1;

/** Stands in for androidx.compose.ui.res.StringResources_androidKt; `a` hands stringResource on to it. */
public final class h_2 {
    private h_2() {
    }

    /** stringResource */
    public static String a(int id, androidx.compose.runtime.Composer composer, int changed) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer, changed);
    }
}
