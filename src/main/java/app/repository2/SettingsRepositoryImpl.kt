/*
 * Caches user settings and color schemes from a remote config API and applies them to the global
 * ThemeConfig. getSettings loads settings, fetches the scheme list, reconciles the locally saved
 * scheme with it, and then applies theme colors and logo. It then starts a background clip
 * download and sets banner visibility from a geo lookup. setColorScheme2 updates the cached
 * settings, theme, preferences and clip before sending the choice to the server.
 */
package app.repository2

import android.graphics.Color
import app.api.ConfigApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.repository.PreferencesProvider
import api.result.ApiResult
import ua.lormelor.common.AppHelper
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.ColorScheme
import ua.lormelor.common.models.UserSettings
import ua.lormelor.common.models.vod.Configuration

class SettingsRepositoryImpl(
    private val externalScope: CoroutineScope,
    private val remoteSettingsProvider: ConfigApi,
    private val prefsProvider: PreferencesProvider,
) : SettingsRepository {

    /**
     * Both fields are filled only by getSettings and reset to null by clear, so they are null
     * until a successful getSettings.
     */
    private var settings: UserSettings? = null
    private var schemes: List<ColorScheme>? = null

    override fun getCachedSettings(): UserSettings? = settings

    /**
     * Returns the cached list only when useCache is true and a list exists. Otherwise it fetches
     * from the API without storing the result; getSettings stores it itself.
     */
    override suspend fun saveSettings(useCache: Boolean): ApiResult<List<ColorScheme>> {
        val localSchemes = schemes
        return if (useCache && localSchemes != null) {
            ApiResult.success(localSchemes)
        } else {
            when (val schemesApiResult = remoteSettingsProvider.getSchemes()) {
                is ApiResult.Success -> {
                    // The response wraps the payload in its own data field, so the list is
                    // unwrapped here. Errors pass through unchanged.
                    ApiResult.success(schemesApiResult.data.data)
                }

                is ApiResult.Error -> schemesApiResult
            }
        }
    }

    override suspend fun setColorScheme2(scheme: ColorScheme): ApiResult<*> {
        // When no settings are loaded, the safe call skips this update and the scheme only reaches
        // preferences and the server.
        settings?.ui?.colorScheme = scheme
        updateScheme()
        prefsProvider.saveColorScheme(scheme)
        loadClip()

        // All local changes happen before this call, so the theme and clip stay switched even if
        // the server rejects the scheme.
        return remoteSettingsProvider.putScheme(scheme.id)
    }

    override fun clear() {
        settings = null
        schemes = null
    }

    override suspend fun getConfiguration(): ApiResult<Configuration> {
        return when (val configurationResult = remoteSettingsProvider.getConfiguration()) {
            is ApiResult.Success -> {
                ApiResult.success(configurationResult.data.data)
            }

            is ApiResult.Error -> configurationResult
        }
    }

    override suspend fun getSettings(): ApiResult<UserSettings?> {
        when (val settingsResult = remoteSettingsProvider.getSettings()) {
            is ApiResult.Success -> {
                settings = settingsResult.data.data
            }

            is ApiResult.Error -> {
                // On failure the theme is still applied from any previous settings or the saved
                // preference, and the error is returned.
                updateScheme()
                return settingsResult
            }
        }

        schemes = saveSettings(false).dataOrNull()
        val savedColorScheme = prefsProvider.getSavedColorScheme()
        Logger2.log("savedScheme $savedColorScheme")
        // A saved scheme wins only if the server list still contains its id. The list entry is
        // used so its fields come from the server. Without a saved scheme, the server's scheme
        // keeps its values but takes its default flag from the list.
        if (savedColorScheme != null) {
            val scheme = schemes?.find { it.id == savedColorScheme.id }
            if (scheme != null) {
                settings!!.ui.colorScheme = scheme
            }
        } else {
            val scheme = schemes?.find { it.id == settings!!.ui.colorScheme?.id }
            if (scheme != null) {
                settings!!.ui.colorScheme?.default = scheme.default
            }
        }

        updateScheme()
        loadClip()

        updateGeo()

        return ApiResult.success(settings)
    }

    private suspend fun loadClip() {
        Logger2.log("loadClip")
        val ss = settings ?: return
        // The clip is stored under a per-device path. The old file is deleted first so a stale
        // clip is not left behind.
        val clipPath = AppHelper.getDeviceToken() + "/lormelor_clip.mp4"
        val clipUrl =
            if (BuildFlags.DEBUG) {
                AppHelper.videoStubUrl
            } else {
                ss.ui.colorScheme?.clip
                    ?: ""
            }
        // Runs in externalScope, so getSettings and setColorScheme2 return without waiting for the
        // download.
        externalScope.launch {
            AppHelper.deleteFile(clipPath)
            AppHelper.downloadFile(clipUrl, clipPath)
        }
    }

    private fun updateScheme() {
        Logger2.log("updateScheme")
        val savedColorScheme = settings?.ui?.colorScheme ?: prefsProvider.getSavedColorScheme()
        ThemeConfig.INSTANCE.setUserInterface(settings?.ui)
        // The logo shows only when the scheme's default flag is true; a null scheme gives false.
        ThemeConfig.INSTANCE.setShowLogo(savedColorScheme?.default == true)

        // Precedence: with no settings but a saved scheme, the saved scheme's color is used. A
        // "DEFAULT_LOGO" marker selects the scheme's color; otherwise the settings' own color is
        // used. With settings null and nothing saved, the else branch yields null and the fixed
        // fallback below applies.
        val primaryColor = when {
            settings == null && savedColorScheme != null -> {
                savedColorScheme.primaryColor
            }

            settings?.ui?.logo == "DEFAULT_LOGO" -> settings!!.ui.colorScheme?.primaryColor
            else -> settings?.ui?.primaryColor
        }
        ThemeConfig.setPrimaryColor(Color.parseColor(primaryColor ?: "#F14330"))

        ThemeConfig.setTextColor(Color.parseColor(savedColorScheme?.primaryFontColor ?: "#FFFFFF"))
        // The scheme logo wins. Otherwise the settings logo is used unless it is the
        // "DEFAULT_LOGO" marker, which gives an empty URL.
        ThemeConfig.setLogoUrl(
            savedColorScheme?.logo ?: if (settings?.ui?.logo != "DEFAULT_LOGO") settings?.ui?.logo
                ?: "" else "")
    }

    private suspend fun updateGeo() {
        Logger2.log("updateGeo")
        when (val geoResult = remoteSettingsProvider.getGeo()) {
            is ApiResult.Success -> {
                Logger2.log("geoResult Success $geoResult")
                withContext(Dispatchers.Main) {
                    ThemeConfig.setShowBanner(geoResult.data.data.isUA)
                }
            }

            is ApiResult.Error -> {
                Logger2.log("geoResult Error $geoResult")
                // If the geo lookup fails, the banner is shown.
                ThemeConfig.setShowBanner(true)
            }
        }
    }
}
