/*
 * Adds a scheme to URLs that lack one, chiefly protocol-relative addresses that begin with "//".
 */
package ua.lormelor.common;

public abstract class UrlUtils {

    public static final String ensureProtocol(String str, String protocol) {
        return kotlin.text.StringsKt.startsWith(str, "http", false) ?
                str :
                protocol + ":" + str;
    }

    /**
     * Same as ensureProtocol(str, "https"): "//img.example/a.png" becomes "https://img.example/a.png".
     */
    public static String ensureProtocol(String str) {
        return ensureProtocol(str, "https");
    }

    /**
     * Defaulting variant: when bit value 1 of the mask is set, the given protocol is ignored and
     * "https" is used.
     */
    public static String ensureProtocol$default(String str, String str2, int i, Object obj) {
        return ensureProtocol(str, (i & 1) != 0 ? "https" : str2);
    }
}
