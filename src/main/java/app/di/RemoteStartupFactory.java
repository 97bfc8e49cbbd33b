package app.di;

import app.api.ConfigApi;

import h3.a_2;

import ua.lormelor.common.network.VodApi;
import ua.lormelor.common.remote.Api;

public abstract class RemoteStartupFactory implements a_2 {
    /**
     * Builds ConfigApi. The arguments go to createStartupProvider in the order api, then vodApi.
     */
    public static ConfigApi provideRemoteStartup(RemoteModule instance,
                                                            Api api, VodApi vodApi) {
        return (ConfigApi) O2.b_2.c(instance.createStartupProvider(api, vodApi));
    }
}
