/*
 * Maps an AppDatabase to each of its six DAOs with one getter call per method, keeping no state,
 * so each call returns whatever the database getter returns. The static DAO factories in this
 * package call these methods and null-check the results.
 */
package app.di;

import app.video.db.DataDao;
import app.video.db.DownloadDao;
import app.video.db.ModuleDao;
import app.video.db.ProgramsDao;
import db.UserDao;
import app.video.db.VideoDao;
import ua.lormelor.common.local.AppDatabase;

public final class DaoProvider {
  public final DownloadDao provideDownloadDao(AppDatabase appDatabase) {
    return appDatabase.getDownloadDao();
  }

  public final ModuleDao provideModuleDao(AppDatabase appDatabase) {
    return appDatabase.getModuleDao();
  }

  public final ProgramsDao provideProgramsDao(AppDatabase appDatabase) {
    return appDatabase.getProgramsDao();
  }

  /**
   * Despite the collection name, this hands out the database's VideoDao.
   */
  public final VideoDao provideCollectionDao(AppDatabase appDatabase) {
    return appDatabase.getVideoDao();
  }

  /**
   * Returns the DataDao, which the search local source later pairs with the VideoDao.
   */
  public final DataDao provideSearchDao(AppDatabase appDatabase) {
    return appDatabase.getDataDao();
  }

  public final UserDao provideUserDao(AppDatabase appDatabase) {
    return appDatabase.getUserDao();
  }
}
