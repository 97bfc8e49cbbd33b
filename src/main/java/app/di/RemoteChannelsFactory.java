package app.di;

import app.api.ChannelApi;

import h3.a_2;

import ua.lormelor.common.remote.Api;

public abstract class RemoteChannelsFactory implements a_2 {
    /**
     * Builds ChannelApi through createChannelsProvider, then casts the result to ChannelApi.
     */
    public static ChannelApi provideRemoteChannels(RemoteModule instance,
                                                              Api api) {
        return (ChannelApi) O2.b_2.c(instance.createChannelsProvider(api));
    }
}
