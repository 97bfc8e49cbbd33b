/*
 * Builds the networking and storage objects the app wires together. It makes an OkHttpClient with
 * timeouts and a chain of header interceptors, and two Retrofit instances that share one Gson
 * setup but point at different base URLs. It also creates the API interfaces from those Retrofit
 * instances, the database, the connectivity service and a background coroutine scope. The client
 * must exist before either Retrofit, and each Retrofit before its API interface. The module holds
 * no fields, so each provider call builds a new object, apart from whatever
 * AppDatabase.getInstance returns.
 */
package app.di

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.OkHttpClient
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.logging.HttpLoggingInterceptor
import app.network.AdmitadInterceptor
import app.network.AuthHeaderInterceptor
import app.network.BaseUrls
import app.network.HeadersInterceptor
import app.network.UserAgentInterceptor
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ua.lormelor.common.DateDeserializer
import ua.lormelor.common.local.AppDatabase
import ua.lormelor.common.network.VodApi
import ua.lormelor.common.remote.Api

class NetworkModule {

  /**
   * Receives lines only if the logging level set in provideHttpClient is raised above NONE; each
   * line is printed to standard output with a prefix.
   */
  private fun logBody(message: String) {
    val m = "BodyInterceptor $message"
    println(m)
  }

  fun provideApi(retrofit: Retrofit): Api = retrofit.create(Api::class.java)

  fun provideDatabase(context: Context): AppDatabase = AppDatabase.getInstance(context)

  fun provideConnectivityManager(context: Context): ConnectivityManager {
    return context.applicationContext
      .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  }

  /**
   * Interceptors run in the order they are added, so the header interceptors act before the
   * logging interceptor, which then sees their headers.
   */
  fun provideHttpClient(): OkHttpClient {
    return OkHttpClient.Builder()
      .connectTimeout(20, TimeUnit.SECONDS)
      .writeTimeout(20, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .addInterceptor(UserAgentInterceptor())
      .addInterceptor(AuthHeaderInterceptor())
      .addInterceptor(AdmitadInterceptor())
      .addInterceptor(HeadersInterceptor())
      .addInterceptor(HttpLoggingInterceptor { logBody(it) }.apply {
        // NONE level keeps request and response headers and bodies out of logBody, so nothing
        // reaches standard output.
        setLevel(HttpLoggingInterceptor.Level.NONE)
      }).build()
  }

  /**
   * A JSON key such as user_name maps to a field userName. Date fields go through the registered
   * DateDeserializer, because a registered adapter takes precedence over the format string.
   */
  fun provideRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
      .baseUrl(BaseUrls.api())
      .addConverterFactory(
        GsonConverterFactory.create(
          GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .create()
        )
      )
      .client(client)
      .build()
  }

  fun provideVodApi(retrofit: Retrofit): VodApi = retrofit.create(VodApi::class.java)

  /**
   * Uses the same converter setup as provideRetrofit and differs only in base URL; pass its result
   * to provideVodApi so VodApi calls reach that host.
   */
  fun provideVodRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
      .baseUrl(BaseUrls.vod())
      .addConverterFactory(
        GsonConverterFactory.create(
          GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .create()
        )
      )
      .client(client)
      .build()
  }

  /**
   * With SupervisorJob, one failing child does not cancel the scope or its other children.
   */
  fun provideCoroutineScope(): CoroutineScope {
    return CoroutineScope(SupervisorJob() + Dispatchers.Default)
  }

}
