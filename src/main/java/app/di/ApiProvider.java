package app.di;

import ua.lormelor.common.remote.Api;
import retrofit2.Retrofit;
import h3.a_2;

public abstract class ApiProvider implements a_2 {
  /**
   * The Api is built from whatever Retrofit instance the caller passes in.
   */
  public static Api provideApi(NetworkModule instance, Retrofit retrofit) {
    return O2.b_2.c(instance.provideApi(retrofit));
  }
}
