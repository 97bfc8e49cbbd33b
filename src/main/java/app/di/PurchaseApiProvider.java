/*
 * Supplies a PurchaseApi on demand from two dependencies, Api and VodApi, which it resolves and
 * passes to the module's provider method.
 */
package app.di;

import app.api.PurchaseApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.network.VodApi;
import ua.lormelor.common.remote.Api;

/**
 * Factory for RepositoryModule2.provideVodAccountRemote: the PurchaseApi that the singleton graph hands to its repositories.
 */
public final class PurchaseApiProvider implements Factory<PurchaseApi> {
  private final RepositoryModule2 module;

  private final Provider<Api> apiProvider;

  private final Provider<VodApi> vodApiProvider;

  public PurchaseApiProvider(RepositoryModule2 module, Provider<Api> apiProvider, Provider<VodApi> vodApiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.vodApiProvider = vodApiProvider;
  }

  @Override
  public PurchaseApi get() {
    // Api is resolved before VodApi, matching the parameter order of provideVodAccountRemote. Both
    // providers are queried again on every call, and neither input nor result is kept.
    return provideVodAccountRemote(module, apiProvider.get(), vodApiProvider.get());
  }

  public static PurchaseApiProvider create(RepositoryModule2 module, Provider<Api> apiProvider, Provider<VodApi> vodApiProvider) {
    return new PurchaseApiProvider(module, apiProvider, vodApiProvider);
  }

  public static PurchaseApi provideVodAccountRemote(RepositoryModule2 instance, Api api, VodApi vodApi) {
    // Throws NullPointerException if the module method returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVodAccountRemote(api, vodApi));
  }
}
