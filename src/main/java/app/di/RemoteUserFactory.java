/*
 * Supplies the AuthApi from RemoteModule.createUserProvider for the given Api; RepositoryModule
 * builds AuthRepository over it. A null result throws NullPointerException.
 */
package app.di;

import app.api.AuthApi;

import dagger.internal.Factory;

import ua.lormelor.common.remote.Api;

public abstract class RemoteUserFactory implements Factory {
    public static AuthApi provideRemoteUser(RemoteModule instance,
                                                       Api api) {
        return (AuthApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUserProvider(api));
    }
}
