package app.di;

import app.api.ProgramListApi;
import h3.a_2;
import app.repository.PreferencesProvider;
import app.repository.ProgramCache;
import app.repository2.ProgramRepository;

/**
 * Static entry point that builds the programs repository from the remote API, the local cache and
 * preferences.
 */
public abstract class ProgramRepositoryProvider implements a_2 {
  public static ProgramRepository provideUseCase(RepositoryModule instance, ProgramListApi remote,
      ProgramCache local, PreferencesProvider prefs) {
    return O2.b_2.c(instance.createProgramsRepository(remote, local, prefs));
  }
}
