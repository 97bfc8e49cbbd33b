/*
 * Base fragment that binds a Hilt component to UserProfileFragment. On attach, inject() builds a
 * context wrapper once from the host context. injectIfNecessary() then gets the lazily created
 * component and asks it to inject the fragment a single time. getContext and onGetLayoutInflater
 * expose the wrapped context, so inflated views see the component context. Both onAttach overloads
 * keep the same wrap-then-inject order.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_UserProfileFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Volatile so the null check before the lock in getComponentManager sees a manager only after
     * it is fully built.
     */
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    /**
     * Read from FragmentGetContextFix when the wrapper is made. Until it is true, getContext
     * returns null whenever the host context is null.
     */
    private boolean needsContextFix;
    /**
     * Flipped before calling the component, so each instance injects at most once, even if that
     * call fails.
     */
    private boolean injected = false;

    Hilt_UserProfileFragment() {
    }

    private void inject() {
        // Создание ContextWrapper с фикс контекста
        if (componentContext == null)
        {
            // Only the first call builds the wrapper; afterwards the Activity overload makes sure
            // a reattach uses the same activity.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Возвращаем Hilt-сгенерированный компонент
    @SuppressWarnings("unchecked")
    @Override
    public final Object generatedComponent()
    {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext()
    {
        // Пока нет контекста хоста и флаг не установлен, возвращаем null
        if (super.getContext() == null && !needsContextFix)
        {
            return null;
        }

        // Creates the wrapper on demand when a host context exists, then returns it instead of the
        // host context.
        inject();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        // The fragment's own default factory becomes the delegate of Hilt's factory.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    // Ленивое создание менеджера компонентов с двойной проверкой
    public final FragmentComponentManager getComponentManager()
    {
        if (componentManager == null)
        {
            synchronized (componentLock)
            {
                if (componentManager == null)
                {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Создаёт менеджер компонентов для этого фрагмента
    protected FragmentComponentManager createComponentManager()
    {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        inject();
        injectIfNecessary();
    }

    // this will now return a LayoutInflater that will have a reference to context of the Hilt component
    // when creating the fragment view
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
    {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);

        return original.cloneInContext(
                FragmentComponentManager.createContextWrapper(original, this));
    }

    // Внедрение зависимостей выполняется только один раз
    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            // Requires the generated component to implement FragmentComponentThree; if it does
            // not, the cast throws ClassCastException.
            FragmentComponentThree inject =(FragmentComponentThree)generatedComponent();
            inject.inject(UnsafeCasts.<UserProfileFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = componentContext;
        // A null wrapper, on first attach, passes; otherwise the wrapper must trace back to the
        // activity now attaching.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        inject();
        injectIfNecessary();
    }
}
