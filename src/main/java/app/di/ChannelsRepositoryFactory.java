/*
 * Builds the ChannelRepository binding. The static method hands the coroutine scope and the
 * channel, banner and response APIs to RepositoryModule, which wraps them in a
 * ChannelListRepository, and a null result raises NullPointerException.
 */
package app.di;

import app.api.BannerApi;
import app.api.ChannelApi;
import app.api.ResponseApi;
import app.repository2.ChannelRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

public abstract class ChannelsRepositoryFactory implements Factory {
    public static ChannelRepository provideChannelsRepository(RepositoryModule instance,
                                                                      CoroutineScope applicationScope, ChannelApi remoteChannelsProvider, BannerApi remoteBannersProvider, ResponseApi remoteResponseProvider) {
        return (ChannelRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createChannelsRepository(applicationScope, remoteChannelsProvider, remoteBannersProvider, remoteResponseProvider));
    }
}
