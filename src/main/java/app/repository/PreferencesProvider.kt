package app.repository

import ua.lormelor.common.models.ColorScheme
import ua.lormelor.common.models.UserProfile

/**
 * Settings kept in the "lormelor.preferences" SharedPreferences file (PrefsProviderImpl).
 */
interface PreferencesProvider {

    /** The profile saved at the last logout, or null. */
    fun getProfile(): UserProfile?

    fun saveProfile(profile: UserProfile)

    fun removeProfile()

    /** 0 when no id is stored. */
    fun getUserId(): Int

    fun saveUserId(userId: Int)

    /** Forgets the stored user id. */
    fun clearAll()

    fun getToken(): String?

    fun saveToken(token: String)

    /** Forgets the stored JWT. */
    fun resetSession()

    fun getSavedColorScheme(): ColorScheme?

    /** A null scheme removes the stored one. */
    fun saveColorScheme(scheme: ColorScheme?)

    /** Ids of the programmes the user set a reminder for. */
    fun getReminderIds(): Set<String>

    /** True at most once a day. */
    fun shouldUpdateFilters(): Boolean
}
