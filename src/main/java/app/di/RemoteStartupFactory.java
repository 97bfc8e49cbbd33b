/*
 * Provides the ConfigApi made by RemoteModule.createStartupProvider. Its arguments run Api then
 * VodApi, the reverse of RemoteModuleFactory, and a null result throws NullPointerException.
 */
package app.di;

import app.api.ConfigApi;

import dagger.internal.Factory;

import ua.lormelor.common.network.VodApi;
import ua.lormelor.common.remote.Api;

public abstract class RemoteStartupFactory implements Factory {
    public static ConfigApi provideRemoteStartup(RemoteModule instance,
                                                            Api api, VodApi vodApi) {
        return (ConfigApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createStartupProvider(api, vodApi));
    }
}
