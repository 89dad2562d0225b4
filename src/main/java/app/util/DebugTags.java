/*
 * Checks a tag against the names "all", "sdk" and "sdk_a" through o_2.b.
 */
package app.util;

import bl.o_2;

public abstract class DebugTags {
    public static final boolean isDebugTag(String str) {
        o_2.g(str, "<this>");
        return o_2.b(str, "all") || o_2.b(str, "sdk") || o_2.b(str, "sdk_a");
    }
}
