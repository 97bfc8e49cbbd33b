package app.di;

import app.api.AuthApi;
import h3.a_2;
import app.repository.PreferencesProvider;
import repository.UserRepository;

public abstract class UserRepositoryProvider implements a_2 {
  /**
   * The local.UserRepository parameter and the returned repository.UserRepository are different
   * types.
   */
  public static UserRepository provideUseCase(RepositoryModule instance, AuthApi authApi,
      local.UserRepository local, PreferencesProvider prefs) {
    return O2.b_2.c(instance.createUserRepository(authApi, local, prefs));
  }
}
