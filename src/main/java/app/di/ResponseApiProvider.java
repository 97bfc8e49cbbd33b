/*
 * Builds a ResponseApi each time get() is called: it takes an Api from apiProvider and passes it
 * to RepositoryModule2.provideLegacyRemote. The static method is the shared entry point, and
 * create only wraps the constructor.
 */
package app.di;

import app.api.ResponseApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.remote.Api;

/**
 * Factory for RepositoryModule2.provideLegacyRemote: the ResponseApi that the singleton graph hands to its repositories.
 */
public final class ResponseApiProvider implements Factory<ResponseApi> {
  private final RepositoryModule2 module;

  private final Provider<Api> apiProvider;

  public ResponseApiProvider(RepositoryModule2 module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ResponseApi get() {
    // Nothing is cached here, so each get() asks apiProvider for an Api and calls the module
    // again.
    return provideLegacyRemote(module, apiProvider.get());
  }

  public static ResponseApiProvider create(RepositoryModule2 module, Provider<Api> apiProvider) {
    return new ResponseApiProvider(module, apiProvider);
  }

  public static ResponseApi provideLegacyRemote(RepositoryModule2 instance, Api api) {
    // If the module returns null, this throws, so get() never yields null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLegacyRemote(api));
  }
}
