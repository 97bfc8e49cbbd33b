/*
 * Factory that builds a new DatabaseHelper on every get call. It reads the context, name and
 * version from three injected providers in that order and passes them to newHelper, while the
 * static create and newHelper let callers bypass the provider wiring.
 */
package app.persistence;

import android.content.Context;

public final class DatabaseHelperProvider implements com.google.android.datatransport.runtime.dagger.internal.Factory {
  private final javax.inject.Provider contextProvider;
  private final javax.inject.Provider nameProvider;
  private final javax.inject.Provider versionProvider;

  public DatabaseHelperProvider(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
    this.contextProvider = provider;
    this.nameProvider = provider2;
    this.versionProvider = provider3;
  }

  public static DatabaseHelperProvider create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
    return new DatabaseHelperProvider(provider, provider2, provider3);
  }

  public static DatabaseHelper newHelper(Context context, String name, int version) {
    return new DatabaseHelper(context, name, version);
  }

  @Override
  public DatabaseHelper get() {
    // The Integer from the version provider is auto-unboxed to int, so a null version throws
    // NullPointerException here.
    return newHelper((Context) contextProvider.get(), (String) nameProvider.get(), (Integer) versionProvider.get());
  }
}
