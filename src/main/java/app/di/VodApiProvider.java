package app.di;

import retrofit2.Retrofit;
import ua.lormelor.common.network.VodApi;
import h3.a_2;

public abstract class VodApiProvider implements a_2 {
  /**
   * Built from the Retrofit argument. The module also has a separate provideVodRetrofit.
   */
  public static VodApi provideVodApi(NetworkModule instance, Retrofit retrofit) {
    return O2.b_2.c(instance.provideVodApi(retrofit));
  }
}
