/*
 * Returns the ModuleDao that DaoProvider.provideModuleDao reads from AppDatabase, throwing
 * NullPointerException if that getter gives null.
 */
package app.di;

import app.video.db.ModuleDao;
import dagger.internal.Factory;
import ua.lormelor.common.local.AppDatabase;

public abstract class ModuleDaoProvider implements Factory {
  public static ModuleDao provideModuleDao(DaoProvider instance, AppDatabase appDatabase) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideModuleDao(appDatabase));
  }
}
