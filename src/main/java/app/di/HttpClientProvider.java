package app.di;

import h3.a_2;

public abstract class HttpClientProvider implements a_2 {
  /**
   * Takes no dependencies, so the client is built wholly inside NetworkModule.
   */
  public static J3.A_2 provideHttpClient(NetworkModule instance) {
    return O2.b_2.c(instance.provideHttpClient());
  }
}
