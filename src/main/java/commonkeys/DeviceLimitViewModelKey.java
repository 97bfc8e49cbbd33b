package commonkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for DeviceLimitViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class DeviceLimitViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceLimitViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.common.viewmodels.DeviceLimitViewModel";
  }

  private static final class InstanceHolder {
    private static final DeviceLimitViewModelKey INSTANCE = new DeviceLimitViewModelKey();
  }
}
