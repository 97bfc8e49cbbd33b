package app.json;

import com.google.gson.JsonElement;

import java.util.Set;

import com.google.gson.internal.LinkedTreeMap;

/**
 * A class representing an object type in json.
 */
public final class JsonObject extends JsonElement {
    /**
     * Members keep the map's own key order; add with an existing name replaces the value.
     */
    private final LinkedTreeMap members;

    /**
     * Create a new, empty JsonObject.
     */
    public JsonObject() {
        members = new LinkedTreeMap();
    }

    /**
     * Gson's JsonElement declares deepCopy: a new object whose members are deep copies of these.
     */
    @Override
    public JsonObject deepCopy() {
        JsonObject result = new JsonObject();
        for (Object entry : members.entrySet()) {
            java.util.Map.Entry member = (java.util.Map.Entry) entry;
            result.add((String) member.getKey(), ((JsonElement) member.getValue()).deepCopy());
        }
        return result;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(final Object obj) {
        // Two objects are equal when their member maps are equal; identity is only a shortcut.
        return obj == this || obj instanceof JsonObject && ((JsonObject) obj).members.equals(members);
    }

    @Override
    public int hashCode() {
        // Derived from the same map equals uses, so equal objects hash alike.
        return members.hashCode();
    }

    /**
     * Add a member to this object. A {@code null} value is stored as {@link JsonNull#INSTANCE}.
     *
     * @param property name of the member.
     * @param value    the member value.
     */
    public void add(final String property, final JsonElement value) {
        members.put(property, value == null ? JsonNull.INSTANCE : value);
    }

    /**
     * Returns a set of key-value pairs.
     *
     * @return a set of the object's key-value pairs.
     */
    public Set entrySet() {
        return members.entrySet();
    }

    /**
     * Returns a member from this JsonObject.
     *
     * @param memberName the name of the member to retrieve.
     * @return This objects member as a JsonElement.
     */
    public JsonElement getElement(final String memberName) {
        // The cast fails with ClassCastException if the stored value is not a JsonElement.
        return (JsonElement) members.get(memberName);
    }

    /**
     * Returns a member from this JsonObject.
     *
     * @param memberName the name of the member to retrieve.
     * @return This objects member as a JsonObject.
     */
    public JsonObject getObject(final String memberName) {
        // A member that is a primitive, array or JsonNull fails this cast with ClassCastException.
        return (JsonObject) members.get(memberName);
    }

    /**
     * Returns a set of member names.
     *
     * @return a set of the object's member names.
     */
    public Set keySet() {
        return members.keySet();
    }
}
