/*
 * Joins Hilt's ViewComponent with EpgInfoInjector and declares nothing of its own.
 */
package app.base;

import di.EpgInfoInjector;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponent implements
        dagger.hilt.android.components.ViewComponent,
        GeneratedComponent,
        EpgInfoInjector {
}
