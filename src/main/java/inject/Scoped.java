/*
 * Declares a marker annotation with no members whose runtime retention keeps it visible to
 * reflection.
 */
package inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Scoped {
}
