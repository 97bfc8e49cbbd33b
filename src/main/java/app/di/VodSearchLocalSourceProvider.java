/*
 * Builds the VodSearchLocalSource from the DataDao and VideoDao, in that argument order, via
 * RepositoryModule2.provideSearchProvider; SearchRepositoryProvider consumes it, and null throws
 * NullPointerException.
 */
package app.di;

import app.repository.VodSearchLocalSource;
import app.video.db.DataDao;
import app.video.db.VideoDao;
import dagger.internal.Factory;

public abstract class VodSearchLocalSourceProvider implements Factory {
  public static VodSearchLocalSource provideSearchProvider(RepositoryModule2 instance,
      DataDao searchDao, VideoDao collectionDao) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSearchProvider(searchDao, collectionDao));
  }
}
