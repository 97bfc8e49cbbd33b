/*
 * Despite its name, joins Hilt's ActivityRetainedComponent with the activity component builder and
 * retained lifecycle entry points; it declares nothing itself.
 */
package app.base;

import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponent implements
        dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
}
