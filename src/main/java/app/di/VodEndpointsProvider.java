/*
 * Builds a VodEndpoints each time get() is called: it takes a VodApi from vodApiProvider and hands
 * it to RepositoryModule2.provideVodCollectionRemote. The static method does the actual work, and
 * create only wraps the constructor.
 */
package app.di;

import app.api.VodEndpoints;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.network.VodApi;

/**
 * Factory for RepositoryModule2.provideVodCollectionRemote: the VodEndpoints that the singleton graph hands to its repositories.
 */
public final class VodEndpointsProvider implements Factory<VodEndpoints> {
  private final RepositoryModule2 module;

  private final Provider<VodApi> vodApiProvider;

  public VodEndpointsProvider(RepositoryModule2 module, Provider<VodApi> vodApiProvider) {
    this.module = module;
    this.vodApiProvider = vodApiProvider;
  }

  @Override
  public VodEndpoints get() {
    // Nothing is cached here, so each call fetches a fresh VodApi from the provider and runs the
    // module method again.
    return provideVodCollectionRemote(module, vodApiProvider.get());
  }

  public static VodEndpointsProvider create(RepositoryModule2 module, Provider<VodApi> vodApiProvider) {
    return new VodEndpointsProvider(module, vodApiProvider);
  }

  public static VodEndpoints provideVodCollectionRemote(RepositoryModule2 instance, VodApi vodApi) {
    // A null result from the module throws here instead of reaching callers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVodCollectionRemote(vodApi));
  }
}
