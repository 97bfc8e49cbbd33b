package app.di;

import android.content.Context;
import android.net.ConnectivityManager;

import h3.a_2;

public abstract class ConnectivityProvider implements a_2 {
  public static ConnectivityManager provideConnectivityManager(NetworkModule instance,
      Context context) {
    return O2.b_2.c(instance.provideConnectivityManager(context));
  }
}
