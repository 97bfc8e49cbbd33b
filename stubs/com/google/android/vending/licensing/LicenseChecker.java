// Stand-in for the Play Licensing (LVL) LicenseChecker. A stand-in: its licence server stand-in
// always answers "not licensed", so every check ends in the callback's dontAllow(NOT_LICENSED).
package com.google.android.vending.licensing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

/**
 * Asks the licence server whether this app is licensed, lets the policy record the answer and
 * reports the outcome to the callback on the main thread.
 */
public class LicenseChecker {
    /** The licence server's own answer code for "not licensed". */
    private static final int SERVER_NOT_LICENSED = 0x1;

    private final Context context;
    private final ServerManagedPolicy policy;
    private final String encodedPublicKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
        this.context = context;
        this.policy = policy;
        // Kept for the signature check of a signed answer; the server stand-in sends none.
        this.encodedPublicKey = encodedPublicKey;
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        String packageName = context.getPackageName();
        String versionCode;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            mainHandler.post(() -> callback.applicationError(LicenseCheckerCallback.ERROR_INVALID_PACKAGE_NAME));
            return;
        }
        int nonce = random.nextInt();
        ResponseData answer = askLicenseServer(nonce, packageName, versionCode);
        // Only a refusal or an unreadable answer can come back; neither carries signed data, so
        // signedResponse is not called and nothing is allowed.
        int kind = answer.responseCode == SERVER_NOT_LICENSED
                ? ServerManagedPolicy.NOT_LICENSED : ServerManagedPolicy.RETRY;
        mainHandler.post(() -> {
            policy.processServerResponse(kind, answer);
            callback.dontAllow(kind);
        });
    }

    /** The licence server stand-in: it refuses every request. */
    private ResponseData askLicenseServer(int nonce, String packageName, String versionCode) {
        return new ResponseData(SERVER_NOT_LICENSED, nonce, packageName, versionCode, null,
                System.currentTimeMillis());
    }
}
