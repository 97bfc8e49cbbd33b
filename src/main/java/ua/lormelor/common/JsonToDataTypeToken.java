package ua.lormelor.common;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the type argument at runtime; with Object, Gson falls back to its
 * default maps, lists, numbers and strings.
 */
public final class JsonToDataTypeToken extends TypeToken<Object> {
}
