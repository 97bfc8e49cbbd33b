/*
 * Supplies a BannerApi on demand by resolving the Api dependency and handing it to the module's
 * provider method.
 */
package app.di;

import app.api.BannerApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.remote.Api;

/**
 * Factory for RepositoryModule2.provideModuleRemote: the BannerApi that the singleton graph hands to its repositories.
 */
public final class BannerApiProvider implements Factory<BannerApi> {
  private final RepositoryModule2 module;

  private final Provider<Api> apiProvider;

  public BannerApiProvider(RepositoryModule2 module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public BannerApi get() {
    // apiProvider is queried fresh each time, and nothing is cached here, so each get gives
    // whatever the module returns for that call.
    return provideModuleRemote(module, apiProvider.get());
  }

  public static BannerApiProvider create(RepositoryModule2 module, Provider<Api> apiProvider) {
    return new BannerApiProvider(module, apiProvider);
  }

  public static BannerApi provideModuleRemote(RepositoryModule2 instance, Api api) {
    // A null result from the module becomes a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideModuleRemote(api));
  }
}
