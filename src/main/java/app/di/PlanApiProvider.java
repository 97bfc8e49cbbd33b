/*
 * Supplies a PlanApi on demand by resolving the Api dependency and passing it to the module's
 * provider method.
 */
package app.di;

import app.api.PlanApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.remote.Api;

/**
 * Factory for RepositoryModule2.provideSearchRemote: the PlanApi that the singleton graph hands to its repositories.
 */
public final class PlanApiProvider implements Factory<PlanApi> {
  private final RepositoryModule2 module;

  private final Provider<Api> apiProvider;

  public PlanApiProvider(RepositoryModule2 module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public PlanApi get() {
    // apiProvider is read fresh on each call. Nothing is cached here, so sharing of the Api
    // depends on that provider's scoping.
    return provideSearchRemote(module, apiProvider.get());
  }

  public static PlanApiProvider create(RepositoryModule2 module, Provider<Api> apiProvider) {
    return new PlanApiProvider(module, apiProvider);
  }

  public static PlanApi provideSearchRemote(RepositoryModule2 instance, Api api) {
    // A null result from the module raises NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSearchRemote(api));
  }
}
