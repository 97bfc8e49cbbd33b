package app.di;

import app.api.CategoryApi;

import h3.a_2;

import ua.lormelor.common.network.VodApi;

public abstract class RemoteVodSearchFactory implements a_2 {
    /**
     * Builds CategoryApi from vodApi through createVodSearchProvider, then casts it.
     */
    public static CategoryApi provideRemoteVodSearch(RemoteModule instance,
                                                                VodApi vodApi) {
        return (CategoryApi) O2.b_2.c(instance.createVodSearchProvider(vodApi));
    }
}
