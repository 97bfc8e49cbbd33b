package ua.lormelor.common;

import com.google.gson.reflect.TypeToken;

/**
 * Same Object type token as JsonToDataTypeToken.
 */
public final class JsonToDataNoInlineTypeToken extends TypeToken<Object> {
    /**
     * Package-private, so only code in this package can create it.
     */
    JsonToDataNoInlineTypeToken() {
    }
}
