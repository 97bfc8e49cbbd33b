/*
 * Provides the ChannelApi that RemoteModule.createChannelsProvider builds from the given Api. A
 * null module result is rejected with NullPointerException before injection.
 */
package app.di;

import app.api.ChannelApi;

import dagger.internal.Factory;

import ua.lormelor.common.remote.Api;

public abstract class RemoteChannelsFactory implements Factory {
    public static ChannelApi provideRemoteChannels(RemoteModule instance,
                                                              Api api) {
        return (ChannelApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createChannelsProvider(api));
    }
}
