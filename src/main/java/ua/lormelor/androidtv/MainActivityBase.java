package ua.lormelor.androidtv;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseTvActivity;
import app.base.MainActivityInjector;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Hilt base for MainActivity. Creates the activity component on demand and injects once the
 * context is available.
 */
abstract class MainActivityBase extends BaseTvActivity
        implements N2.b_2 {

    private final Object lock = new Object();

    private volatile ActivityComponentManager componentManager;

    MainActivityBase() {
        // Registered in the constructor, so injection happens during super.onCreate, before the
        // subclass uses injected fields.
        registerContextListener();
    }

    /**
     * Registers a listener that will inject this Activity after the context is available.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new a.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    /**
     * Double-checked locking: the volatile field and the lock ensure only one manager is created,
     * even across threads.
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

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    private boolean injected = false;

    /**
     * Guarded so the context listener and any direct call inject only once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((MainActivityInjector) b()).injectMainActivity(N2.d_2.a(this));
        }
    }


    @Override
    public final Object b() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return L2.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
