package app.di;

import app.repository.LocalVideoSource;
import app.video.db.DownloadDao;
import h3.a_2;

public abstract class LocalVideoSourceProvider implements a_2 {
  /**
   * Static entry point that forwards the download DAO to
   * RepositoryModule2.provideDownloadProvider.
   */
  public static LocalVideoSource provideDownloadProvider(RepositoryModule2 instance,
      DownloadDao downloadDao) {
    return O2.b_2.c(instance.provideDownloadProvider(downloadDao));
  }
}
