/*
 * Builds a second Retrofit from the OkHttpClient via NetworkModule.provideVodRetrofit, separate
 * from the one RetrofitProvider returns.
 */
package app.di;

import retrofit2.Retrofit;
import dagger.internal.Factory;

public abstract class VodRetrofitProvider implements Factory {
  public static Retrofit provideRetrofit(NetworkModule instance, okhttp3.OkHttpClient client) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVodRetrofit(client));
  }
}
