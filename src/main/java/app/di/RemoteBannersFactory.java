package app.di;

import app.api.BannerApi;

import h3.a_2;

import ua.lormelor.common.remote.Api;

public abstract class RemoteBannersFactory implements a_2 {
    /**
     * Builds BannerApi through createBannersProvider and casts the result.
     */
    public static BannerApi provideRemoteBanners(RemoteModule instance,
                                                            Api api) {
        return (BannerApi) O2.b_2.c(instance.createBannersProvider(api));
    }
}
