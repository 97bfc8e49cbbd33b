package app.di;

import retrofit2.Retrofit;
import h3.a_2;

public abstract class VodRetrofitProvider implements a_2 {
  /**
   * Same signature as RetrofitProvider, but it delegates to provideVodRetrofit instead.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, J3.A_2 client) {
    return O2.b_2.c(instance.provideVodRetrofit(client));
  }
}
