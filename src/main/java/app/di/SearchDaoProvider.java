/*
 * Returns the DataDao that DaoProvider.provideSearchDao reads from AppDatabase, throwing
 * NullPointerException through Dagger's check if null.
 */
package app.di;

import app.video.db.DataDao;
import dagger.internal.Factory;
import ua.lormelor.common.local.AppDatabase;

public abstract class SearchDaoProvider implements Factory {
  public static DataDao provideSearchDao(DaoProvider instance, AppDatabase appDatabase) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSearchDao(appDatabase));
  }
}
