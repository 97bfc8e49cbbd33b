/*
 * Declares user settings access. A synchronous getter reads cached settings, and suspending calls
 * fetch configuration and settings, save settings and set the colour scheme. clear() is
 * synchronous.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import ua.lormelor.common.models.ColorScheme;
import ua.lormelor.common.models.UserSettings;
import api.result.ApiResult;
import ua.lormelor.common.models.vod.Configuration;
import java.util.List;

public interface SettingsRepository {
    UserSettings getCachedSettings();

    Object getConfiguration(Continuation<? super ApiResult<Configuration>> continuation);

    Object getSettings(Continuation<? super ApiResult<UserSettings>> continuation);

    void clear();

    /**
     * Takes a boolean flag; the result is typed as an ApiResult with a list of colour schemes, not
     * as settings.
     */
    Object saveSettings(boolean enabled, Continuation<? super ApiResult<List<ColorScheme>>> continuation);

    Object setColorScheme2(ColorScheme colorScheme, Continuation continuation);
}
