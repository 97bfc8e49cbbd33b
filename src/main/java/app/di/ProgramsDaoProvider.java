/*
 * Returns the ProgramsDao that DaoProvider.provideProgramsDao reads from AppDatabase, throwing
 * NullPointerException through Dagger's check if null.
 */
package app.di;

import app.video.db.ProgramsDao;
import dagger.internal.Factory;
import ua.lormelor.common.local.AppDatabase;

public abstract class ProgramsDaoProvider implements Factory {
  public static ProgramsDao provideProgramsDao(DaoProvider instance, AppDatabase appDatabase) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProgramsDao(appDatabase));
  }
}
