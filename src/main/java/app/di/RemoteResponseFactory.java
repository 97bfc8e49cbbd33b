package app.di;

import app.api.ResponseApi;

import h3.a_2;

import ua.lormelor.common.remote.Api;

public abstract class RemoteResponseFactory implements a_2 {
    /**
     * Builds ResponseApi through createResponseProvider, then casts the result to ResponseApi.
     */
    public static ResponseApi provideRemoteResponse(RemoteModule instance,
                                                               Api api) {
        return (ResponseApi) O2.b_2.c(instance.createResponseProvider(api));
    }
}
