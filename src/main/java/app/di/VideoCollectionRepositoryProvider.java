package app.di;

import app.api.PurchaseApi;
import app.api.VodEndpoints;
import h3.a_2;
import app.repository.LocalVodDataSource;
import app.repository2.VideoCollectionRepository;

public abstract class VideoCollectionRepositoryProvider implements a_2 {
  /**
   * The arguments go to createVodRepository in this order: remote, local, then payment API.
   */
  public static VideoCollectionRepository provideUseCase(RepositoryModule instance,
      VodEndpoints remote, LocalVodDataSource local, PurchaseApi paymentApi) {
    return O2.b_2.c(instance.createVodRepository(remote, local, paymentApi));
  }
}
