package app.di;

import app.api.ProgramListApi;

import h3.a_2;

import ua.lormelor.common.remote.Api;

public abstract class RemoteProgramsFactory implements a_2 {
    /**
     * Builds ProgramListApi through createProgramsProvider, then casts the result to
     * ProgramListApi.
     */
    public static ProgramListApi provideRemotePrograms(RemoteModule instance,
                                                                  Api api) {
        return (ProgramListApi) O2.b_2.c(instance.createProgramsProvider(api));
    }
}
