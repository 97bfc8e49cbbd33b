/*
 * Gives a DialogFragment Hilt injection through a fragment-level component. On first attach the
 * fragment's context is wrapped by FragmentComponentManager. The component manager is built lazily
 * under a lock. injectOnce then casts the component to PromotionsFragmentInjector and injects this
 * instance as a BonusReportDialog. Both onAttach overloads run initContext before injectOnce, so
 * the wrapper exists before injection, and the injectionStarted flag keeps injection to one pass
 * if both overloads run.
 */
package app.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked first check in getComponentManager sees a fully built manager once
     * another thread has assigned it.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected;
    private boolean injectionStarted = false;
    private final Object lock = new Object();

    InjectableFragment() {}

    private void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Stores whether the get-context fix is disabled; getContext reads this flag to decide
            // what a detached fragment returns.
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no base context and the fix enabled (injected false), this returns null like a
        // plain fragment instead of wrapping a null base.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                // The second check inside the lock stops two racing threads from each building a
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get a clone of the inflater whose context is a
        // component-aware wrapper around the original inflater.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // The first attach passes because no wrapper exists yet; a later attach must resolve to
        // the same activity the wrapper came from.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!this.injectionStarted) {
            // The flag is set before the inject call, so a re-entrant call during injection does
            // not inject a second time.
            this.injectionStarted = true;
            ((PromotionsFragmentInjector) generatedComponent()).inject((BonusReportDialog) UnsafeCasts.unsafeCast(this));
        }
    }
}
