package j1;

/** Stands in for androidx.compose.ui.graphics.painter.Painter: holds the real painter. */
public class c_2 {
    public final androidx.compose.ui.graphics.painter.Painter p;

    public c_2(androidx.compose.ui.graphics.painter.Painter p) {
        this.p = p;
    }
}
