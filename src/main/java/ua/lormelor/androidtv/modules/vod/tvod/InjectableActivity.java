/*
 * A base activity that injects its dependencies once through a Hilt-generated component. The
 * constructor registers a context-available listener that calls injectOnce, which hands this
 * activity, as BuyTvodActivity, to the component's onPurchase. The component manager is built
 * lazily under a lock. The default view-model factory is wrapped by Hilt's activity factory so
 * injected view models can be created.
 */
package ua.lormelor.androidtv.modules.vod.tvod;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import tvod.dialog.TvodPurchaseCallback;

public abstract class InjectableActivity extends FragmentActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so the unlocked first check in getComponentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards injectOnce so that a repeated context-available callback does not inject twice.
     */
    private boolean injected = false;

    InjectableActivity() {
        this.registerInjectionListener();
    }

    private void registerInjectionListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableActivity.this.injectOnce();
            }
        });

    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework factory so view models can be built by Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: the unlocked check avoids the lock once built, and the locked check
     * stops two threads from each creating a manager.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Members are injected only once, when the context first becomes available
    protected void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((TvodPurchaseCallback) this.generatedComponent()).onPurchase((BuyTvodActivity) UnsafeCasts.unsafeCast(this));
        }

    }
}
