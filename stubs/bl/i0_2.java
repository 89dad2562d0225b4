package bl;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Stands in for kotlin.jvm.internal.Reflection under the minified name bl.i0_2.
 */
public final class i0_2 {

    private i0_2() {
    }

    /** getOrCreateKotlinClass */
    public static KClass b(Class javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
