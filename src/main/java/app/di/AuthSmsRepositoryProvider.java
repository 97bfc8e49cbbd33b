/*
 * Builds the AuthRepository2 by passing a SupportApi to RepositoryModule.createAuthSmsRepository;
 * a null result throws NullPointerException instead of being returned.
 */
package app.di;

import app.api.SupportApi;
import dagger.internal.Factory;
import app.repository2.AuthRepository2;

public abstract class AuthSmsRepositoryProvider implements Factory {
  public static AuthRepository2 provideUseCase(RepositoryModule instance, SupportApi remote) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAuthSmsRepository(remote));
  }
}
