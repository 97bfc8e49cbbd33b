package app.di;

import h3.a_2;

public abstract class CoroutineScopeProvider implements a_2 {
  /**
   * The scope is created by NetworkModule. SettingsRepositoryProvider consumes a scope of this
   * type.
   */
  public static kotlinx.coroutines.M_2 provideCoroutineScope(NetworkModule instance) {
    return O2.b_2.c(instance.provideCoroutineScope());
  }
}
