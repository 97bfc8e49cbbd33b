/*
 * Used by the LoginViewModel lazy to find its store. Because the store is the activity's, every
 * fragment of that activity shares one LoginViewModel.
 */
package app.auth.code;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Provides the LoginViewModel's store from the hosting Activity.
 */
public final class LoginStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment $this_viewModels;

    public LoginStoreProvider(Fragment fragment1) {
        super(0);
        this.$this_viewModels = fragment1;
    }

    @Override
    public final ViewModelStore invoke() {
        // requireActivity throws before attachment, so the lazy must first be read once the
        // fragment is attached.
        ViewModelStore viewModelStore = this.$this_viewModels.requireActivity().getViewModelStore();
        return viewModelStore;
    }
}
