/*
 * Turns a DownloadDao into a LocalVideoSource through RepositoryModule2.provideDownloadProvider,
 * which returns a new LocalDownloadProviderImpl; a null result throws NullPointerException.
 */
package app.di;

import app.repository.LocalVideoSource;
import app.video.db.DownloadDao;
import dagger.internal.Factory;

public abstract class LocalVideoSourceProvider implements Factory {
  public static LocalVideoSource provideDownloadProvider(RepositoryModule2 instance,
      DownloadDao downloadDao) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDownloadProvider(downloadDao));
  }
}
