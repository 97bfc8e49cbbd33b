/*
 * Invoked by the view model lazy to locate its store. Because the store belongs to the activity,
 * the DeviceLimitViewModel lives as long as the activity and is shared across its fragments.
 */
package app.auth.code;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Provides the DeviceLimitViewModel's store from the hosting Activity.
 */
public final class DeviceStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment $this_activityViewModels;

    public DeviceStoreProvider(Fragment fragment1) {
        super(0);
        this.$this_activityViewModels = fragment1;
    }

    @Override
    public final ViewModelStore invoke() {
        // requireActivity throws if called before the fragment is attached, so the lazy must be
        // read after attachment.
        ViewModelStore viewModelStore = this.$this_activityViewModels.requireActivity().getViewModelStore();
        return viewModelStore;
    }
}
