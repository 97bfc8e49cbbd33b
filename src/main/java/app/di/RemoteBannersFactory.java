/*
 * Provides the BannerApi built by RemoteModule.createBannersProvider from the given Api, and
 * throws NullPointerException if the module returns null.
 */
package app.di;

import app.api.BannerApi;

import dagger.internal.Factory;

import ua.lormelor.common.remote.Api;

public abstract class RemoteBannersFactory implements Factory {
    public static BannerApi provideRemoteBanners(RemoteModule instance,
                                                            Api api) {
        return (BannerApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createBannersProvider(api));
    }
}
