package app.di;

import app.api.ProgramApi;
import h3.a_2;
import app.repository.LocalVodDataSource;
import app.repository2.VideoRepository;

public abstract class VideoRepositoryProvider implements a_2 {
  /**
   * Combines the remote program API with local VOD storage through the module.
   */
  public static VideoRepository provideUseCase(RepositoryModule instance, ProgramApi remote,
      LocalVodDataSource local) {
    return O2.b_2.c(instance.createVideoRepository(remote, local));
  }
}
