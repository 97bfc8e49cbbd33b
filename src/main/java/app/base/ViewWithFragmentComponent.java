package app.base;

import components.ViewWithFragmentGeneratedComponent;

import injection.InjectionComponent;

import app.viewmodel.ViewModelFactoryHolder;

/**
 * Adds ViewModelFactoryHolder.ViewModelMapProvider to the injection interfaces; nothing else.
 */
public abstract class ViewWithFragmentComponent implements
        ViewWithFragmentGeneratedComponent,
        ViewModelFactoryHolder.ViewModelMapProvider,
        InjectionComponent {
}
