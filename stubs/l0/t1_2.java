package l0;

/** Stands in for androidx.compose.material3.TopAppBarColors: holds the real colours. */
public final class t1_2 {
    public final androidx.compose.material3.TopAppBarColors r;

    public t1_2(androidx.compose.material3.TopAppBarColors r) {
        this.r = r;
    }
}
