package tvkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for FilterViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class FilterViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FilterViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.androidtv.viewmodels.FilterViewModel";
  }

  private static final class InstanceHolder {
    private static final FilterViewModelKey INSTANCE = new FilterViewModelKey();
  }
}
