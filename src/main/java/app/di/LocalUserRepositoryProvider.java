/*
 * Builds local.UserRepository from a UserDao via RepositoryModule2.provideUserProvider, a fresh
 * UserRepositoryImpl each call; null throws NullPointerException.
 */
package app.di;

import local.UserRepository;
import db.UserDao;
import dagger.internal.Factory;

public abstract class LocalUserRepositoryProvider implements Factory {
  public static UserRepository provideUserProvider(RepositoryModule2 instance, UserDao userDao) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserProvider(userDao));
  }
}
