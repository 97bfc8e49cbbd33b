package ua.lormelor.common.viewmodels;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazily creates the view model's store instance
final class DelAccountStoreInitializer extends Lambda<MutableLiveData> implements Function0<MutableLiveData> {
    /**
     * Stateless shared instance. Each invoke returns a new MutableLiveData; only Lazy's caching keeps one.
     */
    public static final DelAccountStoreInitializer INSTANCE = new DelAccountStoreInitializer();

    @Override
    public final MutableLiveData invoke() {
        return new MutableLiveData();
    }

    DelAccountStoreInitializer() {
        // Arity 0, matching Function0.
        super(0);
    }
}
