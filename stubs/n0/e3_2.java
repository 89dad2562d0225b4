package n0;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** Stands in for androidx.compose.runtime.SnapshotStateKt; hands mutableStateOf on to it. */
public final class e3_2 {
    private e3_2() {
    }

    /** mutableStateOf$default (policy omitted with bit 2: structural equality) */
    public static j1_2 i(Object value, SnapshotMutationPolicy policy, int mask, Object marker) {
        return new j1_2(SnapshotStateKt.mutableStateOf(value,
                (mask & 2) != 0 || policy == null ? SnapshotStateKt.structuralEqualityPolicy() : policy));
    }
}
