package app.di;

import app.api.SupportApi;
import h3.a_2;
import app.repository2.AuthRepository2;

public abstract class AuthSmsRepositoryProvider implements a_2 {
  /**
   * Builds the SMS auth repository on the SupportApi remote alone.
   */
  public static AuthRepository2 provideUseCase(RepositoryModule instance, SupportApi remote) {
    return O2.b_2.c(instance.createAuthSmsRepository(remote));
  }
}
