/*
 * Forwards Kotlin's addSuppressed hook to the platform Throwable.addSuppressed when the Android
 * SDK level is at least 19, or when no level can be read, and otherwise defers to the base
 * PlatformImplementations. A nested holder reads the SDK level once, in its static initializer,
 * which runs the first time isSdkAtLeast touches it.
 */
package app.compat;

import kotlin.jvm.internal.Intrinsics;

public class SuppressedExceptionCompat extends kotlin.internal.PlatformImplementations {

    // An unknown SDK level (e.g. not running on Android) counts as new enough
    private final boolean isSdkAtLeast(int api) {
        Integer sdkInt = SdkVersionHolder.sdkInt;
        return sdkInt == null || sdkInt >= api;
    }

    @Override
    public void addSuppressed(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // For example, a level of 17 takes the super branch, while 21 or an unreadable level
        // (null) calls Throwable.addSuppressed directly.
        if (isSdkAtLeast(19)) {
            throwable.addSuppressed(exception);
        } else {
            super.addSuppressed(throwable, exception);
        }
    }

    private static final class SdkVersionHolder {
        public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();
        public static final Integer sdkInt;

        // Reads Build.VERSION.SDK_INT reflectively; stays null when it is unavailable
        static {
            Integer num;
            try {
                Object field = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                num = field instanceof Integer ? (Integer) field : null;
            } catch (Throwable unused) {
                num = null;
            }
            // A non-Integer or non-positive value is treated as missing, so a reported 0 becomes
            // null and isSdkAtLeast then returns true.
            sdkInt = num != null && num.intValue() > 0 ? num : null;
        }
    }
}
