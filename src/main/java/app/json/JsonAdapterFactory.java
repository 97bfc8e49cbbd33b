/*
 * Builds a JsonAdapter for a type token, given the Gson instance.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface JsonAdapterFactory {
    JsonAdapter create(Gson gson, TypeToken type);
}
