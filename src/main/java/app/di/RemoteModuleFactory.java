package app.di;

import app.api.ConsentApi;

import h3.a_2;

import ua.lormelor.common.network.VodApi;
import ua.lormelor.common.remote.Api;

public abstract class RemoteModuleFactory implements a_2 {
    /**
     * The order here is vodApi, then api, which is the reverse of the Tvod and Startup factories.
     */
    public static ConsentApi provideRemoteModule(RemoteModule instance,
                                                            VodApi vodApi, Api api) {
        return (ConsentApi) O2.b_2.c(instance.createModuleProvider(vodApi, api));
    }
}
