/*
 * Supplies a Downloader on demand. It needs both an Android Context and the VodApi, resolves the
 * two, and hands them to the module's provider method.
 */
package app.di;

import android.content.Context;
import app.api.Downloader;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.network.VodApi;

/**
 * Factory for RepositoryModule2.provideVodRemote: the Downloader that the singleton graph hands to its repositories.
 */
public final class DownloaderProvider implements Factory<Downloader> {
  private final RepositoryModule2 module;

  private final Provider<Context> contextProvider;

  private final Provider<VodApi> vodApiProvider;

  public DownloaderProvider(RepositoryModule2 module, Provider<Context> contextProvider, Provider<VodApi> vodApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.vodApiProvider = vodApiProvider;
  }

  @Override
  public Downloader get() {
    // The Context is resolved before VodApi, in the parameter order of provideVodRemote. Both
    // providers are read again on every call, and this factory caches neither the inputs nor the
    // Downloader.
    return provideVodRemote(module, contextProvider.get(), vodApiProvider.get());
  }

  public static DownloaderProvider create(RepositoryModule2 module, Provider<Context> contextProvider, Provider<VodApi> vodApiProvider) {
    return new DownloaderProvider(module, contextProvider, vodApiProvider);
  }

  public static Downloader provideVodRemote(RepositoryModule2 instance, Context context, VodApi vodApi) {
    // Throws NullPointerException if the module method returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVodRemote(context, vodApi));
  }
}
