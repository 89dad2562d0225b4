package n0;

import androidx.compose.runtime.MutableFloatState;

/** Stands in for androidx.compose.runtime.MutableFloatState: holds the real state; hands get/set on to it. */
public final class g1_2 {
    public final MutableFloatState r;

    public g1_2(MutableFloatState r) {
        this.r = r;
    }

    /** getFloatValue */
    public float b() {
        return r.getFloatValue();
    }

    /** setFloatValue */
    public void g(float value) {
        r.setFloatValue(value);
    }
}
