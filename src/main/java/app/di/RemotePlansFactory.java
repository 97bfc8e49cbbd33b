package app.di;

import app.api.PlanApi;

import h3.a_2;

import ua.lormelor.common.remote.Api;

public abstract class RemotePlansFactory implements a_2 {
    /**
     * Builds PlanApi through createPlansProvider and casts the result.
     */
    public static PlanApi provideRemotePlans(RemoteModule instance,
                                                        Api api) {
        return (PlanApi) O2.b_2.c(instance.createPlansProvider(api));
    }
}
