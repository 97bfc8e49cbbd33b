// Stand-in for the Play Licensing (LVL) callback, in the customised four-method shape the app uses.
// A stand-in: with the stand-in licence server every check ends in dontAllow.
package com.google.android.vending.licensing;

/** Receives the outcome of {@link LicenseChecker#checkAccess}. Called on the main thread. */
public interface LicenseCheckerCallback {

    /** applicationError code: the app's package is not known to the package manager. */
    int ERROR_INVALID_PACKAGE_NAME = 1;

    /** The check could not be made at all (bad package name, missing permission...). */
    void applicationError(int errorCode);

    /** The server answered with signed data: the raw response text and its signature. */
    void signedResponse(String signedData, String signature);

    /** The policy allows use of the app. */
    void allow(int reason, ResponseData data);

    /** The policy does not allow use of the app ({@link ServerManagedPolicy#NOT_LICENSED} or RETRY). */
    void dontAllow(int reason);
}
