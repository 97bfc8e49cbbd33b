package app.di;

import android.content.Context;

import h3.a_2;

import ua.lormelor.common.local.AppDatabase;

public abstract class DatabaseProvider implements a_2 {
  /**
   * Database creation is delegated to NetworkModule using the supplied Context.
   */
  public static AppDatabase provideAppDatabase(NetworkModule instance, Context context) {
    return O2.b_2.c(instance.provideDatabase(context));
  }
}
