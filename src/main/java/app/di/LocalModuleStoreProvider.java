package app.di;

import app.repository.LocalModuleStore;
import app.video.db.ModuleDao;
import h3.a_2;

public abstract class LocalModuleStoreProvider implements a_2 {
  /**
   * Static entry point that forwards the module DAO to RepositoryModule2.provideModuleProvider.
   */
  public static LocalModuleStore provideModuleProvider(RepositoryModule2 instance,
      ModuleDao moduleDao) {
    return O2.b_2.c(instance.provideModuleProvider(moduleDao));
  }
}
