package app.home;

import N2.b_2;
import N2.c_2;
import N2.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Same attach-time wrapping and one-time injection as HiltFragment, for ModuleVodFragment on top
 * of BaseHomeFragment.
 */
public abstract class HiltFragmentBase extends BaseHomeFragment implements b_2 {
    private ContextWrapper componentContext;
    private boolean contextInitialized;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Only the first call builds the wrapper; later attaches reuse it.
     */
    private void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = I2.a_2.a(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            // Marked first so the second onAttach overload skips injection.
            this.injected = true;
            // Throws unless this instance is a ModuleVodFragment.
            ModuleVodFragment moduleVodFragment = (ModuleVodFragment) d_2.a(this);
            ((ComponentInjector) b()).inject(moduleVodFragment);
        }
    }

    @Override // N2.b_2
    public final Object b() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Null before any attach, since there is no host context to wrap yet.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return L2.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parent = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a wrapper over the inflater's context.
        return parent.cloneInContext(FragmentComponentManager.createContextWrapper(parent, this));
    }

    public final FragmentComponentManager componentManager() {
        // Volatile field plus lock, so the manager is created at most once across threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails if attached again to another activity than the one the existing wrapper belongs
        // to.
        c_2.c(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
