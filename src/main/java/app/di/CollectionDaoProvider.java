package app.di;

import app.video.db.VideoDao;
import h3.a_2;
import ua.lormelor.common.local.AppDatabase;

public abstract class CollectionDaoProvider implements a_2 {
  /**
   * Static entry point that forwards to DaoProvider.provideCollectionDao with the given database.
   */
  public static VideoDao provideCollectionDao(DaoProvider instance, AppDatabase appDatabase) {
    return O2.b_2.c(instance.provideCollectionDao(appDatabase));
  }
}
