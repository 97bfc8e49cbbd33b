package app.di;

import app.api.DeviceApi;
import h3.a_2;
import app.repository2.DeviceRepository;

public abstract class DeviceRepositoryProvider implements a_2 {
  /**
   * The device repository depends only on DeviceApi and uses no local store.
   */
  public static DeviceRepository provideUseCase(RepositoryModule instance, DeviceApi api) {
    return O2.b_2.c(instance.createDevicesRepository(api));
  }
}
