package tvkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for HistoryViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class HistoryViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HistoryViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.androidtv.viewmodels.HistoryViewModel";
  }

  private static final class InstanceHolder {
    private static final HistoryViewModelKey INSTANCE = new HistoryViewModelKey();
  }
}
