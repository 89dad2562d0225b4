/*
 * Renders a map of string keys and values as a JSON-style array holding one object.
 */
package app.util;

import java.util.Map;
import java.util.Set;

public abstract class JsonMaps {
    // The value under the "created" key is written without quotes.
    public static String toJsonArray(Map map) {
        StringBuilder builder = new StringBuilder();
        builder.append("[{");
        int size = map.entrySet().size();
        int index = 1;
        // A key or value that is not a String throws ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            builder.append("\"");
            builder.append((String) entry.getKey());
            builder.append("\"");
            builder.append(":");
            if (!((String) entry.getKey()).equals("created")) {
                builder.append("\"");
            }
            builder.append((String) entry.getValue());
            if (!((String) entry.getKey()).equals("created")) {
                builder.append("\"");
            }
            // The comma goes only between entries, so for a=1 then created=5 in iteration order
            // the result is [{"a":"1", "created":5}]; an empty map gives [{}].
            if (index < size) {
                builder.append(", ");
            }
            index++;
        }
        builder.append("}]");
        return builder.toString();
    }
}
