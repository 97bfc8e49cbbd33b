/*
 * Builds the AppDatabase via NetworkModule.provideDatabase from a Context and throws
 * NullPointerException if that returns null.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;

import ua.lormelor.common.local.AppDatabase;

public abstract class DatabaseProvider implements Factory {
  public static AppDatabase provideAppDatabase(NetworkModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDatabase(context));
  }
}
