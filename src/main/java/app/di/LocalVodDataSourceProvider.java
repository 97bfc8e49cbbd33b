package app.di;

import app.repository.LocalVodDataSource;
import app.video.db.VideoDao;
import h3.a_2;

public abstract class LocalVodDataSourceProvider implements a_2 {
  /**
   * Static entry point that forwards the collection DAO to
   * RepositoryModule2.provideCollectionProvider.
   */
  public static LocalVodDataSource provideCollectionProvider(RepositoryModule2 instance,
      VideoDao collectionDao) {
    return O2.b_2.c(instance.provideCollectionProvider(collectionDao));
  }
}
