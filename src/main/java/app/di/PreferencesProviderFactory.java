package app.di;

import android.content.Context;

import app.repository.PreferencesProvider;
import h3.a_2;

public abstract class PreferencesProviderFactory implements a_2 {
  /**
   * Forwards the Context; the module opens the shared preferences file from it.
   */
  public static PreferencesProvider providePrefsProvider(RepositoryModule2 instance,
      Context context) {
    return O2.b_2.c(instance.providePrefsProvider(context));
  }
}
