/*
 * Supplies the PlanApi that RemoteModule.createPlansProvider builds over the given Api. A null
 * result is rejected with NullPointerException before injection.
 */
package app.di;

import app.api.PlanApi;

import dagger.internal.Factory;

import ua.lormelor.common.remote.Api;

public abstract class RemotePlansFactory implements Factory {
    public static PlanApi provideRemotePlans(RemoteModule instance,
                                                        Api api) {
        return (PlanApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPlansProvider(api));
    }
}
