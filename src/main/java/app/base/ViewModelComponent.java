package app.base;

import components.ViewModelGeneratedComponent;

import entrypoints.ViewModelEntryPoint;

import injection.InjectionComponent;

/**
 * Joins ViewModelEntryPoint with the injection interfaces; declares no members itself.
 */
public abstract class ViewModelComponent implements
        ViewModelGeneratedComponent,
        InjectionComponent,
        ViewModelEntryPoint {
}
