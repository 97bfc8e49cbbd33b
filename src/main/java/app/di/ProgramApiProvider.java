/*
 * Supplies a ProgramApi on demand. It resolves the VodApi dependency, not Api, and gives it to the
 * module's provider method.
 */
package app.di;

import app.api.ProgramApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.network.VodApi;

/**
 * Factory for RepositoryModule2.provideVodSourceRemote: the ProgramApi that the singleton graph hands to its repositories.
 */
public final class ProgramApiProvider implements Factory<ProgramApi> {
  private final RepositoryModule2 module;

  private final Provider<VodApi> vodApiProvider;

  public ProgramApiProvider(RepositoryModule2 module, Provider<VodApi> vodApiProvider) {
    this.module = module;
    this.vodApiProvider = vodApiProvider;
  }

  @Override
  public ProgramApi get() {
    // vodApiProvider is queried on each call, and the factory keeps no result, so every get goes
    // back through the module.
    return provideVodSourceRemote(module, vodApiProvider.get());
  }

  public static ProgramApiProvider create(RepositoryModule2 module, Provider<VodApi> vodApiProvider) {
    return new ProgramApiProvider(module, vodApiProvider);
  }

  public static ProgramApi provideVodSourceRemote(RepositoryModule2 instance, VodApi vodApi) {
    // Throws NullPointerException if the module method returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVodSourceRemote(vodApi));
  }
}
