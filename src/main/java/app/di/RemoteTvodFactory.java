package app.di;

import app.api.PurchaseApi;

import h3.a_2;

import ua.lormelor.common.network.VodApi;
import ua.lormelor.common.remote.Api;

public abstract class RemoteTvodFactory implements a_2 {
    /**
     * Builds PurchaseApi. The arguments go to createTvodProvider in the order api, then vodApi.
     */
    public static PurchaseApi provideRemoteTvod(RemoteModule instance,
                                                           Api api, VodApi vodApi) {
        return (PurchaseApi) O2.b_2.c(instance.createTvodProvider(api, vodApi));
    }
}
