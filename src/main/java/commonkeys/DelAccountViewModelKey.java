package commonkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for DelAccountViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class DelAccountViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DelAccountViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.common.viewmodels.DelAccountViewModel";
  }

  private static final class InstanceHolder {
    private static final DelAccountViewModelKey INSTANCE = new DelAccountViewModelKey();
  }
}
