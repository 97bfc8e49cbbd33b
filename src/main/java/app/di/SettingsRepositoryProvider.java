/*
 * Builds the SettingsRepository through RepositoryModule.createStartupRepository, passing the
 * CoroutineScope first and then the ConfigApi and PreferencesProvider; a null result throws
 * NullPointerException.
 */
package app.di;

import app.api.ConfigApi;
import dagger.internal.Factory;
import app.repository.PreferencesProvider;
import app.repository2.SettingsRepository;

public abstract class SettingsRepositoryProvider implements Factory {
  public static SettingsRepository provideUseCase(RepositoryModule instance,
      kotlinx.coroutines.CoroutineScope coroutineScope, ConfigApi api, PreferencesProvider prefs) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createStartupRepository(coroutineScope, api, prefs));
  }
}
