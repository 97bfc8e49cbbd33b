/*
 * Supplies a ConfigApi on demand from two dependencies, Api and VodApi, which it resolves and
 * passes to the module's provider method.
 */
package app.di;

import app.api.ConfigApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.network.VodApi;
import ua.lormelor.common.remote.Api;

/**
 * Factory for RepositoryModule2.provideMergedRemote: the ConfigApi that the singleton graph hands to its repositories.
 */
public final class ConfigApiProvider implements Factory<ConfigApi> {
  private final RepositoryModule2 module;

  private final Provider<Api> apiProvider;

  private final Provider<VodApi> vodApiProvider;

  public ConfigApiProvider(RepositoryModule2 module, Provider<Api> apiProvider, Provider<VodApi> vodApiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.vodApiProvider = vodApiProvider;
  }

  @Override
  public ConfigApi get() {
    // Api is resolved before VodApi, the same order as the parameters of provideMergedRemote. Both
    // providers are queried again on each call, and nothing is cached here.
    return provideMergedRemote(module, apiProvider.get(), vodApiProvider.get());
  }

  public static ConfigApiProvider create(RepositoryModule2 module, Provider<Api> apiProvider, Provider<VodApi> vodApiProvider) {
    return new ConfigApiProvider(module, apiProvider, vodApiProvider);
  }

  public static ConfigApi provideMergedRemote(RepositoryModule2 instance, Api api, VodApi vodApi) {
    // Throws NullPointerException if the module method returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMergedRemote(api, vodApi));
  }
}
