package app.di;

import app.video.db.DownloadDao;
import h3.a_2;
import ua.lormelor.common.local.AppDatabase;

public abstract class DownloadDaoProvider implements a_2 {
  /**
   * Static entry point that forwards to DaoProvider.provideDownloadDao with the given database.
   */
  public static DownloadDao provideDownloadDao(DaoProvider instance, AppDatabase appDatabase) {
    return O2.b_2.c(instance.provideDownloadDao(appDatabase));
  }
}
