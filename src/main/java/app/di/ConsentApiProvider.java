/*
 * Supplies a ConsentApi on demand from two dependencies, VodApi and Api, resolved in that order
 * and passed to the module's provider method.
 */
package app.di;

import app.api.ConsentApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.network.VodApi;
import ua.lormelor.common.remote.Api;

/**
 * Factory for RepositoryModule2.provideVodSearchRemote: the ConsentApi that the singleton graph hands to its repositories.
 */
public final class ConsentApiProvider implements Factory<ConsentApi> {
  private final RepositoryModule2 module;

  private final Provider<VodApi> vodApiProvider;

  private final Provider<Api> apiProvider;

  public ConsentApiProvider(RepositoryModule2 module, Provider<VodApi> vodApiProvider, Provider<Api> apiProvider) {
    this.module = module;
    this.vodApiProvider = vodApiProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ConsentApi get() {
    // VodApi comes first here, the reverse of ConfigApiProvider, to match the parameter order of
    // provideVodSearchRemote. Both providers are asked afresh on each call.
    return provideVodSearchRemote(module, vodApiProvider.get(), apiProvider.get());
  }

  public static ConsentApiProvider create(RepositoryModule2 module, Provider<VodApi> vodApiProvider, Provider<Api> apiProvider) {
    return new ConsentApiProvider(module, vodApiProvider, apiProvider);
  }

  public static ConsentApi provideVodSearchRemote(RepositoryModule2 instance, VodApi vodApi, Api api) {
    // A null result from the module becomes a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVodSearchRemote(vodApi, api));
  }
}
