package commonkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for ModuleViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class ModuleViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ModuleViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.common.viewmodels.ModuleViewModel";
  }

  private static final class InstanceHolder {
    private static final ModuleViewModelKey INSTANCE = new ModuleViewModelKey();
  }
}
