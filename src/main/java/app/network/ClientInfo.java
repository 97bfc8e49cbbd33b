package app.network;

import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Process-wide client state that the HTTP interceptors send with every request: app and device
 * details set by App.onCreate, the device id, the JWT, the language and the content level.
 * Several setter names are the ones App and the screens call, while the value they carry is
 * another (noted at each one).
 */
public final class ClientInfo {

    /** The device type App passes to setPartnerId. */
    public static final String tvDeviceType = "tv";

    /** Bearer token of the signed-in user, null when signed out. */
    public static volatile String jwtToken;

    /**
     * True while the kids profile is on. LanguageManager reads it from and saves it to the
     * lormelor_pref flag; settings keys switch to their ".kids" variants with it.
     */
    public static volatile boolean isFirstLaunch;

    private static String appName = "";
    private static String appBuild = "";
    private static String appVersion = "";
    private static String applicationId = "";
    private static String platform = "";
    private static String acceptType;
    private static String deviceId = "";
    private static String deviceType = tvDeviceType;
    private static String firmware = "";
    private static String screenSize = "";
    private static String language;
    private static String licenseData;
    private static String licenseSignature;
    private static int apiVersion = 1;
    private static boolean hideAdult;
    private static boolean uhdSupported;
    private static boolean dci4kSupported;
    private static boolean eightKSupported;
    private static boolean hdrSupported;
    private static Map<String, String> extraHeaders = Collections.emptyMap();

    private ClientInfo() {
    }

    public static boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    public static void setFirstLaunch(boolean kidsProfile) {
        isFirstLaunch = kidsProfile;
    }

    /** Same flag as isFirstLaunch: the kids profile is on. */
    public static boolean isKidsMode() {
        return isFirstLaunch;
    }

    public static String getApplicationName() {
        return appName;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static String getAppBuild() {
        return appBuild;
    }

    public static void setAppBuild(String build) {
        appBuild = build;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    /** The platform name ("TV"). */
    public static String getPlatform() {
        return platform;
    }

    public static void setDeviceRegion(String name) {
        platform = name;
    }

    /** The media type sent as Accept ("application/vnd.lormelor.v9+json"). */
    public static String getAcceptType() {
        return acceptType;
    }

    public static void setAdvertisingId(String mediaType) {
        acceptType = mediaType;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    /** The device type (tvDeviceType). */
    public static String getDeviceType() {
        return deviceType;
    }

    public static void setPartnerId(String type) {
        deviceType = type;
    }

    /** The firmware build label (Build.DISPLAY). */
    public static String getFirmware() {
        return firmware;
    }

    public static void setScreenDensity(String display) {
        firmware = display;
    }

    /** The screen size as "WIDTHxHEIGHT" in pixels. */
    public static String getScreenSize() {
        return screenSize;
    }

    public static void setTimeZone(String size) {
        screenSize = size;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    /** The language set by LanguageManager, or the locale's language before it has run. */
    public static String resolveLanguage(Locale locale) {
        String lang = language;
        if (lang == null || lang.isEmpty()) {
            lang = locale.getLanguage();
        }
        return lang;
    }

    /** Content level: 1 without age consent, 2 with consent and parental control, 3 with consent. */
    public static int getApiVersion() {
        return apiVersion;
    }

    public static void setApiVersion(int version) {
        apiVersion = version;
    }

    /** The "hide adult content" setting. */
    public static boolean isHideAdult() {
        return hideAdult;
    }

    public static void setDarkTheme(boolean hide) {
        hideAdult = hide;
    }

    /** Display supports UHD. */
    public static boolean isLoggedIn() {
        return uhdSupported;
    }

    public static void setLoggedIn(boolean supported) {
        uhdSupported = supported;
    }

    /** Display supports DCI 4K. */
    public static boolean isAdultAllowed() {
        return dci4kSupported;
    }

    public static void setAdultAllowed(boolean supported) {
        dci4kSupported = supported;
    }

    public static boolean isEightKSupported() {
        return eightKSupported;
    }

    public static void setEightKSupported(boolean supported) {
        eightKSupported = supported;
    }

    /** Display supports HDR. */
    public static boolean isPhoneVerified() {
        return hdrSupported;
    }

    public static void setPhoneVerified(boolean supported) {
        hdrSupported = supported;
    }

    /** The signature of the licence server's answer, null until a signed answer came. */
    public static String getDeviceSignature() {
        return licenseSignature;
    }

    public static String getLicenseData() {
        return licenseData;
    }

    public static void setDeviceSignature(String signedData, String signature) {
        licenseData = signedData;
        licenseSignature = signature;
    }

    public static Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public static void setExtraHeaders(Map<String, String> headers) {
        extraHeaders = Collections.unmodifiableMap(new HashMap<>(headers));
    }

    /**
     * The hardware address of the named interface as "aa:bb:cc:dd:ee:ff", or null when the
     * interface is absent or reports none.
     */
    public static String getMacAddress(String interfaceName) {
        try {
            NetworkInterface nif = NetworkInterface.getByName(interfaceName);
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
