package commonkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for VideoViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class VideoViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VideoViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.common.viewmodels.VideoViewModel";
  }

  private static final class InstanceHolder {
    private static final VideoViewModelKey INSTANCE = new VideoViewModelKey();
  }
}
