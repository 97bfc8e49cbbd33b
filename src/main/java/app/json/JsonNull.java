package app.json;

import com.google.gson.JsonElement;

/**
 * A class representing a JSON {@code null} value.
 */
public final class JsonNull extends JsonElement {
    /** Singleton for {@code JsonNull}. */
    public static final JsonNull INSTANCE = new JsonNull();

    /**
     * Gson's JsonElement declares deepCopy; the singleton is its own copy.
     */
    @Override
    public JsonNull deepCopy() {
        return INSTANCE;
    }

    /**
     * Returns true if the specified object is equal to this one. All instances of {@code
     * JsonNull} are considered equal.
     *
     * @return true if the specified object is this instance or an instance of {@code JsonNull}.
     */
    @Override
    public boolean equals(final Object obj) {
        // Any JsonNull equals any other JsonNull, so a second instance compares equal to INSTANCE.
        return this == obj || obj instanceof JsonNull;
    }

    @Override
    public int hashCode() {
        // Every JsonNull has the same hash, which matches equals treating all instances as equal.
        return JsonNull.class.hashCode();
    }
}
