/*
 * Sets up injection for ProfileDockFragment on a plain Fragment. On attach it wraps the base
 * context through FragmentComponentManager, then casts the generated component to FragmentInjector
 * and injects the fragment. An injected flag keeps injection to one run, since both onAttach
 * overloads call injectIfNeeded. The manager is created lazily under double-checked locking.
 * getContext and onGetLayoutInflater expose the wrapped context instead of the raw one.
 */
package app.home;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_ProfileDockFragment extends Fragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    private boolean contextInitialized;
    /**
     * volatile so a manager created on one thread is seen fully built by the others without taking
     * the lock.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject, which both onAttach paths reach during one attach.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in app.home can extend it.
     */
    Hilt_ProfileDockFragment() {
    }

    private void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Stores the FragmentGetContextFix flag, which getContext reads to decide whether to
            // return null once detached.
            this.contextInitialized = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to componentManager, which creates the manager on the first call.
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With no base context and the fix flag off, this behaves like an unattached fragment and
        // returns null.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's DefaultViewModelFactories wraps the default factory, and the result is what this
        // fragment's view models are built with.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Runs only once per fragment, because the null checks before and inside the
                    // lock both fail afterward.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // When a host activity exists, super.onAttach(context) has already reached
        // onAttach(Activity), which injected, so this call finds injected set and returns.
        injectIfNeeded();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parent = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the wrapper makes layouts inflated by this fragment resolve against the
        // component context.
        return parent.cloneInContext(FragmentComponentManager.createContextWrapper(parent, this));
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting, so a second call made during injection returns
            // without injecting again.
            this.injected = true;
            ProfileDockFragment profileDockFragment = (ProfileDockFragment) UnsafeCasts.unsafeCast(this);
            ((FragmentInjector) generatedComponent()).inject(profileDockFragment);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails when a wrapper already exists and points at another activity, which is what a
        // retained fragment reattached elsewhere would hit.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
