package app.di;

import app.repository.VodSearchLocalSource;
import app.video.db.DataDao;
import app.video.db.VideoDao;
import h3.a_2;

public abstract class VodSearchLocalSourceProvider implements a_2 {
  /**
   * Needs both DAOs and forwards searchDao and collectionDao in that order.
   */
  public static VodSearchLocalSource provideSearchProvider(RepositoryModule2 instance,
      DataDao searchDao, VideoDao collectionDao) {
    return O2.b_2.c(instance.provideSearchProvider(searchDao, collectionDao));
  }
}
