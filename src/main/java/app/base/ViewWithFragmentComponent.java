package app.base;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * Adds HiltViewModelFactory.ViewModelFactoriesEntryPoint to the injection interfaces; nothing else.
 */
public abstract class ViewWithFragmentComponent implements
        dagger.hilt.android.components.ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
}
