/*
 * Provides the ResponseApi that RemoteModule.createResponseProvider builds from the Api.
 * ChannelsRepositoryFactory takes it as its last argument, and a null result throws
 * NullPointerException.
 */
package app.di;

import app.api.ResponseApi;

import dagger.internal.Factory;

import ua.lormelor.common.remote.Api;

public abstract class RemoteResponseFactory implements Factory {
    public static ResponseApi provideRemoteResponse(RemoteModule instance,
                                                               Api api) {
        return (ResponseApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createResponseProvider(api));
    }
}
