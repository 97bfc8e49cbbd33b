package tvkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for MainViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class MainViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.androidtv.viewmodels.MainViewModel";
  }

  private static final class InstanceHolder {
    private static final MainViewModelKey INSTANCE = new MainViewModelKey();
  }
}
