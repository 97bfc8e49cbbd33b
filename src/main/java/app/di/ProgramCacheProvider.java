/*
 * Wraps a ProgramsDao into a ProgramCache via RepositoryModule2.provideProgramsProvider, a new
 * ProgramCacheImpl each call, rejecting null with NullPointerException.
 */
package app.di;

import app.repository.ProgramCache;
import app.video.db.ProgramsDao;
import dagger.internal.Factory;

public abstract class ProgramCacheProvider implements Factory {
  public static ProgramCache provideProgramsProvider(RepositoryModule2 instance,
      ProgramsDao programsDao) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProgramsProvider(programsDao));
  }
}
