package tvkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for BuyTvodViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class BuyTvodViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BuyTvodViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.androidtv.viewmodels.BuyTvodViewModel";
  }

  private static final class InstanceHolder {
    private static final BuyTvodViewModelKey INSTANCE = new BuyTvodViewModelKey();
  }
}
