package app.di;

import app.api.VodEndpoints;

import h3.a_2;

import ua.lormelor.common.network.VodApi;

public abstract class RemoteVodFactory implements a_2 {
    /**
     * Builds VodEndpoints from vodApi through createVodProvider, then casts it.
     */
    public static VodEndpoints provideRemoteVod(RemoteModule instance,
                                                           VodApi vodApi) {
        return (VodEndpoints) O2.b_2.c(instance.createVodProvider(vodApi));
    }
}
