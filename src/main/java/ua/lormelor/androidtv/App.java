/*
 * Application subclass that fills static client settings at startup, before other components use
 * them. ClientInfo receives the app label, version, a device id, display flags and MAC-address
 * headers. AppHelper receives the cache and files directory paths, and CacheManager is wired to
 * the database's cache DAO. Injection happens first, through HiltBaseApplication's onCreate. A
 * static reference to the instance is kept and returned by getInstance.
 */
package ua.lormelor.androidtv;

import app.cache.CacheManager;

import app.network.ApiClient;
import app.network.ClientInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import ua.lormelor.common.AppHelper;
import ua.lormelor.common.BuildFlags;
import ua.lormelor.common.DisplayCapabilities;
import ua.lormelor.common.cache.LormelorDatabese;

public class App extends HiltBaseApplication {

    private FirebaseAnalytics analytics;

    /**
     * Assigned in onCreate, so it is null until that has run.
     */
    private static App instance;

    public boolean enabled = true;

    /**
     * Copies four DisplayCapabilities checks into ClientInfo flags, and only the last check needs
     * a Context; it is called from onCreate after the identity fields are set.
     */
    private void initSettings() {
        ClientInfo.setLoggedIn(DisplayCapabilities.isUhdSupported());
        ClientInfo.setAdultAllowed(DisplayCapabilities.isDci4kSupported());
        ClientInfo.setEightKSupported(DisplayCapabilities.is8kSupported());
        ClientInfo.setPhoneVerified(DisplayCapabilities.isHdrSupported(getApplicationContext()));
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Reads the label through its string resource id, so the text comes from the current
     * resources.
     */
    static public String getAppLabel(Context context) {
        return context.getString(context.getApplicationInfo().labelRes);
    }

    /**
     * Returns the integer versionCode as decimal text, for example 42 becomes "42", or "" when the
     * package lookup throws.
     */
    static public String getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Integer.toString(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    static public String getVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the time of the first call in epoch milliseconds, as text. It is saved in the
     * default SharedPreferences, so later calls and later process starts get the same value. Debug
     * builds return "" and save nothing.
     */
    static public String getInstallTimestamp(Context context) {

        if (BuildFlags.DEBUG)
            return "";

        String key = "lormelor_tv_install_timestamp";
        SharedPreferences sp = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        String ts = sp.getString(key, "");

        // An empty stored value means nothing has been saved yet. apply() writes to disk
        // asynchronously, but the in-memory preferences return the new value to later calls at
        // once.
        if (ts.isEmpty()) {
            ts = "" + System.currentTimeMillis();
            sp.edit().putString(key, ts).apply();
        }

        timber.log.Timber.d("timestamp %s", ts);

        return ts;
    }

    @Override
    public void onCreate() {
        // Runs HiltBaseApplication.onCreate, which injects this Application before any of the
        // setup below.
        super.onCreate();
        analytics = FirebaseAnalytics.getInstance(this);
        // Assigned only here, so getInstance returns null to code that runs before this line.
        instance = this;

        Context context = getApplicationContext();

        ApiClient.setContext(context);

        // CacheManager's handler is the cache DAO of the app database opened with this
        // Application.
        CacheManager.setHandler(LormelorDatabese.Companion.getDatabase(this).getCacheDao());

        // The label is lowercased, so a label "My TV" is sent as "my tv".
        ClientInfo.setAppName(getAppLabel(context).toLowerCase());
        ClientInfo.setAppBuild(getVersionCode(context));
        ClientInfo.setAppVersion(getVersionName(context));
        ClientInfo.setDeviceRegion("TV");
        ClientInfo.setAdvertisingId("application/vnd.lormelor.v9+json");

        // ANDROID_ID and the install timestamp are joined with no separator. In debug builds the
        // timestamp is "", so the id is ANDROID_ID alone.
        ClientInfo.setDeviceId(android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)
                + getInstallTimestamp(getApplicationContext()));

        ClientInfo.setPartnerId(ClientInfo.tvDeviceType);
        ClientInfo.setScreenDensity(Build.DISPLAY);
        // Passes the screen size as width, "x", height; a 1920 by 1080 display gives "1920x1080".
        ClientInfo.setTimeZone(getApplicationContext().getResources().getDisplayMetrics().widthPixels + "x"  +getApplicationContext().getResources().getDisplayMetrics().heightPixels);

        initSettings();

        ClientInfo.setApplicationId("ua.nexon.androidtv");

        AppHelper.setSessionId(getCacheDir().getPath());
        AppHelper.setDeviceToken(getFilesDir().getPath());

        Map<String, String> map = new HashMap<String, String>();

        // Each interface whose address is found gets one header holding the base64 form of the
        // address with surrounding whitespace trimmed; a null skips that header.
        String hwAddr = ClientInfo.getMacAddress("eth0");
        if (hwAddr != null)
            map.put("Device-Mac-Eth", ApiClient.encodeBase64(hwAddr).trim());

        hwAddr = ClientInfo.getMacAddress("wlan0");
        if (hwAddr != null)
            map.put("Device-Mac-Wlan", ApiClient.encodeBase64(hwAddr).trim());

        // Extra headers are set only when at least one interface gave an address; otherwise
        // setExtraHeaders is not called at all.
        if (map.size() > 0)
            ClientInfo.setExtraHeaders(map);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        timber.log.Timber.d("onTerminate fired");
    }

}
