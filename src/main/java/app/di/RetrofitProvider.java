/*
 * Builds the main Retrofit from an OkHttpClient via NetworkModule.provideRetrofit;
 * VodRetrofitProvider calls provideVodRetrofit instead.
 */
package app.di;

import retrofit2.Retrofit;
import dagger.internal.Factory;

public abstract class RetrofitProvider implements Factory {
  public static Retrofit provideRetrofit(NetworkModule instance, okhttp3.OkHttpClient client) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client));
  }
}
