package commonkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for TvViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class TvViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TvViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.common.viewmodels.TvViewModel";
  }

  private static final class InstanceHolder {
    private static final TvViewModelKey INSTANCE = new TvViewModelKey();
  }
}
