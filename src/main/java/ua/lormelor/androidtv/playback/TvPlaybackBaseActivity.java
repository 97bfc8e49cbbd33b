/*
 * Injects the dependencies of TvPlaybackActivity through a Hilt activity component as soon as the
 * activity has a context. The constructor registers a listener that calls inject(). inject()
 * reaches the component through generatedComponent(), which goes through getComponentManager().
 * The manager is created lazily, once, under a lock. The injected flag keeps injection to one run.
 * The default view-model factory is wrapped so that Hilt can supply view models for this activity.
 */
package ua.lormelor.androidtv.playback;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import playback.TvPlaybackActivityComponent;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseTvActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class TvPlaybackBaseActivity extends BaseTvActivity
    implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  TvPlaybackBaseActivity() {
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

  /**
   * Uses double-checked locking. The volatile field lets later calls skip the lock. The second
   * null check inside the lock stops two threads that both saw null from each creating a manager.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The injected flag stops a repeated context callback, or a direct call from a subclass, from
   * injecting twice. The cast requires that this instance is a TvPlaybackActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TvPlaybackActivityComponent) generatedComponent()).inject((TvPlaybackActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
