package inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a hand-written dependency component (order, payment).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectionComponent {
}
