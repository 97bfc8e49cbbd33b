/*
 * Stores session and user settings in SharedPreferences: user id, access token, serialized
 * profile, color scheme, reminder ids and the next filter update time. Objects are kept as JSON
 * strings written with AppHelper.toJson and read back with Gson. Every write uses apply(), so it
 * reaches disk asynchronously while later reads in the same process already see the new value.
 */
package ua.lormelor.common.local.providers;

import app.repository.PreferencesProvider;

import app.network.ClientInfo;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import logging.Logger2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.SetsKt;

import ua.lormelor.common.AppHelper;
import ua.lormelor.common.models.ColorScheme;
import ua.lormelor.common.models.UserProfile;

public final class PrefsProviderImpl implements PreferencesProvider {

    private final SharedPreferences preferences;

    public PrefsProviderImpl(SharedPreferences sPref) {
        this.preferences = sPref;
    }

    /**
     * The stored scheme key depends on ClientInfo.isFirstLaunch(). A scheme saved under one state
     * is not seen by getSavedColorScheme under the other.
     */
    private String getColorSchemeKey() {
        String key = "lormelor.color_scheme";

        if (ClientInfo.isFirstLaunch()) {
            key = "lormelor.color_scheme.kids";
        }

        return key;
    }

    @Override
    public UserProfile getProfile() {
        // An absent or empty profile string yields null instead of an empty object.
        String json = preferences.getString("lormelor.user.profile", "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, new TypeToken<UserProfile>() {}.getType());
    }

    @Override
    public int getUserId() {
        // Returns 0 when no id has been saved.
        return preferences.getInt("lormelor.user_id", 0);
    }

    @Override
    public void clearAll() {
        // Only the user id entry is removed; the token, profile and color scheme stay stored.
        preferences.edit().remove("lormelor.user_id").apply();
    }

    @Override
    public void saveUserId(int userId) {
        preferences.edit().putInt("lormelor.user_id", userId).apply();
    }

    /**
     * A null scheme removes the stored entry, so getSavedColorScheme returns null afterwards.
     */
    @Override
    public void saveColorScheme(ColorScheme newScheme) {
        if (newScheme != null) {
            String json = AppHelper.toJson(newScheme);
            preferences.edit().putString(getColorSchemeKey(), json).apply();
        } else {
            preferences.edit().remove(getColorSchemeKey()).apply();
        }
    }

    @Override
    public void removeProfile() {
        preferences.edit().remove("lormelor.user.profile").apply();
    }

    @Override
    public void saveToken(String accessToken) {
        preferences.edit().putString("lormelor.user.jwt", accessToken).apply();
    }

    @Override
    public ColorScheme getSavedColorScheme() {
        // The null default lets a missing entry map to a null scheme without any parsing.
        String scheme = preferences.getString(getColorSchemeKey(), null);
        return scheme == null ? null : new Gson().fromJson(scheme, new TypeToken<ColorScheme>() {}.getType());
    }

    @Override
    public void saveProfile(UserProfile profile) {
        // Any exception from serialization or the editor is printed and swallowed, so a failed
        // save leaves the previous profile in place and the caller is not told.
        try {
            String json = AppHelper.toJson(profile);
            // The full profile JSON is written to the debug log before it is stored.
            Logger2.debug("userProfile json: " + json);
            preferences.edit().putString("lormelor.user.profile", json).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Set getReminderIds() {
        // Returns the stored set of reminder ids, or an empty set when none is saved.
        Set<String> reminders = preferences.getStringSet("lormelor.epg_reminders", new HashSet<>());
        return reminders == null ? SetsKt.emptySet() : reminders;
    }

    @Override
    public void resetSession() {
        preferences.edit().remove("lormelor.user.jwt").apply();
    }

    @Override
    public boolean shouldUpdateFilters() {
        // The stored value is the earliest time of the next update; it is 0 when never set, so the
        // first call returns true. Example: a call at time T stores T plus 86,400,000 ms and
        // returns true, and calls before that moment return false.
        if (preferences.getLong("lormelor.filter_update_key", 0) < System.currentTimeMillis()) {
            long nextUpdateDate = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);
            preferences.edit().putLong("lormelor.filter_update_key", nextUpdateDate).apply();
            return true;
        }
        return false;
    }

    @Override
    public String getToken() {
        // Returns null when no token is stored, for example after resetSession.
        return preferences.getString("lormelor.user.jwt", null);
    }
}
