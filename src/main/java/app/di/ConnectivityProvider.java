/*
 * Obtains the ConnectivityManager through NetworkModule.provideConnectivityManager from the given
 * Context, and throws NullPointerException if that call yields null.
 */
package app.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;

public abstract class ConnectivityProvider implements Factory {
  public static ConnectivityManager provideConnectivityManager(NetworkModule instance,
      Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConnectivityManager(context));
  }
}
