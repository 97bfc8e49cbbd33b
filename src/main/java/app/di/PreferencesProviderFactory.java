/*
 * Builds the PreferencesProvider from a Context through RepositoryModule2.providePrefsProvider,
 * which wraps private SharedPreferences; a null result throws NullPointerException.
 */
package app.di;

import android.content.Context;

import app.repository.PreferencesProvider;
import dagger.internal.Factory;

public abstract class PreferencesProviderFactory implements Factory {
  public static PreferencesProvider providePrefsProvider(RepositoryModule2 instance,
      Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePrefsProvider(context));
  }
}
