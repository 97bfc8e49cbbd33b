package app.di;

import app.api.DeviceApi;

import h3.a_2;

import ua.lormelor.common.remote.Api;

public abstract class RemoteDevicesFactory implements a_2 {
    /**
     * Builds DeviceApi through createDevicesProvider and casts the result.
     */
    public static DeviceApi provideRemoteDevices(RemoteModule instance,
                                                            Api api) {
        return (DeviceApi) O2.b_2.c(instance.createDevicesProvider(api));
    }
}
