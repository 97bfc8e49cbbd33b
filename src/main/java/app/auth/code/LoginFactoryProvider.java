/*
 * Returns the hosting activity's default ViewModelProvider.Factory, which CodeInputDialog uses to
 * build its LoginViewModel on first access.
 */
package app.auth.code;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoginFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment $this_viewModels;

    public LoginFactoryProvider(Fragment fragment1) {
        super(0);
        this.$this_viewModels = fragment1;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Looked up on each invoke. requireActivity throws IllegalStateException when no activity
        // is attached.
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}
