/*
 * Returns the UserDao that DaoProvider.provideUserDao reads from AppDatabase, throwing
 * NullPointerException if it is null.
 */
package app.di;

import db.UserDao;
import dagger.internal.Factory;
import ua.lormelor.common.local.AppDatabase;

public abstract class UserDaoProvider implements Factory {
  public static UserDao provideUserDao(DaoProvider instance, AppDatabase appDatabase) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserDao(appDatabase));
  }
}
