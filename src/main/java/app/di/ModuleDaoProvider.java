package app.di;

import app.video.db.ModuleDao;
import h3.a_2;
import ua.lormelor.common.local.AppDatabase;

public abstract class ModuleDaoProvider implements a_2 {
  /**
   * Static entry point that forwards to DaoProvider.provideModuleDao with the given database.
   */
  public static ModuleDao provideModuleDao(DaoProvider instance, AppDatabase appDatabase) {
    return O2.b_2.c(instance.provideModuleDao(appDatabase));
  }
}
