/*
 * Supplies the VodEndpoints from RemoteModule.createVodProvider over VodApi. Both the catalog and
 * the VOD repository methods in RepositoryModule take this type, and a null result throws
 * NullPointerException.
 */
package app.di;

import app.api.VodEndpoints;

import dagger.internal.Factory;

import ua.lormelor.common.network.VodApi;

public abstract class RemoteVodFactory implements Factory {
    public static VodEndpoints provideRemoteVod(RemoteModule instance,
                                                           VodApi vodApi) {
        return (VodEndpoints) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createVodProvider(vodApi));
    }
}
