/*
 * Gson model of a server error, with single-letter JSON keys for message, type and title. In
 * ErrorType only the last five constants carry @SerializedName, so in JSON they are read and
 * written as "1" to "5"; the first three use their constant names. getValue exposes a numeric code
 * that Gson does not use.
 */
package ua.lormelor.common.models;

import com.google.gson.annotations.SerializedName;

public class CasError {

    @SerializedName("m")
    public String message;

    @SerializedName("t")
    public ErrorType type;

    @SerializedName("h")
    public String title;

    public CasError(ErrorType type, String message, String title) {
        this.type = type;
        this.title = title;
        this.message = message;
    }

    public enum ErrorType {

        FAILED(0),
        TOKEN_EXPIRED(401),
        TOO_MANY_DEVICES(432),
        @SerializedName("1")
        AUTH_FOR_TRIAL(1),
        @SerializedName("2")
        TRIAL_ENDED(2),
        @SerializedName("3")
        AUTH_TO_SUBSCRIBE(3),
        @SerializedName("4")
        SUBSCRIBE_TO_WATCH(4),
        @SerializedName("5")
        SIMPLE_TEXT(5);

        private final int value;

        ErrorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
