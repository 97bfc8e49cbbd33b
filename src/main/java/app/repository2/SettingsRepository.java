package app.repository2;

import kotlin.coroutines.Continuation;
import ua.lormelor.common.models.ColorScheme;
import ua.lormelor.common.models.UserSettings;

public interface SettingsRepository {
    /**
     * Returns without suspending, unlike getSettings, which takes a Continuation.
     */
    UserSettings getCachedSettings();

    Object getConfiguration(Continuation continuation);

    Object getSettings(Continuation continuation);

    void clear();

    Object saveSettings(boolean enabled, Continuation continuation);

    Object setColorScheme2(ColorScheme colorScheme, Continuation continuation);
}
