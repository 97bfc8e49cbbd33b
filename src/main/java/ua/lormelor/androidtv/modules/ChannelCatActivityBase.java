/*
 * Hilt base class for ChannelCat activities. The component manager is created on first use, and
 * the activity is injected once, through ChannelCatActivityInjector, when its context becomes
 * available. A listener registered in the constructor triggers that injection before subclass
 * onCreate code runs. ViewModels are made through Hilt's activity factory, which wraps the default
 * factory.
 */
package ua.lormelor.androidtv.modules;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseTvActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.home.ChannelCatActivityInjector;

public abstract class ChannelCatActivityBase extends BaseTvActivity implements GeneratedComponentManager {
    private final Object lock = new Object();

    /**
     * volatile lets the unlocked read in getComponentManager see a fully built manager that
     * another thread assigned.
     */
    private volatile ActivityComponentManager componentManager;

    ChannelCatActivityBase() {
        registerContextListener();
    }

    /**
     * Registers a listener that will inject this Activity after the context is available.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Double-checked locking. Once the manager exists, no lock is taken; the inner check stops two
     * racing threads from each building one.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Override point for a different manager; it runs at most once, while holding lock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    private boolean injected = false;

    /**
     * Guarded by the injected flag, so members are injected through ChannelCatActivityInjector at
     * most once per instance.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ChannelCatActivityInjector) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback that Hilt's factory delegates to.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
