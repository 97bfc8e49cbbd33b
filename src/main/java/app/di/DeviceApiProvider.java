/*
 * Supplies a DeviceApi on demand by resolving the Api dependency and passing it to the module's
 * provider method.
 */
package app.di;

import app.api.DeviceApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.remote.Api;

/**
 * Factory for RepositoryModule2.provideCollectionRemote: the DeviceApi that the singleton graph hands to its repositories.
 */
public final class DeviceApiProvider implements Factory<DeviceApi> {
  private final RepositoryModule2 module;

  private final Provider<Api> apiProvider;

  public DeviceApiProvider(RepositoryModule2 module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public DeviceApi get() {
    // apiProvider is queried on each call. Nothing is kept between calls, so each get returns what
    // the module builds then.
    return provideCollectionRemote(module, apiProvider.get());
  }

  public static DeviceApiProvider create(RepositoryModule2 module, Provider<Api> apiProvider) {
    return new DeviceApiProvider(module, apiProvider);
  }

  public static DeviceApi provideCollectionRemote(RepositoryModule2 instance, Api api) {
    // Throws NullPointerException if the module method returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCollectionRemote(api));
  }
}
