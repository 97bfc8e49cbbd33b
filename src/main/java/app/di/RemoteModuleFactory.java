/*
 * Provides the ConsentApi that RemoteModule.createModuleProvider builds from the VodApi and then
 * the Api client. A null result throws NullPointerException rather than reaching injection.
 */
package app.di;

import app.api.ConsentApi;

import dagger.internal.Factory;

import ua.lormelor.common.network.VodApi;
import ua.lormelor.common.remote.Api;

public abstract class RemoteModuleFactory implements Factory {
    public static ConsentApi provideRemoteModule(RemoteModule instance,
                                                            VodApi vodApi, Api api) {
        return (ConsentApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createModuleProvider(vodApi, api));
    }
}
