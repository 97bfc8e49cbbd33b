/*
 * Creates the VodApi from a Retrofit via NetworkModule.provideVodApi; RepositoryModule2 feeds it
 * to the VOD-backed remotes.
 */
package app.di;

import retrofit2.Retrofit;
import ua.lormelor.common.network.VodApi;
import dagger.internal.Factory;

public abstract class VodApiProvider implements Factory {
  public static VodApi provideVodApi(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVodApi(retrofit));
  }
}
