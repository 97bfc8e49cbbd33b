/*
 * Provides the PurchaseApi that RemoteModule.createTvodProvider builds from the Api and VodApi
 * clients. RepositoryModule.createVodRepository takes it as its third input, and a null result
 * throws NullPointerException.
 */
package app.di;

import app.api.PurchaseApi;

import dagger.internal.Factory;

import ua.lormelor.common.network.VodApi;
import ua.lormelor.common.remote.Api;

public abstract class RemoteTvodFactory implements Factory {
    public static PurchaseApi provideRemoteTvod(RemoteModule instance,
                                                           Api api, VodApi vodApi) {
        return (PurchaseApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createTvodProvider(api, vodApi));
    }
}
