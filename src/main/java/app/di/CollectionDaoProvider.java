/*
 * Returns the VideoDao that DaoProvider.provideCollectionDao reads from AppDatabase, and throws
 * NullPointerException through Dagger's check if it is null.
 */
package app.di;

import app.video.db.VideoDao;
import dagger.internal.Factory;
import ua.lormelor.common.local.AppDatabase;

public abstract class CollectionDaoProvider implements Factory {
  public static VideoDao provideCollectionDao(DaoProvider instance, AppDatabase appDatabase) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCollectionDao(appDatabase));
  }
}
