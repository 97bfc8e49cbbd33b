/*
 * Builds app.repository2.UserRepository through RepositoryModule.createUserRepository from the
 * AuthApi, the local user store and the PreferencesProvider, in that order; Dagger's check throws
 * NullPointerException on a null result.
 */
package app.di;

import app.api.AuthApi;
import dagger.internal.Factory;
import app.repository.PreferencesProvider;
import app.repository2.UserRepository;

public abstract class UserRepositoryProvider implements Factory {
  /**
   * The local.UserRepository parameter and the returned app.repository2.UserRepository are different
   * types.
   */
  public static UserRepository provideUseCase(RepositoryModule instance, AuthApi authApi,
      local.UserRepository local, PreferencesProvider prefs) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUserRepository(authApi, local, prefs));
  }
}
