/*
 * Base Application that owns the Hilt application component manager. The component is built from
 * DaggerAppComponent, with this Application as the context module, when the manager is first asked
 * for it. Injection into the app runs once, at the start of onCreate, before the subclass's own
 * startup code.
 */
package ua.lormelor.androidtv;

import android.app.Application;

import app.base.AppInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

abstract class HiltBaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * The supplier runs only when generatedComponent is first requested through the manager.
     */
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            return DaggerAppComponent.builder().applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(HiltBaseApplication.this)).build();
                        }
                    });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    private boolean injected = false;

    /**
     * The injected flag turns repeated calls into no-ops, so the app is injected through
     * AppInjector at most once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((AppInjector) generatedComponent()).injectApp(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // inject runs before super.onCreate, so injected members are ready when App.onCreate
        // continues after its super call.
        inject();
        super.onCreate();
    }
}
