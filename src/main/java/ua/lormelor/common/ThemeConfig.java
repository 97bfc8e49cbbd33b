/*
 * Holds the app's visual theme settings as static state shared by the whole process. Built-in
 * values (colors, logo location, logo and banner switches) apply until the setters replace them.
 * Most accessors are static. setShowLogo and setUserInterface are instance methods, so those two
 * are reached through INSTANCE.
 */
package ua.lormelor.common;

import android.graphics.Color;

import ua.lormelor.common.models.UserInterface;

public final class ThemeConfig {
    public static final ThemeConfig INSTANCE = new ThemeConfig();
    /**
     * Starts false; it is changed only through setCustomized.
     */
    private static boolean customized;
    /**
     * Colors are stored as packed ARGB ints. Six-digit hex strings such as "#F14330" parse to a
     * fully opaque color.
     */
    private static int primaryColor = Color.parseColor("#F14330");
    private static int textColor = Color.parseColor("#FFFFFF");
    /**
     * Default logo location, used until setLogoUrl replaces it.
     */
    private static String logoUrl = "https://static.tvservice.example/images/logo.png";
    private static boolean showLogo = true;
    private static boolean showBanner = true;
    private static UserInterface userInterface;

    private ThemeConfig() {
    }

    public static final boolean isCustomized() {
        return customized;
    }

    public static final String getLogoUrl() {
        return logoUrl;
    }

    public static final int getTextColor() {
        return textColor;
    }

    public static final int getPrimaryColor() {
        return primaryColor;
    }

    public static final boolean isShowBanner() {
        return showBanner;
    }

    public static final void setCustomized(boolean z) {
        customized = z;
    }

    public static final void setLogoUrl(String str) {
        logoUrl = str;
    }

    public static final void setTextColor(int i) {
        textColor = i;
    }

    public static final void setPrimaryColor(int i) {
        primaryColor = i;
    }

    public final void setShowLogo(boolean z) {
        showLogo = z;
    }

    public final void setUserInterface(UserInterface userInterface2) {
        userInterface = userInterface2;
    }

    public static final void setShowBanner(boolean z) {
        showBanner = z;
    }
}
