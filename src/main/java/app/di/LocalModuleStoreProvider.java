/*
 * Wraps a ModuleDao into a LocalModuleStore through RepositoryModule2.provideModuleProvider, which
 * builds a new LocalModuleProviderImpl on every call; a null result throws.
 */
package app.di;

import app.repository.LocalModuleStore;
import app.video.db.ModuleDao;
import dagger.internal.Factory;

public abstract class LocalModuleStoreProvider implements Factory {
  public static LocalModuleStore provideModuleProvider(RepositoryModule2 instance,
      ModuleDao moduleDao) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideModuleProvider(moduleDao));
  }
}
