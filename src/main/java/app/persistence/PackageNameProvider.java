package app.persistence;

import android.content.Context;

/**
 * Supplies the package name for a Context.
 */
public final class PackageNameProvider implements B1.b_2 {
  private final h3.a_2 contextProvider;

  public PackageNameProvider(h3.a_2 provider) {
    this.contextProvider = provider;
  }

  public static PackageNameProvider create(h3.a_2 provider) {
    return new PackageNameProvider(provider);
  }

  public static String packageName(Context context) {
    // The name is looked up through PersistenceModule on every call and nothing is cached.
    return (String) B1.d_2.c(PersistenceModule.packageName(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return packageName((Context) contextProvider.get());
  }
}
