/*
 * Builds the VideoCollectionRepository via RepositoryModule.createVodRepository from the
 * VodEndpoints remote, the LocalVodDataSource and the PurchaseApi; BonusRepositoryProvider also
 * takes this repository, and a null result throws.
 */
package app.di;

import app.api.PurchaseApi;
import app.api.VodEndpoints;
import dagger.internal.Factory;
import app.repository.LocalVodDataSource;
import app.repository2.VideoCollectionRepository;

public abstract class VideoCollectionRepositoryProvider implements Factory {
  public static VideoCollectionRepository provideUseCase(RepositoryModule instance,
      VodEndpoints remote, LocalVodDataSource local, PurchaseApi paymentApi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createVodRepository(remote, local, paymentApi));
  }
}
