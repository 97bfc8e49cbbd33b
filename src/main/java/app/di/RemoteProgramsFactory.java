/*
 * Provides the ProgramListApi created by RemoteModule.createProgramsProvider from the Api;
 * RepositoryModule.createProgramsRepository takes this type. A null result throws
 * NullPointerException.
 */
package app.di;

import app.api.ProgramListApi;

import dagger.internal.Factory;

import ua.lormelor.common.remote.Api;

public abstract class RemoteProgramsFactory implements Factory {
    public static ProgramListApi provideRemotePrograms(RemoteModule instance,
                                                                  Api api) {
        return (ProgramListApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createProgramsProvider(api));
    }
}
