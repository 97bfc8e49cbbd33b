/*
 * Defines ad kinds with integer codes; Gson reads and writes INTERSTITIAL as the string "1".
 */
package ua.lormelor.common.ads;

import com.google.gson.annotations.SerializedName;

public enum Ad {
    @SerializedName("1") INTERSTITIAL(1);

    private final int value;

    Ad(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
