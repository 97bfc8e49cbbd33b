/*
 * Keeps the app's language choice in the "lormelor_pref" preferences and applies it to Android
 * contexts. The preference key depends on ClientInfo.isFirstLaunch(), which readFlag and saveFlag
 * set. Calling one of those first decides which language slot the later calls read and write. The
 * stored value "sys" means "follow the system", and it is resolved through the system
 * configuration locale before being handed to ClientInfo. createLocalizedContext wraps a context
 * so its resources use the chosen locale.
 */
package ua.lormelor.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.network.ClientInfo;

public final class LanguageManager {
    public static final LanguageManager INSTANCE = new LanguageManager();

    /**
     * Marker wrapper type for contexts whose configuration has been switched to the app's chosen
     * locale.
     */
    public static final class LocalizedContext extends ContextWrapper {
        public static final Factory Companion = new Factory(null);

        public static final class Factory {
            public Factory(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            /**
             * On API 24 and later, the locale list is set both process-wide
             * (LocaleList.setDefault) and on the configuration. Older versions set the single
             * configuration.locale field. On API 25 and later, a new configuration context is
             * wrapped. Below that, the existing resources are updated in place and the original
             * context is wrapped.
             */
            public final ContextWrapper wrapContext(Context context, Locale localeToSwitchTo) {
                Configuration configuration = context.getResources().getConfiguration();
                if (Build.VERSION.SDK_INT >= 24) {
                    CompatUtils.prepare();
                    LocaleList localeList = LocaleListUtils.toLocaleList(new Locale[]{localeToSwitchTo});
                    LocaleList.setDefault(localeList);
                    configuration.setLocales(localeList);
                } else {
                    configuration.locale = localeToSwitchTo;
                }
                if (Build.VERSION.SDK_INT >= 25) {
                    Context contextCreateConfigurationContext = context.createConfigurationContext(configuration);
                    return new LocalizedContext(contextCreateConfigurationContext);
                }
                context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
                return new LocalizedContext(context);
            }

            private Factory() {
            }
        }

        public LocalizedContext(Context base) {
            super(base);
        }
    }

    private LanguageManager() {
    }

    /**
     * Returns false for a null context or when nothing has been saved. Every read also pushes the
     * value into ClientInfo, so getLanguageKey reflects it afterwards.
     */
    public static final boolean readFlag(Context context) {
        if (context == null) {
            return false;
        }
        boolean z = context.getSharedPreferences("lormelor_pref", 0).getBoolean("", false);
        ClientInfo.setFirstLaunch(z);
        return z;
    }

    // returns the stored setting, which may be "sys"; the resolved language is passed to ClientInfo
    public static final String getLanguage(Context context) {
        String string = context.getSharedPreferences("lormelor_pref", 0).getString(getLanguageKey(), "sys");
        if (string == null) {
            string = "sys";
        }
        String language;
        if (Intrinsics.areEqual(string, "sys")) {
            // Resolution only affects the ClientInfo value; the caller still receives "sys". If
            // the system locale reports no language, "uk" is used instead.
            language = Resources.getSystem().getConfiguration().locale.getLanguage();
            if (language == null) {
                language = "uk";
            }
        } else {
            language = string;
        }
        ClientInfo.setLanguage(language);
        return string;
    }

    /**
     * The first-launch flag selects between two independent language slots. When it is true, the
     * key gains a ".kids" suffix, so a language saved in one mode is not seen in the other.
     */
    public static final String getLanguageKey() {
        if (ClientInfo.isFirstLaunch()) {
            StringBuilder sb = new StringBuilder();
            sb.append("ua.lormelor.androidtv.settings.language.nexon");
            sb.append(".kids");
            return sb.toString();
        }
        return "ua.lormelor.androidtv.settings.language.nexon";
    }

    /**
     * Returns null for a null context. Unlike getLanguage and setLanguage, there is no "uk"
     * fallback here when "sys" resolves. A stored value such as "en" yields a context wrapped with
     * new Locale("en").
     */
    public static final Context createLocalizedContext(Context context) {
        String string;
        if (context == null) {
            return null;
        }
        string = context.getSharedPreferences("lormelor_pref", 0).getString(getLanguageKey(), "sys");
        if (string == null) {
            string = "sys";
        }
        if (Intrinsics.areEqual(string, "sys")) {
            string = Resources.getSystem().getConfiguration().locale.getLanguage();
        }
        ClientInfo.setLanguage(string);
        return LocalizedContext.Companion.wrapContext(context, new Locale(string));
    }

    /**
     * Updates ClientInfo before writing, so getLanguageKey switches slots immediately. The
     * preference write is asynchronous (apply).
     */
    public static final void saveFlag(Context context, boolean z) {
        if (context == null) {
            return;
        }
        ClientInfo.setFirstLaunch(z);
        context.getSharedPreferences("lormelor_pref", 0).edit().putBoolean("", z).apply();
    }

    /**
     * The raw value, including "sys", is stored under the key for the current first-launch mode.
     * Only the resolved language goes to ClientInfo.
     */
    public final void setLanguage(Context context, String language) {
        context.getSharedPreferences("lormelor_pref", 0).edit().putString(getLanguageKey(), language).apply();
        if (Intrinsics.areEqual(language, "sys")) {
            language = Resources.getSystem().getConfiguration().locale.getLanguage();
            if (language == null) {
                language = "uk";
            }
        }
        ClientInfo.setLanguage(language);
    }
}
