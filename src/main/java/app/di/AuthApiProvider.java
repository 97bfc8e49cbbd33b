/*
 * Supplies an AuthApi on demand by resolving the Api dependency and passing it to the module's
 * provider method.
 */
package app.di;

import app.api.AuthApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.remote.Api;

/**
 * Factory for RepositoryModule2.provideBillingRemote: the AuthApi that the singleton graph hands to its repositories.
 */
public final class AuthApiProvider implements Factory<AuthApi> {
  private final RepositoryModule2 module;

  private final Provider<Api> apiProvider;

  public AuthApiProvider(RepositoryModule2 module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public AuthApi get() {
    // apiProvider is read again on each call. This factory caches nothing, so whether the Api is
    // shared depends on how that provider is scoped.
    return provideBillingRemote(module, apiProvider.get());
  }

  public static AuthApiProvider create(RepositoryModule2 module, Provider<Api> apiProvider) {
    return new AuthApiProvider(module, apiProvider);
  }

  public static AuthApi provideBillingRemote(RepositoryModule2 instance, Api api) {
    // Throws NullPointerException if the module method returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBillingRemote(api));
  }
}
