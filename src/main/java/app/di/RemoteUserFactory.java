package app.di;

import app.api.AuthApi;

import h3.a_2;

import ua.lormelor.common.remote.Api;

public abstract class RemoteUserFactory implements a_2 {
    /**
     * Builds AuthApi through createUserProvider and casts the result.
     */
    public static AuthApi provideRemoteUser(RemoteModule instance,
                                                       Api api) {
        return (AuthApi) O2.b_2.c(instance.createUserProvider(api));
    }
}
