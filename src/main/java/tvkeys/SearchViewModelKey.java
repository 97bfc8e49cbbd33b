package tvkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for SearchViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class SearchViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.androidtv.viewmodels.SearchViewModel";
  }

  private static final class InstanceHolder {
    private static final SearchViewModelKey INSTANCE = new SearchViewModelKey();
  }
}
