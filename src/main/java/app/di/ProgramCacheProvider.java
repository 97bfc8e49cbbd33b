package app.di;

import app.repository.ProgramCache;
import app.video.db.ProgramsDao;
import h3.a_2;

public abstract class ProgramCacheProvider implements a_2 {
  /**
   * Static entry point that forwards the programs DAO to
   * RepositoryModule2.provideProgramsProvider.
   */
  public static ProgramCache provideProgramsProvider(RepositoryModule2 instance,
      ProgramsDao programsDao) {
    return O2.b_2.c(instance.provideProgramsProvider(programsDao));
  }
}
