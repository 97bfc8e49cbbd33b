/*
 * Supplies a PromoApi on demand by resolving the Api dependency and passing it to the module's
 * provider method.
 */
package app.di;

import app.api.PromoApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.remote.Api;

/**
 * Factory for RepositoryModule2.provideAuthRemote: the PromoApi that the singleton graph hands to its repositories.
 */
public final class PromoApiProvider implements Factory<PromoApi> {
  private final RepositoryModule2 module;

  private final Provider<Api> apiProvider;

  public PromoApiProvider(RepositoryModule2 module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public PromoApi get() {
    // apiProvider is read on each call, and nothing is cached here, so reuse of the Api comes from
    // that provider's scoping.
    return provideAuthRemote(module, apiProvider.get());
  }

  public static PromoApiProvider create(RepositoryModule2 module, Provider<Api> apiProvider) {
    return new PromoApiProvider(module, apiProvider);
  }

  public static PromoApi provideAuthRemote(RepositoryModule2 instance, Api api) {
    // A null result from the module becomes a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAuthRemote(api));
  }
}
