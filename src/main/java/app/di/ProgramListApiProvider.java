/*
 * Supplies a ProgramListApi on demand by resolving the Api dependency and passing it to the
 * module's provider method.
 */
package app.di;

import app.api.ProgramListApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.remote.Api;

/**
 * Factory for RepositoryModule2.provideUserRemote: the ProgramListApi that the singleton graph hands to its repositories.
 */
public final class ProgramListApiProvider implements Factory<ProgramListApi> {
  private final RepositoryModule2 module;

  private final Provider<Api> apiProvider;

  public ProgramListApiProvider(RepositoryModule2 module, Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ProgramListApi get() {
    // apiProvider is asked again on each call. This factory stores nothing, so each get returns
    // whatever the module builds at that moment.
    return provideUserRemote(module, apiProvider.get());
  }

  public static ProgramListApiProvider create(RepositoryModule2 module, Provider<Api> apiProvider) {
    return new ProgramListApiProvider(module, apiProvider);
  }

  public static ProgramListApi provideUserRemote(RepositoryModule2 instance, Api api) {
    // Throws NullPointerException if the module method returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserRemote(api));
  }
}
