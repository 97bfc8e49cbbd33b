/*
 * Hands a Retrofit to NetworkModule.provideApi and returns the Api, which Dagger's null check
 * rejects with NullPointerException.
 */
package app.di;

import ua.lormelor.common.remote.Api;
import retrofit2.Retrofit;
import dagger.internal.Factory;

public abstract class ApiProvider implements Factory {
  public static Api provideApi(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApi(retrofit));
  }
}
