/*
 * Builds the SearchRepository by passing the CategoryApi, the VodSearchLocalSource and the
 * PreferencesProvider to RepositoryModule.createVodSearchRepository, throwing NullPointerException
 * if it returns null.
 */
package app.di;

import app.api.CategoryApi;
import dagger.internal.Factory;
import app.repository.PreferencesProvider;
import app.repository.VodSearchLocalSource;
import app.repository2.SearchRepository;

public abstract class SearchRepositoryProvider implements Factory {
  public static SearchRepository provideUseCase(RepositoryModule instance, CategoryApi api,
      VodSearchLocalSource local, PreferencesProvider prefs) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createVodSearchRepository(api, local, prefs));
  }
}
