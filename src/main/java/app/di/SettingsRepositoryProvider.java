package app.di;

import app.api.ConfigApi;
import h3.a_2;
import app.repository.PreferencesProvider;
import app.repository2.SettingsRepository;

public abstract class SettingsRepositoryProvider implements a_2 {
  /**
   * The coroutine scope is passed unchanged to the startup repository that the module builds.
   */
  public static SettingsRepository provideUseCase(RepositoryModule instance,
      kotlinx.coroutines.M_2 coroutineScope, ConfigApi api, PreferencesProvider prefs) {
    return O2.b_2.c(instance.createStartupRepository(coroutineScope, api, prefs));
  }
}
