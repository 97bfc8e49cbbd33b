// Stand-in for the Play Licensing (LVL) ResponseData: the fields of one licence server answer.
// A stand-in: the stand-in licence server only ever fills it with a refusal.
package com.google.android.vending.licensing;

/** One licence server answer. */
public class ResponseData {
    public final int responseCode;
    public final int nonce;
    public final String packageName;
    public final String versionCode;
    public final String userId;
    public final long timestamp;

    public ResponseData(int responseCode, int nonce, String packageName, String versionCode,
            String userId, long timestamp) {
        this.responseCode = responseCode;
        this.nonce = nonce;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.userId = userId;
        this.timestamp = timestamp;
    }

    /** The answer in the server's pipe-separated text form. */
    @Override
    public String toString() {
        return responseCode + "|" + nonce + "|" + packageName + "|" + versionCode + "|"
                + (userId == null ? "" : userId) + "|" + timestamp;
    }
}
