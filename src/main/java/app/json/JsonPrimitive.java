package app.json;

import com.google.gson.JsonElement;

import java.math.BigInteger;

import json.io.JsonUtils;
import com.google.gson.internal.LazilyParsedNumber;

/**
 * A class representing a single JSON value. A primitive can either be a String, a boolean or a number.
 */
public final class JsonPrimitive extends JsonElement {
    /**
     * Only whole-number box types count; Float, Double and any other Number subclass use the
     * double comparison.
     */
    private static boolean isIntegral(final JsonPrimitive primitive) {
        if (primitive.value instanceof Number) {
            final Number number = (Number) primitive.value;
            return number instanceof BigInteger
                    || number instanceof Long || number instanceof Integer
                    || number instanceof Short || number instanceof Byte;
        }
        return false;
    }
    private final Object value;

    /**
     * Gson's JsonElement declares deepCopy; a primitive is immutable, so it is its own copy.
     */
    @Override
    public JsonPrimitive deepCopy() {
        return this;
    }

    /**
     * Create a primitive using the boolean.
     *
     * @param bool the value to create the primitive with
     */
    public JsonPrimitive(final Boolean bool) {
        value = com.google.gson.internal.$Gson$Preconditions.checkNotNull(bool);
    }

    /**
     * Create a primitive using the number.
     *
     * @param number the value to create the primitive with
     */
    public JsonPrimitive(final Number number) {
        value = com.google.gson.internal.$Gson$Preconditions.checkNotNull(number);
    }

    /**
     * Create a primitive using the string.
     *
     * @param string the value to create the primitive with
     */
    public JsonPrimitive(final String string) {
        value = com.google.gson.internal.$Gson$Preconditions.checkNotNull(string);
    }

    @Override
    public float getAsFloat() {
        // Non-numbers go through Float.parseFloat, so a non-numeric string or a boolean throws
        // NumberFormatException.
        return isNumber() ? getAsNumber().floatValue() : Float.parseFloat(getAsString());
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        final JsonPrimitive that = (JsonPrimitive) obj;
        // A null value equals only another null value.
        if (value == null) {
            return that.value == null;
        }
        if (isIntegral(this) && isIntegral(that)) {
            // Integral values compare as longs, so Integer 1 equals Long 1.
            return getAsNumber().longValue() == that.getAsNumber().longValue();
        }
        if (value instanceof Number && that.value instanceof Number) {
            final double a = getAsNumber().doubleValue();
            final double b = that.getAsNumber().doubleValue();
            // NaN equals NaN here, unlike ==; 1 and 1.0 are equal because both become 1.0.
            return a == b || Double.isNaN(a) && Double.isNaN(b);
        }
        // Strings and booleans use their own equals, so the string "1" never equals the number 1.
        return value.equals(that.value);
    }

    /**
     * Returns the contained value as a string value.
     * If the contained value is a number the string returned will have the same value
     * as the number.
     *
     * @return the string value of the contained value.
     */
    @Override
    public String getAsString() {
        if (isNumber()) {
            return getAsNumber().toString();
        }
        if (isBoolean()) {
            return ((Boolean) value).toString();
        }
        return (String) value;
    }

    @Override
    public int hashCode() {
        if (value == null) {
            // Fixed hash for a null value.
            return 31;
        }
        if (isIntegral(this)) {
            // Integral values hash from the long taken as a double, so Integer 5, Long 5 and
            // Double 5.0 give the same hash.
            long value = Double.doubleToLongBits((double) getAsNumber().longValue());
            return (int) (value ^ value >>> 32);
        }
        if (value instanceof Number) {
            // Other numbers hash from their double bits.
            long value = Double.doubleToLongBits(getAsNumber().doubleValue() + 0.0);
            return (int) (value ^ value >>> 32);
        }
        return value.hashCode();
    }

    /**
     * Return the contained value as a boolean. If the contained value is not a boolean,
     * its string form will be parsed and the associated boolean value returned.
     *
     * @return the boolean value of the contained value.
     */
    public boolean getAsBoolean() {
        // Non-booleans are parsed; only "true", in any case, gives true, so "1" or "yes" gives
        // false.
        return isBoolean() ? (Boolean) value : Boolean.parseBoolean(getAsString());
    }

    /**
     * Return this primitive as a number. A string value is wrapped in a {@link LazyNumber}.
     *
     * @return the contained value as a number.
     * @see LazyNumber
     */
    public Number getAsNumber() {
        // A new LazyNumber is created on every call for a string value.
        return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
    }

    /**
     * Indicates whether the contained value is a boolean.
     *
     * @return true if this primitive contains a boolean value, false otherwise
     */
    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    /**
     * Indicates whether the contained value is a number.
     *
     * @return true if this primitive contains a number value, false otherwise
     */
    public boolean isNumber() {
        return value instanceof Number;
    }

    /**
     * Indicates whether the contained value is a string value.
     *
     * @return true if this primitive contains a string, false otherwise
     */
    public boolean isString() {
        return value instanceof String;
    }
}
