package ua.lormelor.androidtv.modules.profile;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.ui.ActivityInjector;

/** Hilt base of {@link ProfileLoginActivity}: holds its component and injects it once. */
public abstract class ProfileLoginActivityHiltBase extends FragmentActivity
    implements dagger.hilt.internal.GeneratedComponentManager {
  private final Object componentLock = new Object();

  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  ProfileLoginActivityHiltBase() {
    // Registered in the constructor so the listener is in place before the activity is created.
    // Injection then happens as soon as the context is available.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked lazy creation. The volatile field and the lock make sure only one manager is
   * built, even when first called from several threads.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to change the creation behavior,
   * such as to return a subclass of {@link ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects this activity through the generated component once the context is available. Runs
   * only once.
   */
  protected void inject() {
    // The flag turns later calls into no-ops, so the activity is injected once per instance.
    if (!injected) {
      injected = true;
      ((ActivityInjector) generatedComponent()).inject(((ProfileLoginActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }
}
