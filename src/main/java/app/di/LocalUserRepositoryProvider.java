package app.di;

import local.UserRepository;
import db.UserDao;
import h3.a_2;

public abstract class LocalUserRepositoryProvider implements a_2 {
  /**
   * Static entry point that forwards the user DAO to RepositoryModule2.provideUserProvider.
   */
  public static UserRepository provideUserProvider(RepositoryModule2 instance, UserDao userDao) {
    return O2.b_2.c(instance.provideUserProvider(userDao));
  }
}
