package app.di;

import app.video.db.ProgramsDao;
import h3.a_2;
import ua.lormelor.common.local.AppDatabase;

public abstract class ProgramsDaoProvider implements a_2 {
  /**
   * Static entry point that forwards to DaoProvider.provideProgramsDao with the given database.
   */
  public static ProgramsDao provideProgramsDao(DaoProvider instance, AppDatabase appDatabase) {
    return O2.b_2.c(instance.provideProgramsDao(appDatabase));
  }
}
