/*
 * Supplies a ChannelApi on demand by resolving the Api dependency and passing it to the module's
 * provider method.
 */
package app.di;

import app.api.ChannelApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.remote.Api;

/**
 * Factory for RepositoryModule2.provideProgramsRemote: the ChannelApi that the singleton graph hands to its repositories.
 */
public final class ChannelApiProvider implements Factory<ChannelApi> {
  private final RepositoryModule2 module;

  private final Provider<Api> apiProvider;

  public ChannelApiProvider(RepositoryModule2 module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ChannelApi get() {
    // apiProvider is read again each call. The factory stores nothing, so any sharing of the Api
    // comes from how that provider is scoped.
    return provideProgramsRemote(module, apiProvider.get());
  }

  public static ChannelApiProvider create(RepositoryModule2 module, Provider<Api> apiProvider) {
    return new ChannelApiProvider(module, apiProvider);
  }

  public static ChannelApi provideProgramsRemote(RepositoryModule2 instance, Api api) {
    // A null result from the module raises NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProgramsRemote(api));
  }
}
