/*
 * Reads one numeric value from a Gson JsonReader; may throw IOException.
 */
package app.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface NumberReader
{
    Number readNumber(JsonReader jsonReader) throws IOException;
}
