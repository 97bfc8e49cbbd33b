package app.di;

import app.api.ProgramApi;

import h3.a_2;

import ua.lormelor.common.network.VodApi;

public abstract class RemoteVideoFactory implements a_2 {
    /**
     * Builds ProgramApi from vodApi through createVideoProvider, then casts it.
     */
    public static ProgramApi provideRemoteVideo(RemoteModule instance,
                                                           VodApi vodApi) {
        return (ProgramApi) O2.b_2.c(instance.createVideoProvider(vodApi));
    }
}
