package uk;

import kotlin.enums.EnumEntries;

/**
 * Stands in for kotlin.enums.EnumEntries under the minified name uk.a_2 (package uk = kotlin.enums).
 * It extends the real interface; uk.b_2 makes one over the real entries.
 */
public interface a_2<E extends Enum<E>> extends EnumEntries<E> {
}
