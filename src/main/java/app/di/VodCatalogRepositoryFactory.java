package app.di;

import app.repository.LocalVodDataSource;
import app.api.VodEndpoints;
import app.repository2.VideoDownloadRepository;

import dagger.internal.Factory;

/**
 * Provides the VideoDownloadRepository binding. RepositoryModule builds a VodRepositoryImpl3 from
 * the VodEndpoints and LocalVodDataSource, and the static method throws NullPointerException if
 * the module returns null.
 */
public abstract class VodCatalogRepositoryFactory implements Factory {
    public static VideoDownloadRepository provideVodCatalogRepository(RepositoryModule instance,
                                                                              VodEndpoints remoteVodProvider, LocalVodDataSource localVodProvider) {
        return (VideoDownloadRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createVodCatalogRepository(remoteVodProvider, localVodProvider));
    }
}
