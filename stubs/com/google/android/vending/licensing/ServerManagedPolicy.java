// Stand-in for the Play Licensing (LVL) ServerManagedPolicy: records the licence server's answers.
// A stand-in: the stand-in licence server always refuses, so this never records a licence.
package com.google.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.GeneralSecurityException;

/**
 * Keeps the last licence server answer, its time and the count of RETRY answers in a private
 * preferences file, each value obfuscated with the given {@link AESObfuscator}.
 */
public class ServerManagedPolicy {
    /** Response kinds, as passed to the callback's dontAllow / allow. */
    public static final int LICENSED = 0x0100;
    public static final int NOT_LICENSED = 0x0231;
    public static final int RETRY = 0x0123;

    private static final String PREFS_FILE = "com.google.android.vending.licensing.ServerManagedPolicy";
    private static final String KEY_LAST_RESPONSE = "lastResponse";
    private static final String KEY_LAST_RESPONSE_TIME = "lastResponseTime";
    private static final String KEY_RETRY_COUNT = "retryCount";

    private final SharedPreferences preferences;
    private final AESObfuscator obfuscator;

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
        this.preferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        this.obfuscator = obfuscator;
    }

    /** Records one server answer: {@code response} is LICENSED, NOT_LICENSED or RETRY. */
    public void processServerResponse(int response, ResponseData rawData) {
        long retryCount = response == RETRY ? getLong(KEY_RETRY_COUNT, 0L) + 1 : 0L;
        long time = rawData != null ? rawData.timestamp : System.currentTimeMillis();
        preferences.edit()
                .putString(KEY_LAST_RESPONSE, obfuscator.obfuscate(Integer.toString(response), KEY_LAST_RESPONSE))
                .putString(KEY_LAST_RESPONSE_TIME, obfuscator.obfuscate(Long.toString(time), KEY_LAST_RESPONSE_TIME))
                .putString(KEY_RETRY_COUNT, obfuscator.obfuscate(Long.toString(retryCount), KEY_RETRY_COUNT))
                .apply();
    }

    /** The last recorded answer, RETRY when none is stored or the stored value does not decode. */
    public int getLastResponse() {
        return (int) getLong(KEY_LAST_RESPONSE, RETRY);
    }

    private long getLong(String key, long fallback) {
        String stored = preferences.getString(key, null);
        if (stored == null) {
            return fallback;
        }
        try {
            return Long.parseLong(obfuscator.unobfuscate(stored, key));
        } catch (GeneralSecurityException | NumberFormatException e) {
            return fallback;
        }
    }
}
