/*
 * Returns the DownloadDao that DaoProvider.provideDownloadDao takes from AppDatabase; a null
 * result throws NullPointerException instead of being returned.
 */
package app.di;

import app.video.db.DownloadDao;
import dagger.internal.Factory;
import ua.lormelor.common.local.AppDatabase;

public abstract class DownloadDaoProvider implements Factory {
  public static DownloadDao provideDownloadDao(DaoProvider instance, AppDatabase appDatabase) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDownloadDao(appDatabase));
  }
}
