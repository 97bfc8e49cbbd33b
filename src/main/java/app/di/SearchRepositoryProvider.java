package app.di;

import app.api.CategoryApi;
import h3.a_2;
import app.repository.PreferencesProvider;
import app.repository.VodSearchLocalSource;
import app.repository2.SearchRepository;

public abstract class SearchRepositoryProvider implements a_2 {
  /**
   * The search repository uses the category API, the local search store and preferences.
   */
  public static SearchRepository provideUseCase(RepositoryModule instance, CategoryApi api,
      VodSearchLocalSource local, PreferencesProvider prefs) {
    return O2.b_2.c(instance.createVodSearchRepository(api, local, prefs));
  }
}
