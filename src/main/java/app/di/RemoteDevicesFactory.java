/*
 * Supplies the DeviceApi returned by RemoteModule.createDevicesProvider for the given Api. A null
 * return throws NullPointerException instead of being injected.
 */
package app.di;

import app.api.DeviceApi;

import dagger.internal.Factory;

import ua.lormelor.common.remote.Api;

public abstract class RemoteDevicesFactory implements Factory {
    public static DeviceApi provideRemoteDevices(RemoteModule instance,
                                                            Api api) {
        return (DeviceApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createDevicesProvider(api));
    }
}
