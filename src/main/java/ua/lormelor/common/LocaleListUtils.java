/*
 * Builds an Android LocaleList from the given locales in order; this needs API 24 or later.
 */
package ua.lormelor.common;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListUtils {
    public static LocaleList toLocaleList(Locale[] localeArr) {
        return new LocaleList(localeArr);
    }
}
