/*
 * Supplies a BillingApi on demand by resolving the Api dependency and passing it to the module's
 * provider method.
 */
package app.di;

import app.api.BillingApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.remote.Api;

/**
 * Factory for RepositoryModule2.provideAccountRemote: the BillingApi that the singleton graph hands to its repositories.
 */
public final class BillingApiProvider implements Factory<BillingApi> {
  private final RepositoryModule2 module;

  private final Provider<Api> apiProvider;

  public BillingApiProvider(RepositoryModule2 module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public BillingApi get() {
    // apiProvider is asked again on each call. Nothing is stored here, so reuse of the Api depends
    // on that provider's scoping.
    return provideAccountRemote(module, apiProvider.get());
  }

  public static BillingApiProvider create(RepositoryModule2 module, Provider<Api> apiProvider) {
    return new BillingApiProvider(module, apiProvider);
  }

  public static BillingApi provideAccountRemote(RepositoryModule2 instance, Api api) {
    // Throws NullPointerException if the module method returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAccountRemote(api));
  }
}
