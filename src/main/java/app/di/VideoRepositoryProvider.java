/*
 * Builds the VideoRepository from the ProgramApi remote and the LocalVodDataSource via
 * RepositoryModule.createVideoRepository, rejecting a null result with NullPointerException.
 */
package app.di;

import app.api.ProgramApi;
import dagger.internal.Factory;
import app.repository.LocalVodDataSource;
import app.repository2.VideoRepository;

public abstract class VideoRepositoryProvider implements Factory {
  public static VideoRepository provideUseCase(RepositoryModule instance, ProgramApi remote,
      LocalVodDataSource local) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createVideoRepository(remote, local));
  }
}
