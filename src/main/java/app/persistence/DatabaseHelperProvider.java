package app.persistence;

import android.content.Context;

/**
 * Supplies a DatabaseHelper from three providers. Every get() call builds a new helper, so any
 * sharing has to come from the caller.
 */
public final class DatabaseHelperProvider implements B1.b_2 {
  private final h3.a_2 contextProvider;
  private final h3.a_2 nameProvider;
  private final h3.a_2 versionProvider;

  public DatabaseHelperProvider(h3.a_2 provider, h3.a_2 provider2, h3.a_2 provider3) {
    this.contextProvider = provider;
    this.nameProvider = provider2;
    this.versionProvider = provider3;
  }

  public static DatabaseHelperProvider create(h3.a_2 provider, h3.a_2 provider2, h3.a_2 provider3) {
    return new DatabaseHelperProvider(provider, provider2, provider3);
  }

  public static DatabaseHelper newHelper(Context context, String name, int version) {
    return new DatabaseHelper(context, name, version);
  }

  @Override
  public DatabaseHelper get() {
    // The version value is unboxed from Integer, so a null version throws NullPointerException. A
    // provider of the wrong type fails the cast with ClassCastException.
    return newHelper((Context) contextProvider.get(), (String) nameProvider.get(), (Integer) versionProvider.get());
  }
}
