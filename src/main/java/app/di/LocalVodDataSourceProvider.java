/*
 * Turns the VideoDao into a LocalVodDataSource via RepositoryModule2.provideCollectionProvider, a
 * new LocalVodProviderImpl per call; this source feeds both the video and video collection
 * repositories.
 */
package app.di;

import app.repository.LocalVodDataSource;
import app.video.db.VideoDao;
import dagger.internal.Factory;

public abstract class LocalVodDataSourceProvider implements Factory {
  public static LocalVodDataSource provideCollectionProvider(RepositoryModule2 instance,
      VideoDao collectionDao) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCollectionProvider(collectionDao));
  }
}
