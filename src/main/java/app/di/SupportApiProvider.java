/*
 * Builds the SupportApi from Api via RepositoryModule2.provideDownloadRemote, which returns a new
 * SmsRepository; a null result throws.
 */
package app.di;

import app.api.SupportApi;
import dagger.internal.Factory;
import ua.lormelor.common.remote.Api;

public abstract class SupportApiProvider implements Factory {
  public static SupportApi provideDownloadRemote(RepositoryModule2 instance, Api api) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDownloadRemote(api));
  }
}
