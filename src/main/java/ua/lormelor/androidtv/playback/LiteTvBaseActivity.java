package ua.lormelor.androidtv.playback;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import playback.LiteTvActivityComponent;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base for LiteTvActivity. It owns the activity's component manager and injects the subclass once
 * a context becomes available.
 */
public abstract class LiteTvBaseActivity extends FragmentActivity implements GeneratedComponentManager {
  // Generated component holder
  private volatile ActivityComponentManager componentManager;
  // Lock used to guard the componentManager modification
  private final Object componentManagerLock = new Object();

  /**
   * Makes inject() run its body only once, however many context-available callbacks arrive.
   */
  private boolean injected = false;

  LiteTvBaseActivity() {
    // The listener is registered in the constructor so that it exists before the context becomes
    // available.
    registerInjector();
  }

  private void registerInjector() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the generated {@link ActivityComponentManager} that manages the component used to retrieve
   * activity-scoped dependencies.
   *
   * <p>{@link #createComponentManager()} creates the instance that supplies the conponent with
   * access to application and activity state. Override that method to modify the ComponentManager
   * that backs this activity.
   */
  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking. The volatile field and the second check under the lock make
    // createComponentManager() run at most once, even with concurrent callers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the {@link ActivityComponentManager} instance for this activity, which is used to generate the
   * component.
   *
   * <p>Override this method to modify the ComponentManager that will create the dependency graph
   * for this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call does nothing. This activity must
      // really be a LiteTvActivity, or the cast fails.
      injected = true;
      ((LiteTvActivityComponent)
              generatedComponent())
          .inject((LiteTvActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
