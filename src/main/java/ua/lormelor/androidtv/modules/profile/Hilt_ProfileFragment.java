/*
 * Gives ProfileFragment its dependency container and injects it when it attaches. A
 * FragmentComponentManager, built on first demand, supplies the component. Each onAttach overload
 * first caches a context wrapper tied to this fragment and then calls inject, which hands the
 * fragment to the component's onProfileSelected. getContext and onGetLayoutInflater return wrapped
 * contexts, so lookups and inflated views go through this fragment's component. The two attach
 * overloads share the cached wrapper and the injected flag, so a repeated attach neither rebuilds
 * the wrapper nor injects again.
 */
package ua.lormelor.androidtv.modules.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.ProfileSelectionListener;

/** Hilt base of {@link ProfileFragment}: holds its component and injects it once. */
public abstract class Hilt_ProfileFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Built on the first attach or the first getContext call that gets past the null check, and
   * never reset afterwards.
   */
  private ContextWrapper contextWrapper;

  /**
   * Set only together with the wrapper. While it is false, getContext returns null whenever the
   * fragment has no base context.
   */
  private boolean disableGetContextFix;

  private final Object componentLock = new Object();

  private volatile FragmentComponentManager componentManager;

  private boolean injected = false;

  Hilt_ProfileFragment() {}

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no base context this returns null. If the flag has disabled that check, the flag can
    // only be true after a wrapper was built, so the stale wrapper from the earlier attach is
    // returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
    // The outer check skips the lock once the manager exists. The inner check stops two racing
    // threads from each building one, and volatile lets unlocked readers see the finished object.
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
   * such as to return a subclass of {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A wrapper left over from an earlier attach must point at this same activity, because it is
    // never rebuilt. Attaching to a different activity fails this check.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater defaultViewInflater = super.onGetLayoutInflater(savedInstanceState);
    return defaultViewInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultViewInflater, this));
  }

  /** Injects this fragment through the generated component when it is attached. Runs only once. */
  protected void inject() {
    // The flag is set before the call, so whichever attach overload runs second skips injection.
    if (!injected) {
      injected = true;
      ((ProfileSelectionListener) generatedComponent()).onProfileSelected(((ProfileFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }
}
