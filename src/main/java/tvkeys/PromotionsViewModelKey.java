package tvkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for PromotionsViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class PromotionsViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PromotionsViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.androidtv.viewmodels.PromotionsViewModel";
  }

  private static final class InstanceHolder {
    private static final PromotionsViewModelKey INSTANCE = new PromotionsViewModelKey();
  }
}
