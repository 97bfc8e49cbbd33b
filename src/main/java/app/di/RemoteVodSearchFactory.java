/*
 * Provides the CategoryApi that RemoteModule.createVodSearchProvider builds from VodApi.
 * RepositoryModule feeds it into the search repository, and a null result throws
 * NullPointerException.
 */
package app.di;

import app.api.CategoryApi;

import dagger.internal.Factory;

import ua.lormelor.common.network.VodApi;

public abstract class RemoteVodSearchFactory implements Factory {
    public static CategoryApi provideRemoteVodSearch(RemoteModule instance,
                                                                VodApi vodApi) {
        return (CategoryApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createVodSearchProvider(vodApi));
    }
}
