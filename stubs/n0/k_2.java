package n0;

import androidx.compose.runtime.Composer;

/**
 * Stands in for androidx.compose.runtime.Composer under its minified name. Holds the real composer and
 * is one itself (every Composer member is handed on to it, so a k_2 goes wherever real Compose takes a
 * Composer); each minified member the decompiled code calls hands on to the real one.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class k_2 implements Composer {
    /** Composer.Companion */
    public static final a_2 a = new a_2();

    public final Composer r;

    public k_2(Composer r) {
        this.r = r;
    }

    /** The minified composer over a real one (the same object when it is one already). */
    public static k_2 of(Composer composer) {
        return composer instanceof k_2 ? (k_2) composer : new k_2(composer);
    }

    /** Composer.Companion */
    public static final class a_2 {
        /** getEmpty */
        public Object a() {
            return Composer.Companion.getEmpty();
        }
    }

    /** startRestartGroup */
    public k_2 s(int key) {
        // The real call hands back the very composer it was called on; here a fresh k_2 over the
        // same real one comes back, equal to this one by the equals below.
        return of(r.startRestartGroup(key));
    }

    /** endRestartGroup */
    public n2_2 A() {
        androidx.compose.runtime.ScopeUpdateScope scope = r.endRestartGroup();
        return scope == null ? null : new n2_2(scope);
    }

    /** startReplaceableGroup */
    public void e(int key) {
        r.startReplaceableGroup(key);
    }

    /** endReplaceableGroup */
    public void O() {
        r.endReplaceableGroup();
    }

    /** getSkipping */
    public boolean v() {
        return r.getSkipping();
    }

    /** skipToGroupEnd */
    public void C() {
        r.skipToGroupEnd();
    }

    /** changed(Object) */
    public boolean R(Object value) {
        return r.changed(value);
    }

    /** changed(boolean) */
    public boolean c(boolean value) {
        return r.changed(value);
    }

    /** changed(int) */
    public boolean h(int value) {
        return r.changed(value);
    }

    /** changedInstance */
    public boolean l(Object value) {
        return r.changedInstance(value);
    }

    /** rememberedValue */
    public Object f() {
        return r.rememberedValue();
    }

    /** updateRememberedValue */
    public void J(Object value) {
        r.updateRememberedValue(value);
    }

    /** consume; a Density comes back under its minified name */
    public Object w(androidx.compose.runtime.CompositionLocal local) {
        // The real consume returns a Density itself; only that type is rewrapped here, and every
        // other value passes through as given.
        Object value = r.consume(local);
        return value instanceof androidx.compose.ui.unit.Density ? new o2.d_2((androidx.compose.ui.unit.Density) value) : value;
    }

    /** getCurrentCompositionLocalMap */
    public v_2 G() {
        return new v_2(r.getCurrentCompositionLocalMap());
    }

    /** getApplier */
    public e_2 y() {
        // Each call builds a new e_2, though the real getter returns the composer's one applier.
        return new e_2(r.getApplier());
    }

    /** startReusableNode */
    public void u() {
        r.startReusableNode();
    }

    /** getInserting */
    public boolean n() {
        return r.getInserting();
    }

    /** createNode */
    public void D(kotlin.jvm.functions.Function0 factory) {
        r.createNode((kotlin.jvm.functions.Function0) v0.a_2.fn(factory));
    }

    /** useNode */
    public void I() {
        r.useNode();
    }

    /** apply */
    public void p(Object value, kotlin.jvm.functions.Function2 block) {
        r.apply(v0.a_2.real(value), (kotlin.jvm.functions.Function2) v0.a_2.fn(block));
    }

    /** endNode */
    public void P() {
        r.endNode();
    }

    @Override
    public boolean equals(Object other) {
        // A k_2 equals the composer it holds and any k_2 over it, while the real composer compares
        // by identity alone.
        return other instanceof k_2 ? ((k_2) other).r == r : other == r;
    }

    @Override
    public int hashCode() {
        return r.hashCode();
    }

    // Composer, handed on to the real composer.

    @Override
    public androidx.compose.runtime.Applier<?> getApplier() {
        return r.getApplier();
    }

    @Override
    public boolean getInserting() {
        return r.getInserting();
    }

    @Override
    public boolean getSkipping() {
        return r.getSkipping();
    }

    @Override
    public boolean getDefaultsInvalid() {
        return r.getDefaultsInvalid();
    }

    @Override
    public androidx.compose.runtime.RecomposeScope getRecomposeScope() {
        return r.getRecomposeScope();
    }

    @Override
    public java.lang.Object getRecomposeScopeIdentity() {
        return r.getRecomposeScopeIdentity();
    }

    @Override
    public int getCompoundKeyHash() {
        return r.getCompoundKeyHash();
    }

    @Override
    public void startReplaceableGroup(int p0) {
        r.startReplaceableGroup(p0);
    }

    @Override
    public void endReplaceableGroup() {
        r.endReplaceableGroup();
    }

    @Override
    public void startReplaceGroup(int p0) {
        r.startReplaceGroup(p0);
    }

    @Override
    public void endReplaceGroup() {
        r.endReplaceGroup();
    }

    @Override
    public void startMovableGroup(int p0, java.lang.Object p1) {
        r.startMovableGroup(p0, p1);
    }

    @Override
    public void endMovableGroup() {
        r.endMovableGroup();
    }

    @Override
    public void startDefaults() {
        r.startDefaults();
    }

    @Override
    public void endDefaults() {
        r.endDefaults();
    }

    @Override
    public androidx.compose.runtime.Composer startRestartGroup(int p0) {
        return r.startRestartGroup(p0);
    }

    @Override
    public androidx.compose.runtime.ScopeUpdateScope endRestartGroup() {
        return r.endRestartGroup();
    }

    @Override
    public void insertMovableContent(androidx.compose.runtime.MovableContent<?> p0, java.lang.Object p1) {
        r.insertMovableContent(p0, p1);
    }

    @Override
    public void insertMovableContentReferences(java.util.List<kotlin.Pair<androidx.compose.runtime.MovableContentStateReference, androidx.compose.runtime.MovableContentStateReference>> p0) {
        r.insertMovableContentReferences(p0);
    }

    @Override
    public void sourceInformation(java.lang.String p0) {
        r.sourceInformation(p0);
    }

    @Override
    public void sourceInformationMarkerStart(int p0, java.lang.String p1) {
        r.sourceInformationMarkerStart(p0, p1);
    }

    @Override
    public void sourceInformationMarkerEnd() {
        r.sourceInformationMarkerEnd();
    }

    @Override
    public void skipToGroupEnd() {
        r.skipToGroupEnd();
    }

    @Override
    public void deactivateToEndGroup(boolean p0) {
        r.deactivateToEndGroup(p0);
    }

    @Override
    public void skipCurrentGroup() {
        r.skipCurrentGroup();
    }

    @Override
    public void startNode() {
        r.startNode();
    }

    @Override
    public void startReusableNode() {
        r.startReusableNode();
    }

    @Override
    public <T> void createNode(kotlin.jvm.functions.Function0<? extends T> p0) {
        r.createNode(p0);
    }

    @Override
    public void useNode() {
        r.useNode();
    }

    @Override
    public void endNode() {
        r.endNode();
    }

    @Override
    public void startReusableGroup(int p0, java.lang.Object p1) {
        r.startReusableGroup(p0, p1);
    }

    @Override
    public void endReusableGroup() {
        r.endReusableGroup();
    }

    @Override
    public void disableReusing() {
        r.disableReusing();
    }

    @Override
    public void enableReusing() {
        r.enableReusing();
    }

    @Override
    public int getCurrentMarker() {
        return r.getCurrentMarker();
    }

    @Override
    public void endToMarker(int p0) {
        r.endToMarker(p0);
    }

    @Override
    public <V, T> void apply(V p0, kotlin.jvm.functions.Function2<? super T, ? super V, kotlin.Unit> p1) {
        r.apply(p0, p1);
    }

    @Override
    public java.lang.Object joinKey(java.lang.Object p0, java.lang.Object p1) {
        return r.joinKey(p0, p1);
    }

    @Override
    public java.lang.Object rememberedValue() {
        return r.rememberedValue();
    }

    @Override
    public void updateRememberedValue(java.lang.Object p0) {
        r.updateRememberedValue(p0);
    }

    @Override
    public boolean changed(java.lang.Object p0) {
        return r.changed(p0);
    }

    @Override
    public boolean changed(boolean p0) {
        return r.changed(p0);
    }

    @Override
    public boolean changed(char p0) {
        return r.changed(p0);
    }

    @Override
    public boolean changed(byte p0) {
        return r.changed(p0);
    }

    @Override
    public boolean changed(short p0) {
        return r.changed(p0);
    }

    @Override
    public boolean changed(int p0) {
        return r.changed(p0);
    }

    @Override
    public boolean changed(float p0) {
        return r.changed(p0);
    }

    @Override
    public boolean changed(long p0) {
        return r.changed(p0);
    }

    @Override
    public boolean changed(double p0) {
        return r.changed(p0);
    }

    @Override
    public boolean changedInstance(java.lang.Object p0) {
        return r.changedInstance(p0);
    }

    @Override
    public void recordUsed(androidx.compose.runtime.RecomposeScope p0) {
        r.recordUsed(p0);
    }

    @Override
    public void recordSideEffect(kotlin.jvm.functions.Function0<kotlin.Unit> p0) {
        r.recordSideEffect(p0);
    }

    @Override
    public androidx.compose.runtime.CompositionLocalMap getCurrentCompositionLocalMap() {
        return r.getCurrentCompositionLocalMap();
    }

    @Override
    public <T> T consume(androidx.compose.runtime.CompositionLocal<T> p0) {
        return r.consume(p0);
    }

    @Override
    public void startProviders(androidx.compose.runtime.ProvidedValue<?>[] p0) {
        r.startProviders(p0);
    }

    @Override
    public void endProviders() {
        r.endProviders();
    }

    @Override
    public void startProvider(androidx.compose.runtime.ProvidedValue<?> p0) {
        r.startProvider(p0);
    }

    @Override
    public void endProvider() {
        r.endProvider();
    }

    @Override
    public androidx.compose.runtime.tooling.CompositionData getCompositionData() {
        return r.getCompositionData();
    }

    @Override
    public void collectParameterInformation() {
        r.collectParameterInformation();
    }

    @Override
    public androidx.compose.runtime.CompositionContext buildContext() {
        return r.buildContext();
    }

    @Override
    public kotlin.coroutines.CoroutineContext getApplyCoroutineContext() {
        return r.getApplyCoroutineContext();
    }

    @Override
    public androidx.compose.runtime.ControlledComposition getComposition() {
        return r.getComposition();
    }

    @Override
    public void disableSourceInformation() {
        r.disableSourceInformation();
    }
}
