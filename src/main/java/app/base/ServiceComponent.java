/*
 * Joins the fragment getContext fix and activity-retained builder entry points with AppInjector;
 * abstract and empty, so subclasses implement them all.
 */
package app.base;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceComponent implements
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent,
        AppInjector {
}
