package app.base;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Only joins Hilt's ViewWithFragmentComponent with GeneratedComponent; declares nothing itself.
 */
public abstract class SingletonComponentBase implements dagger.hilt.android.components.ViewWithFragmentComponent, GeneratedComponent {
}
