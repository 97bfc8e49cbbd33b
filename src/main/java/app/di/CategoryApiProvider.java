/*
 * Supplies a CategoryApi on demand. Unlike the Api-based factories here, it resolves the VodApi
 * dependency and gives that to the module's provider method.
 */
package app.di;

import app.api.CategoryApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import ua.lormelor.common.network.VodApi;

/**
 * Factory for RepositoryModule2.provideCategoryRemote: the CategoryApi that the singleton graph hands to its repositories.
 */
public final class CategoryApiProvider implements Factory<CategoryApi> {
  private final RepositoryModule2 module;

  private final Provider<VodApi> vodApiProvider;

  public CategoryApiProvider(RepositoryModule2 module, Provider<VodApi> vodApiProvider) {
    this.module = module;
    this.vodApiProvider = vodApiProvider;
  }

  @Override
  public CategoryApi get() {
    // vodApiProvider is queried on each call, and the factory keeps no result, so repeated get
    // calls each go through the module again.
    return provideCategoryRemote(module, vodApiProvider.get());
  }

  public static CategoryApiProvider create(RepositoryModule2 module, Provider<VodApi> vodApiProvider) {
    return new CategoryApiProvider(module, vodApiProvider);
  }

  public static CategoryApi provideCategoryRemote(RepositoryModule2 instance, VodApi vodApi) {
    // Throws NullPointerException if the module method returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCategoryRemote(vodApi));
  }
}
