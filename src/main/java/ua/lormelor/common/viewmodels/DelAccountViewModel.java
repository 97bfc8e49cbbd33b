/*
 * Holds a user repository and a MutableLiveData store that kotlin.Lazy builds on first access
 * through the shared stateless initializer.
 */
package ua.lormelor.common.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.repository2.UserRepository;

public final class DelAccountViewModel extends ViewModel {
    private final UserRepository userRepo;
    private final Lazy<MutableLiveData> store;

    public DelAccountViewModel(UserRepository userRepo) {
        super();
        this.userRepo = userRepo;
        store = LazyKt.lazy(DelAccountStoreInitializer.INSTANCE);
    }
}
