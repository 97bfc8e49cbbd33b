package commonkeys;

import dagger.internal.Factory;

/**
 * Hilt view-model key for LoginViewModel: its binary class name, the key HiltViewModelFactory looks up.
 */
public final class LoginViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginViewModelKey create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return "ua.lormelor.common.viewmodels.LoginViewModel";
  }

  private static final class InstanceHolder {
    private static final LoginViewModelKey INSTANCE = new LoginViewModelKey();
  }
}
