package app.di;

import app.api.BillingApi;

import h3.a_2;

import ua.lormelor.common.remote.Api;

public abstract class RemotePopupsFactory implements a_2 {
    /**
     * Builds BillingApi through createPopupsProvider and casts the result.
     */
    public static BillingApi provideRemotePopups(RemoteModule instance,
                                                            Api api) {
        return (BillingApi) O2.b_2.c(instance.createPopupsProvider(api));
    }
}
