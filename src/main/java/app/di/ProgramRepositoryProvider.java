/*
 * Builds the ProgramRepository by handing the ProgramListApi remote, the ProgramCache and the
 * PreferencesProvider, in that order, to RepositoryModule.createProgramsRepository; a null result
 * throws NullPointerException.
 */
package app.di;

import app.api.ProgramListApi;
import dagger.internal.Factory;
import app.repository.PreferencesProvider;
import app.repository.ProgramCache;
import app.repository2.ProgramRepository;

public abstract class ProgramRepositoryProvider implements Factory {
  public static ProgramRepository provideUseCase(RepositoryModule instance, ProgramListApi remote,
      ProgramCache local, PreferencesProvider prefs) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createProgramsRepository(remote, local, prefs));
  }
}
