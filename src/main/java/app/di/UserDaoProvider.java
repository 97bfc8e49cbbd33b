package app.di;

import db.UserDao;
import h3.a_2;
import ua.lormelor.common.local.AppDatabase;

public abstract class UserDaoProvider implements a_2 {
  /**
   * Static entry point that forwards to DaoProvider.provideUserDao with the given database.
   */
  public static UserDao provideUserDao(DaoProvider instance, AppDatabase appDatabase) {
    return O2.b_2.c(instance.provideUserDao(appDatabase));
  }
}
