/*
 * Holds the per-fragment injection state for ModuleVodFragment: a context wrapper built once, a
 * flag that lets injection run only once, and a component manager created lazily under a lock.
 * Both onAttach overloads go through initContext and then injectIfNeeded. getContext and
 * onGetLayoutInflater hand out the wrapped context, so views and lookups see the fragment's
 * component.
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

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Same attach-time wrapping and one-time injection as Hilt_ProfileDockFragment, for ModuleVodFragment on top
 * of BaseHomeFragment.
 */
public abstract class Hilt_ModuleVodFragment extends BaseHomeFragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    /**
     * Holds the FragmentGetContextFix flag. When it is true, getContext keeps returning the
     * wrapper even after the base context has gone.
     */
    private boolean contextInitialized;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before inject runs, so a second onAttach during the same attach does not inject again.
     */
    private boolean injected = false;

    private void initContext() {
        if (this.componentContext == null) {
            // Built from the base context only once; later calls find it non-null and do nothing.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            // The unchecked cast relies on ModuleVodFragment being the concrete subclass of this
            // fragment.
            ModuleVodFragment moduleVodFragment = (ModuleVodFragment) UnsafeCasts.unsafeCast(this);
            ((ComponentInjector) generatedComponent()).inject(moduleVodFragment);
        }
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null only when there is no base context and the fix flag is off, matching a
        // plain fragment after detach.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's DefaultViewModelFactories wraps the fragment's default factory, and the result is
        // what view models here are built with.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // Injection follows initContext so the component lookup can use the wrapped context.
        injectIfNeeded();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parent = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the wrapper, so views inflated for this fragment get the
        // component context.
        return parent.cloneInContext(FragmentComponentManager.createContextWrapper(parent, this));
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second null check inside the lock ensures racing threads create only one
                // manager; volatile publishes it to the others.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Protected so a subclass can supply a different manager; componentManager caches whatever
     * this returns.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws IllegalStateException if a wrapper from an earlier attach points at a different
        // activity than this one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
