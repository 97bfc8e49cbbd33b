/*
 * Returns the hosting activity's default ViewModelProvider.Factory. CodeInputDialog uses it as the
 * factory when it lazily creates its DeviceLimitViewModel.
 */
package app.auth.code;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment $this_activityViewModels;

    public DeviceFactoryProvider(Fragment fragment1) {
        super(0);
        this.$this_activityViewModels = fragment1;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Read again on each invoke. requireActivity throws IllegalStateException if the fragment
        // is detached.
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.$this_activityViewModels.requireActivity().getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}
