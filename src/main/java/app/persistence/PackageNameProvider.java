/*
 * Adapts the transport library's package-name lookup to a Factory. get pulls a Context from the
 * wrapped Provider on each call and passes it to the static packageName, which delegates to
 * EventStoreModule_PackageNameFactory and rejects null with NullPointerException. create and the
 * constructor only store the provider.
 */
package app.persistence;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory;

public final class PackageNameProvider implements Factory {
  private final javax.inject.Provider contextProvider;

  public PackageNameProvider(javax.inject.Provider provider) {
    this.contextProvider = provider;
  }

  public static PackageNameProvider create(javax.inject.Provider provider) {
    return new PackageNameProvider(provider);
  }

  public static String packageName(Context context) {
    // The name is looked up through EventStoreModule on every call and nothing is cached.
    return (String) Preconditions.checkNotNull(EventStoreModule_PackageNameFactory.packageName(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return packageName((Context) contextProvider.get());
  }
}
