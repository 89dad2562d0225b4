package bl;

/**
 * Stands in for kotlin.jvm.internal.StringCompanionObject under the minified name bl.l0_2: the
 * receiver of Kotlin's String.format extension. The compiled code only reads the instance a
 * (StringCompanionObject.INSTANCE) and then calls String.format itself.
 */
public final class l0_2 {

    public static final l0_2 a = new l0_2();

    private l0_2() {
    }
}
