/*
 * Provides the ProgramApi that RemoteModule.createVideoProvider builds from the VodApi client
 * alone. RepositoryModule.createVideoRepository pairs it with a LocalVodDataSource, and a null
 * result throws NullPointerException.
 */
package app.di;

import app.api.ProgramApi;

import dagger.internal.Factory;

import ua.lormelor.common.network.VodApi;

public abstract class RemoteVideoFactory implements Factory {
    public static ProgramApi provideRemoteVideo(RemoteModule instance,
                                                           VodApi vodApi) {
        return (ProgramApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createVideoProvider(vodApi));
    }
}
