/*
 * Returns the OkHttpClient from NetworkModule.provideHttpClient, throwing NullPointerException if
 * it is null.
 */
package app.di;

import dagger.internal.Factory;

public abstract class HttpClientProvider implements Factory {
  public static okhttp3.OkHttpClient provideHttpClient(NetworkModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHttpClient());
  }
}
