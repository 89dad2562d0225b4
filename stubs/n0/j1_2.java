package n0;

import androidx.compose.runtime.MutableState;

/** Stands in for androidx.compose.runtime.MutableState: holds the real state; getValue/setValue hand on to it. */
public final class j1_2<T> extends o3_2<T> implements MutableState<T> {
    public final MutableState<T> m;

    public j1_2(MutableState<T> m) {
        super(m);
        this.m = m;
    }

    @Override
    public T getValue() {
        return m.getValue();
    }

    @Override
    public void setValue(T value) {
        m.setValue(value);
    }

    @Override
    public T component1() {
        return m.component1();
    }

    @Override
    public kotlin.jvm.functions.Function1<T, kotlin.Unit> component2() {
        return m.component2();
    }
}
