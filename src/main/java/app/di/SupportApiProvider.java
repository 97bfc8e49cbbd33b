package app.di;

import app.api.SupportApi;
import h3.a_2;
import ua.lormelor.common.remote.Api;

public abstract class SupportApiProvider implements a_2 {
  /**
   * Static entry point that returns the SmsRepository-backed SupportApi from RepositoryModule2.
   */
  public static SupportApi provideDownloadRemote(RepositoryModule2 instance, Api api) {
    return O2.b_2.c(instance.provideDownloadRemote(api));
  }
}
