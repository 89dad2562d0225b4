/*
 * Reads a JSON string, number or boolean into a String field and writes the string back unchanged.
 * A JSON null reads as null, and other tokens such as objects or arrays make nextString throw.
 */
package adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for String fields that also accepts numbers and booleans in the JSON and reads
 * them as their text.
 */
public class StringTypeAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString throws on a boolean token, so true is turned into "true" here.
        if (token == JsonToken.BOOLEAN) {
            return Boolean.toString(in.nextBoolean());
        }
        // Strings and numbers both end here, because nextString returns a number's own text, e.g.
        // 12 reads as "12".
        return in.nextString();
    }
}
