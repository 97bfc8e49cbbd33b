package tvkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for SubscriptionsViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class SubscriptionsViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriptionsViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel";
  }

  private static final class InstanceHolder {
    private static final SubscriptionsViewModelKey INSTANCE = new SubscriptionsViewModelKey();
  }
}
