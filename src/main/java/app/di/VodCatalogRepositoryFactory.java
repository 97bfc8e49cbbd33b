package app.di;

import app.repository.LocalVodDataSource;
import app.api.VodEndpoints;
import app.repository2.VideoDownloadRepository;

import h3.a_2;

public abstract class VodCatalogRepositoryFactory implements a_2 {
    /**
     * Forwards the remote and local VOD sources, in that order, to createVodCatalogRepository and
     * casts the result.
     */
    public static VideoDownloadRepository provideVodCatalogRepository(RepositoryModule instance,
                                                                              VodEndpoints remoteVodProvider, LocalVodDataSource localVodProvider) {
        return (VideoDownloadRepository) O2.b_2.c(instance.createVodCatalogRepository(remoteVodProvider, localVodProvider));
    }
}
