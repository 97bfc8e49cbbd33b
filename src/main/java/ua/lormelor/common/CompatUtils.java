/*
 * Provides an empty preparation hook that the locale switching code calls before building a locale
 * list.
 */
package ua.lormelor.common;

public abstract class CompatUtils {
    public static void prepare() {
        // intentionally empty
    }
}
