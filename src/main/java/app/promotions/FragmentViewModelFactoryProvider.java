/*
 * Returns the hosting activity's default ViewModelProvider.Factory, so view models requested
 * through it are built the same way the activity builds them.
 */
package app.promotions;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory>
        implements Function0<ViewModelProvider.Factory> {
    final Fragment $this_activityViewModels;

    public FragmentViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The factory is read on each call, so the fragment must be attached by then.
        return this.$this_activityViewModels.requireActivity().getDefaultViewModelProviderFactory();
    }
}
