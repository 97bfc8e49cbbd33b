/*
 * Passes the DeviceApi to RepositoryModule.createDevicesRepository and returns the
 * DeviceRepository, throwing NullPointerException when that result is null.
 */
package app.di;

import app.api.DeviceApi;
import dagger.internal.Factory;
import app.repository2.DeviceRepository;

public abstract class DeviceRepositoryProvider implements Factory {
  public static DeviceRepository provideUseCase(RepositoryModule instance, DeviceApi api) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createDevicesRepository(api));
  }
}
