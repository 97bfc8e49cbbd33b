/*
 * Supplies the BillingApi from RemoteModule.createPopupsProvider for the given Api;
 * PopupsRepositoryFactory takes it as an input. A null result throws NullPointerException.
 */
package app.di;

import app.api.BillingApi;

import dagger.internal.Factory;

import ua.lormelor.common.remote.Api;

public abstract class RemotePopupsFactory implements Factory {
    public static BillingApi provideRemotePopups(RemoteModule instance,
                                                            Api api) {
        return (BillingApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPopupsProvider(api));
    }
}
