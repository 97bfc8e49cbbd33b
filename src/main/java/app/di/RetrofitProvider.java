package app.di;

import retrofit2.Retrofit;
import h3.a_2;

public abstract class RetrofitProvider implements a_2 {
  /**
   * Builds the main Retrofit on the given client; VodRetrofitProvider builds the other one.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, J3.A_2 client) {
    return O2.b_2.c(instance.provideRetrofit(client));
  }
}
