package app.di;

import app.video.db.DataDao;
import h3.a_2;
import ua.lormelor.common.local.AppDatabase;

public abstract class SearchDaoProvider implements a_2 {
  /**
   * Static entry point that forwards to DaoProvider.provideSearchDao with the given database.
   */
  public static DataDao provideSearchDao(DaoProvider instance, AppDatabase appDatabase) {
    return O2.b_2.c(instance.provideSearchDao(appDatabase));
  }
}
